/*
 * Checks two entry points outside the login flow: push broadcasts that open the push notification
 * screen, and the month picker's stepping and wrapping. Push intents reach the app's broadcast
 * receiver as the push client would deliver them. The picker is tested as a real dialog on a
 * set-up login activity.
 */
package com.example.zdxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.start;
import static testsupport.AppTest.text;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.example.zdxy.util.MonthPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {

	/** Sends the broadcast as the push client does and returns the push screen it starts. */
	private static JPushNotificationActivity push(Intent broadcast) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Adds the app's package as the category, as the push client does with its broadcasts.
		app.sendBroadcast(broadcast.addCategory(app.getPackageName()));
		// Idling the main looper delivers the broadcast and runs the receiver before the started
		// activity is checked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		// Masking with the flag checks that one bit alone, since the receiver starts the screen
		// from a non-activity context.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		return start(started);
	}

	@Test
	public void pushBroadcastsOpenThePushScreen() throws Exception {
		JPushNotificationActivity shown = push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "录取通知")
				.putExtra(JPushInterface.EXTRA_ALERT, "您已被录取").putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
		assertEquals("录取通知", text(shown, R.id.title_top_bar));
		// The alert is followed by a CRLF and a fixed suffix.
		assertEquals("您已被录取\r\n请到桌面端办理!", text(shown, R.id.content));
		// nothing on it that does nothing
		assertNull(shown.findViewById(R.id.back));
		assertNull(shown.findViewById(R.id.delete));

		// A custom message uses the title and message extras instead of the notification ones, and
		// gets no suffix.
		JPushNotificationActivity message = push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_TITLE, "活动").putExtra(JPushInterface.EXTRA_MESSAGE, "周末招聘会"));
		assertEquals("活动", text(message, R.id.title_top_bar));
		assertEquals("周末招聘会", text(message, R.id.content));
	}

	@Test
	public void monthPickerStepsAndWrapsYearAndMonth() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		int[] picked = new int[3];
		DatePickerDialog.OnDateSetListener listener = (view, year, month, day) -> {
			picked[0] = year;
			picked[1] = month;
			picked[2] = day;
		};
		// Starts at year 2100 and month index 11, the last month, so that both wrap points are
		// reached.
		MonthPickerDialog dialog = new MonthPickerDialog(activity, listener, 2100, 11, 0);
		dialog.show();
		// One year up from 2100 wraps to 1900, which makes 1900 to 2100 the range.
		dialog.findViewById(R.id.yearAddButton).performClick();
		dialog.findViewById(R.id.monthAddButton).performClick();
		// Month 11 plus one wraps to 0, and one more gives 1, shown one-based as "2".
		dialog.findViewById(R.id.monthAddButton).performClick();
		assertEquals("1900", ((EditText) dialog.findViewById(R.id.yearEditText)).getText().toString());
		assertEquals("2", ((EditText) dialog.findViewById(R.id.monthEditText)).getText().toString());
		// One year down from 1900 wraps back to 2100.
		dialog.findViewById(R.id.yearMinusButton).performClick();
		assertEquals("2100", ((EditText) dialog.findViewById(R.id.yearEditText)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The listener is called through the main looper, so the looper is idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2100, picked[0]);
		assertEquals(1, picked[1]);
		// The listener receives the zero-based month 1 and day 1, not the starting day 0.
		assertEquals(1, picked[2]);
	}
}
