/*
 * Exercises the app's networking and service layer under Robolectric. It covers the HTTP service
 * that ZDBApplication replaces when connectivity broadcasts arrive, proxies that route calls to an
 * online or an offline implementation, and the ORMLite database opening. It also covers manifest
 * meta-data and the response handlers for files, images, text, bytes, JSON and result envelopes.
 * Connectivity is faked by setting the shadow ConnectivityManager's active network and then
 * broadcasting CONNECTIVITY_ACTION. Most calls go to the stub server from AppTest, and callbacks
 * hand their results out through one-slot arrays that the tests wait on.
 */
package com.garrito.mobile.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.zdxy.ZDBApplication;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.vo.VO_PartTimeJob;
import com.garrito.mobile.android.common.ExtendPropertyEntity;
import com.garrito.mobile.android.common.HessianResult;
import com.garrito.mobile.android.common.SysParamValueEntity;
import com.garrito.mobile.android.db.EntityHelper;
import com.garrito.mobile.android.http.BinaryServiceHandler;
import com.garrito.mobile.android.http.DefaultHttpService;
import com.garrito.mobile.android.http.FileDownloadServiceHandler;
import com.garrito.mobile.android.http.HessianServiceHandler;
import com.garrito.mobile.android.http.HttpService;
import com.garrito.mobile.android.http.HttpServiceHandler;
import com.garrito.mobile.android.http.HttpServiceTitleBarProgressWrapper;
import com.garrito.mobile.android.http.ImageServiceHandler;
import com.garrito.mobile.android.http.JsonHttpService;
import com.garrito.mobile.android.http.NoteResultServiceHandler;
import com.garrito.mobile.android.http.PlainTextServiceHandler;
import com.garrito.mobile.android.http.SynchronizationHttpService;
import com.garrito.mobile.android.onoffline.OfflineServiceBase;
import com.garrito.mobile.android.onoffline.OnlineServiceBase;
import com.garrito.mobile.android.onoffline.Switcher;
import com.garrito.mobile.android.onoffline.SwitcherState;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.example.zdxy.LoginActivity;

import testsupport.AppTest;
import testsupport.StandIn;

public class FrameworkTest extends AppTest {

	private static ZDBApplication app() {
		return ZDBApplication.getInstance();
	}

	/**
	 * Sets the active network to Wi-Fi in the given state, with the detailed state CONNECTED or
	 * CONNECTING to match, then broadcasts the change so the app's receivers react. The final
	 * await lets that work run before the caller checks anything.
	 */
	private static void network(NetworkInfo.State state) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
						: NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, state));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		StandIn.await(() -> true);
	}

	/** The reply of user/user_login.do through the app's current HTTP service. */
	private static Object[] call(HttpService http) throws Exception {
		// reply[0] receives either the NoteResult or the exception, whichever callback runs, and
		// the wait ends on either one.
		Object[] reply = new Object[1];
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("username", "13800000001");
		args.put("password", "123456");
		app().createJsonHttpService(http).callGetService("user/user_login.do", args, NoteResult.class,
				new com.garrito.mobile.android.http.JsonHttpServiceHandler<NoteResult>() {
					public void onServiceFinished(NoteResult r) {
						reply[0] = r;
					}

					public void onServiceError(Exception e) {
						reply[0] = e;
					}
				});
		StandIn.await(() -> reply[0] != null);
		return reply;
	}

	@Test
	public void networkGoesOffAndComesBackWithANewHttpService() throws Exception {
		network(NetworkInfo.State.CONNECTED);
		HttpService before = app().getHttpService();
		// connecting again: the same type and availability, not connected
		network(NetworkInfo.State.CONNECTING);
		assertSame(before, app().getHttpService());
		// While only connecting, the kept service fails the call with an IOException instead of
		// reaching the server.
		assertTrue(call(before)[0] instanceof IOException);
		network(NetworkInfo.State.CONNECTED);
		HttpService after = app().getHttpService();
		// Reconnecting yields a new HttpService instance, and a login through it gets status 2,
		// the same status the seeded user's login returns elsewhere.
		assertNotSame(before, after);
		assertEquals(2, ((NoteResult) call(after)[0]).getStatus());
	}

	/**
	 * Interface the proxy from createService implements. Both implementations below throw
	 * IOException, so the test can see which one produced an error.
	 */
	public interface JobCount {
		int count() throws IOException;
	}

	/**
	 * Online side: returns 24 when person/loadJobs.do answers status 0, and -1 otherwise. Any
	 * exception other than IOException is wrapped in one, so count keeps its throws clause.
	 */
	public static class OnlineJobs extends OnlineServiceBase implements JobCount {
		public int count() throws IOException {
			try {
				return getHttpService().synCallGetService("person/loadJobs.do", new HashMap<String, Object>(),
						NoteResult.class).getStatus() == 0 ? 24 : -1;
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
	}

	/**
	 * Offline side: fails with its own message when it has no entity helper, and returns 0
	 * otherwise.
	 */
	public static class OfflineJobs extends OfflineServiceBase implements JobCount {
		public int count() throws IOException {
			if (getEntityHelper() == null) {
				throw new IOException("no local database");
			}
			return 0;
		}
	}

	@Test
	public void aServiceProxyFollowsTheNetworkAndItsSwitcher() throws Exception {
		network(NetworkInfo.State.CONNECTED);
		OnlineJobs online = new OnlineJobs();
		OfflineJobs offline = new OfflineJobs();
		JobCount jobs = app().createService(JobCount.class, online, offline, null, true);
		// createService has already given the online side an HTTP service before any call is made.
		assertNotNull(online.getHttpService());
		assertEquals(24, jobs.count());
		((Switcher<?>) jobs).setState(SwitcherState.Offline);
		assertOffline(jobs);
		((Switcher<?>) jobs).setState(SwitcherState.Online);
		assertEquals(24, jobs.count());
		network(NetworkInfo.State.CONNECTING);
		assertOffline(jobs);
		network(NetworkInfo.State.CONNECTED);
		assertEquals(24, jobs.count());
	}

	/**
	 * Passes only if count throws the offline service's own IOException with its message
	 * unchanged.
	 */
	private static void assertOffline(JobCount jobs) {
		try {
			jobs.count();
			throw new AssertionError("the offline service has no database");
		} catch (IOException expected) {
			// the service's own exception, not one the proxy wrapped
			assertEquals("no local database", expected.getMessage());
		}
	}

	@Test
	public void openDatabaseMakesTheTablesOfTheEntities() throws Exception {
		File file = new File(app().getFilesDir(), "zdxy.db");
		file.getParentFile().mkdirs();
		file.createNewFile();
		java.lang.reflect.Method open = ZDBApplication.class.getDeclaredMethod("openDatabase", File.class);
		open.setAccessible(true);
		open.invoke(app(), file);
		EntityHelper helper = app().getEntityHelper();
		Dao<SysParamValueEntity, Integer> dao = helper.getDao(SysParamValueEntity.class);
		SysParamValueEntity value = new SysParamValueEntity();
		value.setParamCode("city");
		value.setParamValue("烟台市");
		dao.create(value);
		// queryForEq takes the column name, PARAM_CODE, not the Java field name.
		assertEquals("烟台市", dao.queryForEq("PARAM_CODE", "city").get(0).getParamValue());
		// A nonzero length shows the row went into this file.
		assertTrue(file.length() > 0);
		assertEquals(0, helper.getDao(ExtendPropertyEntity.class).countOf());
	}

	@Test
	public void numericMetaDataIsReadAsTheNumberItIs() throws Exception {
		// android:value="10" in the manifest's meta-data comes to the bundle as an Integer
		Bundle meta = new Bundle();
		meta.putInt("pageSize", 10);
		PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
		info.applicationInfo.metaData = meta;
		for (ActivityInfo activity : info.activities) {
			activity.metaData = meta;
		}
		assertEquals(10L, app().getMetaDataLong("pageSize", -1));
		assertEquals(10L, start(LoginActivity.class).getMetaDataLong("pageSize", -1));
	}

	private static DefaultHttpService http() {
		return (DefaultHttpService) app().getHttpService();
	}

	@Test
	public void responseHandlersHandOverTheBody() throws Exception {
		List<Integer> steps = new ArrayList<Integer>();
		Handler progress = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				steps.add(msg.what);
			}
		};
		File target = new File(app().getCacheDir(), "download/zdxy.png");
		File[] saved = new File[1];
		http().callGetService("zdxy.png", null, new FileDownloadServiceHandler(target, progress) {
			protected void onFileDonwloadFinish(File file) {
				saved[0] = file;
			}
		});
		StandIn.await(() -> saved[0] != null);
		// The saved file must equal the stub's own copy byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/zdxy.png").toPath()), Files.readAllBytes(target.toPath()));
		// Progress messages go through a Handler on the main looper, so DONE can come after the
		// finish callback and is waited for separately.
		StandIn.await(() -> steps.contains(FileDownloadServiceHandler.DONE));
		assertEquals(FileDownloadServiceHandler.START, (int) steps.get(0));

		Bitmap[] image = new Bitmap[1];
		http().callGetService("zdxy.png", null, new ImageServiceHandler() {
			public void onImageServiceFinished(SoftReference<Bitmap> bitmap) {
				image[0] = bitmap.get();
			}

			public void onHttpServiceError(Exception e) {
			}
		});
		StandIn.await(() -> image[0] != null);
		assertEquals(64, image[0].getWidth());

		String[] text = new String[1];
		http().callGetService("zdActiveDetail.do", Collections.<String, Object>singletonMap("id", 2),
				new PlainTextServiceHandler() {
					public void onPlainTextServiceFinished(String body, HttpResponse response) {
						text[0] = body;
					}

					public void onHttpServiceError(Exception e) {
					}
				});
		StandIn.await(() -> text[0] != null);
		assertTrue(text[0].contains("兼职安全讲座"));

		byte[][] bytes = new byte[1][];
		http().callGetService("zdxy.png", null, new BinaryServiceHandler() {
			protected void onBinaryServiceFinished(byte[] data, HttpResponse response) {
				bytes[0] = data;
			}
		});
		StandIn.await(() -> bytes[0] != null);
		assertEquals(target.length(), bytes[0].length);
	}

	@Test
	public void imageHandlersReportAResponseWithoutAType() {
		HttpResponse untyped = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		untyped.setEntity(new ByteArrayEntity(new byte[] { 1, 2, 3 }));
		List<Exception> errors = new ArrayList<Exception>();
		ImageServiceHandler image = new ImageServiceHandler() {
			public void onImageServiceFinished(SoftReference<Bitmap> bitmap) {
				throw new AssertionError("no image");
			}

			public void onHttpServiceError(Exception e) {
				errors.add(e);
			}
		};
		// The handler is driven directly, prepare then finished, with no HTTP call.
		image.onHttpServicePrepare(untyped);
		image.onHttpServiceFinished(untyped);
		com.branenex.mapp.police.http.ImageServiceHandler other = new com.branenex.mapp.police.http.ImageServiceHandler() {
			public void onImageServiceFinished(Bitmap bitmap) {
				throw new AssertionError("no image");
			}

			public void onHttpServiceError(Exception e) {
				errors.add(e);
			}
		};
		other.onHttpServicePrepare(untyped);
		other.onHttpServiceFinished(untyped);
		assertEquals(2, errors.size());
	}

	@Test
	public void businessObjectHandlersParseOnSuccessAndToastOtherwise() throws Exception {
		login("13800000001", "123456");
		JsonHttpService json = app().createJsonHttpService();
		VO_PartTimeJob[] job = new VO_PartTimeJob[1];
		json.callGetService("person/job_findCare.do", Collections.<String, Object>singletonMap("job_id", 5),
				NoteResult.class, new NoteResultServiceHandler<VO_PartTimeJob>(app(), VO_PartTimeJob.class) {
					public void onHessianServiceFinished(VO_PartTimeJob result) {
						job[0] = result;
					}

					public void onServiceError(Exception e) {
					}
				});
		StandIn.await(() -> job[0] != null);
		assertEquals("客服兼职5号", job[0].getJob_title());
		json.callGetService("person/job_findCare.do", Collections.<String, Object>singletonMap("job_id", 99),
				NoteResult.class, new NoteResultServiceHandler<VO_PartTimeJob>(app(), VO_PartTimeJob.class) {
					public void onHessianServiceFinished(VO_PartTimeJob result) {
						throw new AssertionError("no job 99");
					}

					public void onServiceError(Exception e) {
					}
				});
		awaitToast("该兼职不存在");

		VO_PartTimeJob[] hessian = new VO_PartTimeJob[1];
		HessianServiceHandler<VO_PartTimeJob> handler = new HessianServiceHandler<VO_PartTimeJob>(app(),
				VO_PartTimeJob.class) {
			public void onHessianServiceFinished(VO_PartTimeJob result) {
				hessian[0] = result;
			}

			public void onServiceError(Exception e) {
			}
		};
		Gson gson = new Gson();
		handler.onServiceFinished(gson.fromJson("{\"resultCode\":\"0\",\"resultObject\":{\"job_title\":\"家教\"}}",
				HessianResult.class));
		assertEquals("家教", hessian[0].getJob_title());
		handler.onServiceFinished(gson.fromJson("{\"resultCode\":\"1\",\"msg\":\"没有权限\"}", HessianResult.class));
		assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void synchronizationBlocksUntilPreparedOrFailed() throws Exception {
		SynchronizationHttpService sync = new SynchronizationHttpService(http());
		List<String> order = Collections.synchronizedList(new ArrayList<String>());
		Thread caller = new Thread(() -> {
			for (String path : new String[] { "zdActive.do", "no/such/host" }) {
				// Port 1 on the loopback address is used as an address where nothing listens, so
				// the connection fails.
				String uri = path.startsWith("no/") ? "http://127.0.0.1:1/" + path : http().getBaseAddress() + path;
				sync.callService(new HttpGet(uri), new HttpServiceHandler() {
					public void onHttpServicePrepare(HttpResponse response) {
						order.add("prepared");
					}

					public void onHttpServiceFinished(HttpResponse response) {
					}

					public void onHttpServiceError(Exception e) {
						order.add("failed");
					}
				});
				order.add("returned");
			}
		});
		caller.start();
		StandIn.await(() -> !caller.isAlive());
		assertEquals(java.util.Arrays.asList("prepared", "returned", "failed", "returned"), order);
	}

	@Test
	public void titleBarWrapperShowsProgressWhileACallRuns() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		HttpServiceTitleBarProgressWrapper wrapper = new HttpServiceTitleBarProgressWrapper(login, "加载中",
				http());
		boolean[] done = new boolean[1];
		wrapper.callService(new HttpGet(http().getBaseAddress() + "zdActive.do"), new BinaryServiceHandler() {
			protected void onBinaryServiceFinished(byte[] data, HttpResponse response) {
				done[0] = true;
			}
		});
		assertTrue(((com.example.zdxy.BaseActivity) login).getProgressDiaglog().isShowing());
		StandIn.await(() -> done[0]);
		assertFalse(((com.example.zdxy.BaseActivity) login).getProgressDiaglog().isShowing());
		try {
			wrapper.synCallService(new HttpGet("http://127.0.0.1:1/nothing"));
			fail("nothing listens there");
		} catch (IOException expected) {
			assertFalse(((com.example.zdxy.BaseActivity) login).getProgressDiaglog().isShowing());
		}
	}
}
