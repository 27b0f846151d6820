/*
 * Tests DefaultJsonHttpService on its own, over a DefaultHttpService pointed at the stub server's
 * /zdxy/ base. A plain Application runs instead of the app's own. Each test makes one call, keeps
 * the handler's result or error in fields and waits until either is set. The server is started
 * before every test and stopped after it.
 */
package com.garrito.mobile.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrito.mobile.android.onoffline.SwitcherState;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultJsonHttpServiceTest {

	private StubServer server;
	private DefaultHttpService http;
	private DefaultJsonHttpService service;
	private NoteResult result;
	private Exception error;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		// The base address ends in a slash, so relative paths such as user/user_login.do are
		// joined onto it.
		http = new DefaultHttpService("http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/zdxy/");
		service = new DefaultJsonHttpService(http, new GsonBuilder());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private JsonHttpServiceHandler<NoteResult> handler() {
		return new JsonHttpServiceHandler<NoteResult>() {
			@Override
			public void onServiceFinished(NoteResult r) {
				result = r;
			}

			@Override
			public void onServiceError(Exception e) {
				error = e;
			}
		};
	}

	@Test
	public void getLogsTheSeededUserIn() throws Exception {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("username", "13800000001");
		args.put("password", "123456");
		service.callGetService("user/user_login.do", args, NoteResult.class, handler());
		StandIn.await(() -> result != null || error != null);

		assertEquals(2, result.getStatus());
		// data is read back as a User from its string form, to check the id and phone number of
		// the seeded account.
		User user = new Gson().fromJson(result.getData().toString(), User.class);
		assertEquals(1L, user.getUserId());
		assertEquals("13800000001", user.getTelNo());
	}

	@Test
	public void jsonPostWithAWrongPasswordGetsTheRefusal() throws Exception {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("username", "13800000001");
		body.put("password", "wrong");
		// The cast to Object picks the callPostService overload that takes an Object body, not the
		// one taking a parameter map.
		service.callPostService("user/user_login.do", (Object) body, NoteResult.class, handler());
		StandIn.await(() -> result != null || error != null);

		// A wrong password still gets a JSON reply: status 1, the message, and no data.
		assertEquals(1, result.getStatus());
		assertEquals("密码错误", result.getMsg());
		assertEquals(null, result.getData());
	}

	@Test
	public void offlineCallReachesTheErrorHandler() throws Exception {
		// With the HTTP service switched Offline, the call must end in onServiceError rather than
		// in a result.
		http.netChange(SwitcherState.Offline);
		service.callGetService("user/user_login.do", new HashMap<String, Object>(), NoteResult.class, handler());
		StandIn.await(() -> result != null || error != null);
		assertNotNull(error);
	}

	@Test
	public void nonJsonReplyIsAnError() throws Exception {
		// An absolute URL is passed as the path; the reply from /nothing cannot be read as a
		// NoteResult, which must end in onServiceError.
		service.callGetService("http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/nothing", null, NoteResult.class, handler());
		StandIn.await(() -> result != null || error != null);
		assertNotNull(error);
	}
}
