/*
 * Base for the app's Robolectric tests: a fresh StubServer is started through StandIn before each
 * test and stopped after it, so every test begins from the data of stubs/data.json. The static
 * helpers act as a user would: they start activities, type, click, tap list rows, answer dialogs
 * and pull lists. Each action that may set off HTTP calls ends with a StandIn.await, so the
 * answers have landed before the test's next step. login chains these helpers from the launcher to
 * the screen it opens.
 */
package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.widget.ListView;

import com.example.zdxy.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A test of the app against a fresh stand-in server, driven as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start();
	}

	@After
	public void stopServer() {
		// Stopping frees DEFAULT_PORT, which the next test's server binds again.
		server.stop();
	}

	/** Starts the activity the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static <A extends Activity> A start(Intent intent) throws Exception {
		// The intent names the class, and the cast to A is unchecked, so a caller expecting the
		// wrong type gets a ClassCastException where it uses the result; setup() takes the
		// activity through create, start and resume.
		Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static <A extends Activity> A start(Class<A> type) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type))
				.setup().get();
	}

	/** Waits for the activity to start another and returns its intent. */
	public static Intent started(Activity activity) {
		// peek waits without consuming the intent; get then removes it, so the next call sees the
		// following start.
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The activity's list, once it shows the rows. */
	public static PullToRefreshListView list(Activity activity, int rows) {
		// The view may not be inflated yet, so both checks are needed; the count must match
		// exactly, so a list showing more rows than asked times out.
		StandIn.await(() -> activity.findViewById(R.id.techan_xListView) != null
				&& rows(activity.<PullToRefreshListView>findViewById(R.id.techan_xListView)) == rows);
		return activity.findViewById(R.id.techan_xListView);
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + id, view);
		view.performClick();
		// Waits for no condition, only for quiet: the click's HTTP calls and the answers they post
		// have all run.
		StandIn.await(() -> true);
	}

	public static void awaitToast(String text) {
		StandIn.await(() -> ShadowToast.showedToast(text));
	}

	/** The latest dialog that asks the user something (progress dialogs left out). */
	public static AlertDialog question() {
		// ProgressDialog extends AlertDialog, so a loading dialog can be the latest one; the wait
		// skips it until a question is shown.
		StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static void confirmDialog() {
		// A dialog without a positive button gives null here, and the click throws.
		question().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> true);
	}

	/** Logs in from the app's start and returns the main screen it opens. */
	public static Activity login(String telNo, String password) throws Exception {
		Activity login = Launcher.launch().get();
		type(login, R.id.lg_username, telNo);
		type(login, R.id.ps_password_lg, password);
		click(login, R.id.btn_login);
		return start(started(login));
	}

	/** The rows a list shows, headers left out. */
	public static int rows(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// The adapter counts the header and footer views PullToRefreshListView adds; e.g. 12 in
		// the adapter with one header and one footer gives 10 rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The row view the list's adapter makes for a row (headers left out). */
	public static View row(PullToRefreshListView list, int row) {
		ListView lv = list.getRefreshableView();
		// A null convertView makes the adapter build a fresh view; row 0 with one header is
		// adapter position 1.
		return lv.getAdapter().getView(row + lv.getHeaderViewsCount(), null, lv);
	}

	/** Taps a row (headers left out). */
	public static void tap(PullToRefreshListView list, int row) {
		ListView lv = list.getRefreshableView();
		int position = row + lv.getHeaderViewsCount();
		// The position doubles as the id and the view is null, so a listener that reads the view
		// gets null.
		lv.performItemClick(null, position, position);
		StandIn.await(() -> true);
	}

	/** Pulls the list up from its end, as the user's gesture ends. */
	@SuppressWarnings("unchecked")
	public static void pullUp(PullToRefreshListView list) throws Exception {
		// The private field holds the listener the app set with
		// setOnRefreshListener(OnRefreshListener2); calling it skips the gesture, and if none was
		// set the value is null and the call throws.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list)).onPullUpToRefresh(list);
		StandIn.await(() -> true);
	}
}
