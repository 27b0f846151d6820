package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The stand-in server with fresh data for one test, and waiting for the app's calls. */
public final class StandIn {

	private StandIn() {
	}

	public static StubServer start() throws Exception {
		StubServer server = new StubServer(new File("stubs/data.json"));
		server.start(StubServer.DEFAULT_PORT);
		return server;
	}

	/** Runs the main looper until the condition holds; calls answer on worker threads. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
