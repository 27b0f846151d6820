/*
 * Checks the screen the app opens on under Robolectric. A user name and password committed to the
 * loginUser shared preferences before launch must come up already filled in on the login screen,
 * and the activity must run inside ZDBApplication.
 */
package com.example.zdxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Launcher;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsOnTheLoginScreenWithTheRememberedAccount() throws Exception {
		// as the previous login left them
		RuntimeEnvironment.getApplication().getSharedPreferences("loginUser", 0).edit()
				.putString("userName", "13800000001").putString("userPwd", "123456").commit();

		// commit, unlike apply, writes the preferences synchronously, so they are stored before
		// the launched activity is created and reads them.
		Activity activity = Launcher.launch().get();

		assertTrue(activity.getApplication() instanceof ZDBApplication);
		assertTrue(activity instanceof LoginActivity);
		assertEquals("13800000001", ((EditText) activity.findViewById(R.id.lg_username)).getText().toString());
		assertEquals("123456", ((EditText) activity.findViewById(R.id.ps_password_lg)).getText().toString());
	}
}
