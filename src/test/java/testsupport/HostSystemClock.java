/*
 * Gives the app's worker threads real sleeps, so the pools that StandIn.await watches take real
 * time, while sleeps on the main thread still only move Robolectric's clock.
 */
package testsupport;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's part of SystemClock for the app's background loops: off the main thread sleep really
 * sleeps, as on a device. On the main thread it advances Robolectric's paused clock, as before.
 * Registered for all tests in robolectric.properties.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class HostSystemClock extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupt ends the sleep early and keeps the thread's interrupted flag set for
			// the caller to see.
			Thread.currentThread().interrupt();
		}
	}
}
