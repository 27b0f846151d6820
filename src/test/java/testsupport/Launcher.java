/*
 * Finds the activity the manifest marks as the app's entry through PackageManager and builds it,
 * as a tap on the app icon would.
 */
package testsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's launcher activity as Android does: the launch intent the manifest declares. */
public final class Launcher {

	private Launcher() {
	}

	@SuppressWarnings("unchecked")
	public static ActivityController<Activity> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// This is null when the manifest declares no launcher activity, which fails on the next
		// line.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<Activity> main = (Class<Activity>) Class
				.forName(intent.getComponent().getClassName());
		// setup() has run create, start and resume; callers take the activity with get().
		return Robolectric.buildActivity(main, intent).setup();
	}
}
