/*
 * Keeps the shared, static state behind each test's server. start builds a server from
 * stubs/data.json, drops what the last test left and wraps the server's context, so every request
 * is logged and may be answered or held instead. It also collects each activity the app creates.
 * await then polls the main looper together with the HTTP and AsyncTask pools, those of the
 * collected activities included, until all is quiet and the caller's condition holds. answer and
 * hold change how later requests are served, read on the server's thread while the test writes
 * them.
 */
package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import com.example.zdxy.BaseActivity;
import com.garrito.mobile.android.http.DefaultHttpService;
import com.loopj.android.http.AsyncHttpClient;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The stand-in server with fresh data for one test, and waiting for the app's calls. */
public final class StandIn {

	private StandIn() {
	}

	/** The activities made since the server started, whose HTTP clients await watches. */
	private static final List<Activity> ACTIVITIES = new ArrayList<>();

	/** The replies that stand in for the server's own, by path, as {HTTP status, body}. */
	private static final Map<String, Object[]> ANSWERS = new ConcurrentHashMap<>();

	/** The requests that wait, by path, until their latch is counted down. */
	private static final Map<String, CountDownLatch> HELD = new ConcurrentHashMap<>();

	/** The request lines ("GET /zdxy/...?...") the server was sent since it started. */
	public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();

	public static StubServer start() throws Exception {
		// The path is relative, so tests must run from the project's root.
		StubServer server = new StubServer(new File("stubs/data.json"));
		// The app calls this fixed port, so it must be free: the last test's server has to have
		// stopped.
		server.start(StubServer.DEFAULT_PORT);
		// These lists and maps are static, so what the last test left is dropped here.
		ACTIVITIES.clear();
		ANSWERS.clear();
		REQUESTS.clear();
		HELD.clear();
		// This has to follow server.start(), which creates the HttpServer that record reads.
		record(server);
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				// Only creation is recorded; await reads each collected activity's client field
				// later, by which time it may be set.
				ACTIVITIES.add(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
		return server;
	}

	/**
	 * Runs the main looper until the condition holds while none of the app's HTTP calls is under
	 * way and none of their answers waits on the main looper, so that no answer asked for before
	 * the caller's next step lands after it. Calls run on DefaultHttpService's pool and on the pool
	 * of each activity's AsyncHttpClient, and the app's AsyncTasks on theirs; a call handed to an
	 * idle worker shows in the counts once the worker takes it, so the pools must stay the same
	 * over a pause.
	 */
	public static void await(BooleanSupplier condition) {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// The 15-second limit is checked only after each round, so a step may run slightly longer.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs everything due on the main looper now, which may hand new calls to the pools.
			main.idle();
			// Read again each round, since activities created during the last idle bring their own
			// pools.
			List<ThreadPoolExecutor> pools = pools();
			long asked = asked(pools);
			try {
				// The pause lets a worker take a call just handed over, so the call shows in the
				// second count.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Quiet means no call ran at the first count, no call was taken or added during the
			// pause, and no answer was posted to the main looper; e.g. counts of 7 then 8 mean a
			// call started, so another round follows.
			if (asked >= 0 && asked(pools) == asked && main.isIdle()
					&& condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}

	/** The calls the pools were given, or -1 while one of them runs a call. */
	private static long asked(List<ThreadPoolExecutor> pools) {
		long asked = 0;
		for (ThreadPoolExecutor pool : pools) {
			if (pool.getActiveCount() > 0) {
				// A running call makes the round busy, whatever the totals.
				return -1;
			}
			// getTaskCount includes finished and queued calls; e.g. pools at 3, 0 and 2 give 5.
			asked += pool.getTaskCount();
		}
		return asked;
	}

	private static List<ThreadPoolExecutor> pools() {
		try {
			List<ThreadPoolExecutor> pools = new ArrayList<>();
			// The field is static, so get takes null; a renamed field fails the test with an
			// AssertionError.
			pools.add((ThreadPoolExecutor) field(DefaultHttpService.class, "EXECUTOR").get(null));
			pools.add((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR);
			for (Activity activity : ACTIVITIES) {
				AsyncHttpClient client = activity instanceof BaseActivity
						? (AsyncHttpClient) field(BaseActivity.class, "client").get(activity) : null;
				if (client != null) {
					pools.add((ThreadPoolExecutor) client.getThreadPool());
				}
			}
			return pools;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		// getDeclaredField finds only fields the class itself declares, so the class passed must
		// be the declaring one.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * From now on the server answers the path (e.g. "person/job_findLike.do") with this HTTP status
	 * and JSON body, as a server that fails or sends less would; other paths are served as before.
	 * A null body serves the path as before again.
	 */
	public static void answer(String path, int status, String body) {
		if (body == null) {
			ANSWERS.remove(path);
		} else {
			ANSWERS.put(path, new Object[] {status, body});
		}
	}

	/**
	 * From now on requests for the path wait at the server until the latch is counted down, as on
	 * a slow network. While one waits, await would time out: the caller drives the looper itself.
	 */
	public static CountDownLatch hold(String path) {
		// One countDown releases every request waiting on this latch; a second hold on the path
		// replaces the latch for later requests only.
		CountDownLatch latch = new CountDownLatch(1);
		HELD.put(path, latch);
		return latch;
	}

	/** Puts a context before the server's own that records each request and gives the answers. */
	private static void record(StubServer server) throws ReflectiveOperationException {
		HttpServer http = (HttpServer) field(StubServer.class, "server").get(server);
		Method serve = StubServer.class.getDeclaredMethod("serve", HttpExchange.class);
		serve.setAccessible(true);
		// HttpServer keeps one context per path, so the server's own context is removed before the
		// same path is taken.
		http.removeContext(StubServer.CONTEXT);
		http.createContext(StubServer.CONTEXT, exchange -> {
			// Logged before any hold, so a held request already shows in REQUESTS.
			REQUESTS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			// E.g. /zdxy/person/loadJobs.do gives person/loadJobs.do, the form that the route keys
			// and answer use.
			String path = exchange.getRequestURI().getPath().substring(StubServer.CONTEXT.length());
			CountDownLatch held = HELD.get(path);
			try {
				if (held != null && !held.await(15, TimeUnit.SECONDS)) {
					throw new IllegalStateException("held too long: " + path);
				}
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			Object[] answer = ANSWERS.get(path);
			if (answer == null) {
				try {
					// With no answer set, StubServer's private serve answers from its data.
					serve.invoke(server, exchange);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				return;
			}
			byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			// An empty body is sent with length -1, headers only; e.g. answer(path, 500, "") gives
			// a bare 500.
			exchange.sendResponseHeaders((Integer) answer[0], bytes.length == 0 ? -1 : bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
	}
}
