/*
 * Drives the status tab of the main screen against the StubServer that AppTest provides, covering
 * its three pages of applications (admitted, work, evaluate). Each test logs in through AppTest
 * helpers, and page and shown switch to the tab tagged "3", click a page's radio button and find
 * that page's list inside the ViewPager's current child fragment. They then wait until the list
 * holds the expected row count. Row actions open a dialog whose confirm button is clicked, and
 * application() reads the server's stored record to check what changed. Some tests script or hold
 * the replies of named endpoints to check answers that fail or arrive late.
 */
package com.example.zdxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.database.DataSetObserver;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.zdxy.fragment.FragmentEvent;
import com.example.zdxy.ui.Appraise;
import com.example.zdxy.ui.AppraiseActivity;
import com.example.zdxy.ui.PartTimeDeatilActivity;
import com.example.zdxy.ui.Sign_upActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTest;
import testsupport.Launcher;
import stubserver.StubServer;
import testsupport.StandIn;

public class StatusTabTest extends AppTest {

	/**
	 * Radio buttons of the status tab's pages, indexed by the page argument of page(): 0 admitted,
	 * 1 work, 2 evaluate.
	 */
	private static final int[] PAGES = { R.id.radioButton_admitted, R.id.radioButton_work,
			R.id.radioButton_evaluate };

	/** Logs in, opens the status tab and its page, and waits for its rows. */
	private static PullToRefreshListView page(Activity main, int page, int rows) {
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("3");
		// The page buttons exist only once the tab's fragment has built its view, so the click
		// waits until the button can be found.
		StandIn.await(() -> main.findViewById(PAGES[page]) != null);
		click(main, PAGES[page]);
		return shown(main, rows);
	}

	/** The list of the page the status tab shows, once it holds the rows. */
	private static PullToRefreshListView shown(Activity main, int rows) {
		// One-slot array so the lambda, which may only read effectively final locals, can hand the
		// found list back out.
		PullToRefreshListView[] shown = new PullToRefreshListView[1];
		StandIn.await(() -> {
			// The status fragment is found by the same tag "3" that the tab host was switched to.
			Fragment state = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("3");
			int page = ((ViewPager) state.getView().findViewById(R.id.viewpager)).getCurrentItem();
			// Pager pages are looked up under the tag FragmentPagerAdapter gives them,
			// android:switcher:<pager id>:<position>; a page not built yet, or one without a view,
			// yields null and the wait goes on.
			Fragment shownPage = state.getChildFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
			shown[0] = shownPage == null || shownPage.getView() == null ? null
					: (PullToRefreshListView) shownPage.getView().findViewById(R.id.techan_xListView);
			// Waiting for the exact row count, not just for the list, keeps the test from reading
			// the list before its load has arrived.
			return shown[0] != null && rows(shown[0]) == rows;
		});
		return shown[0];
	}

	/**
	 * Returns the given field of the server's application row with this apply_id as a string. It
	 * returns null when no row matches or the row lacks the field, so an assertion on a missing
	 * value fails on null rather than with an exception.
	 */
	private static String application(StubServer server, long applyId, String field) {
		for (JsonObject apply : server.rows("applications")) {
			if (apply.get("apply_id").getAsLong() == applyId) {
				return apply.has(field) ? apply.get(field).getAsString() : null;
			}
		}
		return null;
	}

	/**
	 * Clicks an action inside a row and returns the latest dialog Robolectric recorded; if the
	 * click opens no dialog, this is whatever dialog was shown before.
	 */
	private static Dialog act(View row, int action) {
		row.findViewById(action).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void applicationsByStateWithApplyingAddingOneWaitingForAdmission() throws Exception {
		Activity main = login("13800000001", "123456");
		PullToRefreshListView admitted = page(main, 0, 2);
		assertEquals("派单兼职1号", text(row(admitted, 0), R.id.tv_job));
		pullUp(admitted);
		awaitToast("无更新数据~");
		assertEquals("家教兼职4号", text(row(page(main, 1, 2), 1), R.id.tv_job));
		assertEquals("促销员兼职6号", text(row(page(main, 2, 2), 1), R.id.tv_job));

		PartTimeDeatilActivity detail = start(new Intent(main, PartTimeDeatilActivity.class)
				.putExtra("job_id", 12L).putExtra("job_companyid", 3L));
		click(detail, R.id.textview_apply);
		awaitToast("报名成功，请等待录取");
		// A fresh login builds a new main screen, so the admitted page loads again from the server
		// instead of keeping its earlier rows.
		Activity again = login("13800000001", "123456");
		assertEquals("收银员兼职12号", text(row(page(again, 0, 3), 0), R.id.tv_job));
	}

	@Test
	public void remindedRowTurnsGreyAndStaysSo() throws Exception {
		Activity main = login("13800000001", "123456");
		PullToRefreshListView admitted = page(main, 0, 2);
		View row = row(admitted, 0);
		// Remind opens a confirm dialog; confirming it sends the reminder, after which the row's
		// remind area stops taking clicks and the server stores has_remind as "1".
		act(row, R.id.ll_remind).findViewById(R.id.btn_confirm).performClick();
		awaitToast("提醒成功");
		assertFalse(row.findViewById(R.id.ll_remind).isClickable());
		assertEquals("1", application(server, 1, "has_remind"));
		// drawn again the row stays so, and the other row drawn on its view does not take it
		assertFalse(row(admitted, 0).findViewById(R.id.ll_remind).isClickable());
		// Row 1 is drawn into row 0's view passed as convertView, so a recycled view must drop the
		// reminded state; the header count is added because adapter positions include the
		// pull-to-refresh headers.
		ListView lv = admitted.getRefreshableView();
		View other = lv.getAdapter().getView(1 + lv.getHeaderViewsCount(), row, lv);
		assertTrue(other.findViewById(R.id.ll_remind).isClickable());

		Activity again = login("13800000001", "123456");
		View reloaded = row(page(again, 0, 2), 0);
		// After the new login the state comes only from the server: the remind text uses the grey
		// colour resource and the area is not clickable.
		int grey = RuntimeEnvironment.getApplication().getResources().getColor(R.color.gray_text_color);
		assertEquals(grey, ((TextView) reloaded.findViewById(R.id.tv_remind)).getCurrentTextColor());
		assertFalse(reloaded.findViewById(R.id.ll_remind).isClickable());
	}

	@Test
	public void leavingBeforeTheApplicationsComeIsQuiet() throws Exception {
		Activity login = Launcher.launch().get();
		type(login, R.id.lg_username, "13800000001");
		type(login, R.id.ps_password_lg, "123456");
		click(login, R.id.btn_login);
		// The main activity is built from the intent the login screen started, as a real start
		// would build it.
		ActivityController<BottomMainActivity> main = Robolectric.buildActivity(BottomMainActivity.class,
				started(login)).setup();
		// Lets the pending login work run before the endpoint is held.
		StandIn.await(() -> true);
		// Replies to apply/findApply.do wait on this latch, and its countDown comes only after
		// destroy.
		CountDownLatch slow = StandIn.hold("apply/findApply.do");
		((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("3");
		// Idling the main looper runs the tab switch and the page click without waiting for the
		// held replies.
		shadowOf(Looper.getMainLooper()).idle();
		main.get().findViewById(R.id.radioButton_evaluate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the user leaves while the three pages still wait for their applications
		main.pause().stop().destroy();
		slow.countDown();
		StandIn.await(() -> true);
		assertTrue(StandIn.REQUESTS.stream().filter(r -> r.contains("apply/findApply.do")).count() >= 3);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anEventListShowsItsTabAndReloadsItWhenPulledDown() throws Exception {
		FragmentActivity main = (FragmentActivity) login("13800000001", "123456");
		String job = "{\"job_id\":7,\"job_title\":\"促销员兼职7号\",\"salary\":18}";
		StandIn.answer("person/findAllApply.do", 200, "{\"status\":0,\"data\":{\"partList\":[" + job + "]}}");
		FragmentEvent event = new FragmentEvent();
		// FragmentEvent is added on its own into the content view, so its list can be checked
		// apart from the tab host.
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, event).commit();
		StandIn.await(() -> event.getView() != null);
		PullToRefreshListView list = event.getView().findViewById(R.id.pullToRefreshListView);
		// The list view wraps the adapter together with its headers; the wrapped adapter is
		// observed so that each data change is recorded with the row count at that moment.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
		List<Integer> announced = new ArrayList<Integer>();
		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				announced.add(adapter.getCount());
			}
		});
		click(main, R.id.tv_tab_1);
		StandIn.await(() -> rows(list) == 1);
		assertEquals("促销员兼职7号", text(row(list, 0), R.id.title));
		// Exactly one change with one row: the first load must notify once, not once per row and
		// not twice.
		assertEquals(Arrays.asList(1), announced);
		// pulled down, the tab asks again and the refresh ends with its rows
		StandIn.answer("person/findAllApply.do", 200,
				"{\"status\":0,\"data\":{\"partList\":[" + job + "," + job + "]}}");
		// A pull is simulated: the refreshing state is set as a real pull would set it, then the
		// list's private refresh listener is read by reflection and called.
		list.setRefreshing(false);
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(list)).onRefresh(list);
		StandIn.await(() -> rows(list) == 2);
		assertFalse(list.isRefreshing());
		// a reload that fails, is refused or brings no list ends the refresh too and keeps the rows
		String[][] failed = { { "500", "" }, { "200", "{\"status\":1}" }, { "200", "{\"status\":0,\"data\":{}}" } };
		for (String[] reply : failed) {
			StandIn.answer("person/findAllApply.do", Integer.parseInt(reply[0]), reply[1]);
			list.setRefreshing(false);
			((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(list)).onRefresh(list);
			StandIn.await(() -> true);
			// The reply body labels a failing assertion, so the failing case can be told apart.
			assertFalse(reply[1], list.isRefreshing());
			assertEquals(2, rows(list));
		}
		// its job opens with the id and pay the detail reads as text
		tap(list, 0);
		// Tapping the row starts Sign_upActivity, and its extras are checked below.
		Intent signUp = started(main);
		assertEquals(Sign_upActivity.class.getName(), signUp.getComponent().getClassName());
		assertEquals("7", signUp.getStringExtra("job_id"));
		assertEquals("18", signUp.getStringExtra("salary"));
		// rows that come after the list is left are ignored
		StandIn.answer("person/findAllApply.do", 200, "{\"status\":0,\"data\":{\"partList\":[" + job + "]}}");
		// The answer to this tab click is held until the fragment has been removed, so its rows
		// arrive after the list is gone; the test passes if nothing throws then.
		CountDownLatch slow = StandIn.hold("person/findAllApply.do");
		main.findViewById(R.id.tv_tab_1).performClick();
		main.getSupportFragmentManager().beginTransaction().remove(event).commit();
		// executePendingTransactions removes the fragment now rather than on a later looper pass,
		// so the removal comes before countDown.
		main.getSupportFragmentManager().executePendingTransactions();
		slow.countDown();
		StandIn.await(() -> true);
	}

	@Test
	public void cancelNeedsAReasonAndTheApplicationLeaves() throws Exception {
		Activity main = login("13800000001", "123456");
		PullToRefreshListView admitted = page(main, 0, 2);
		Dialog dialog = act(row(admitted, 0), R.id.ll_cancel);
		// Confirming with no reason ticked shows a toast, and the dialog must stay open.
		dialog.findViewById(R.id.btn_confirm).performClick();
		awaitToast("请至少选择一个原因");
		assertTrue(dialog.isShowing());
		((CheckBox) dialog.findViewById(R.id.ppw_cb_1)).setChecked(true);
		((CheckBox) dialog.findViewById(R.id.ppw_cb_3)).setChecked(true);
		// Ticking boxes 1 and 3 sends both reasons in box order, each ending in a semicolon; the
		// application's state becomes "0" and the row leaves the admitted list.
		dialog.findViewById(R.id.btn_confirm).performClick();
		awaitToast("取消成功");
		assertEquals(1, rows(admitted));
		assertEquals("0", application(server, 1, "apply_state"));
		assertEquals("时间冲突;薪资不合适;", application(server, 1, "reason"));

		PullToRefreshListView work = page(main, 1, 2);
		// On the work page the goodbye action uses the same reason dialog and also sets the
		// application's state to "0", here for apply 3.
		Dialog goodbye = act(row(work, 0), R.id.ll_saygoodbye);
		((CheckBox) goodbye.findViewById(R.id.ppw_cb_2)).setChecked(true);
		goodbye.findViewById(R.id.btn_confirm).performClick();
		awaitToast("取消成功");
		assertEquals("0", application(server, 3, "apply_state"));
	}

	@Test
	public void workDoneMovesOnToEvaluate() throws Exception {
		Activity main = login("13800000001", "123456");
		// The second work row is apply 4; confirming it sets state "3", and that job then heads
		// the evaluate page, which grows from two rows to three.
		Dialog confirm = act(row(page(main, 1, 2), 1), R.id.ll_complete);
		assertEquals("确认【已完成工作】并【领取薪资】了么？", text(confirm.getWindow().getDecorView(), R.id.text_confirm));
		confirm.findViewById(R.id.btn_confirm).performClick();
		awaitToast("确认成功");
		assertEquals("3", application(server, 4, "apply_state"));
		assertEquals("家教兼职4号", text(row(page(main, 2, 3), 0), R.id.tv_job));
	}

	@Test
	public void evaluateWithStars() throws Exception {
		Activity main = login("13800000001", "123456");
		PullToRefreshListView evaluate = page(main, 2, 2);
		Dialog stars = act(row(evaluate, 0), R.id.ll_evaluate);
		((RatingBar) stars.findViewById(R.id.room_ratingbar)).setRating(4);
		stars.findViewById(R.id.btn_ma_evaluation).performClick();
		awaitToast("评价成功");
		assertEquals(1, rows(evaluate));
		assertEquals("5", application(server, 5, "apply_state"));
		assertEquals("4.0", application(server, 5, "star"));
	}

	@Test
	public void anApplicationsJobOpensWithApplyingDisabled() throws Exception {
		Activity main = login("13800000001", "123456");
		row(page(main, 1, 2), 0).findViewById(R.id.ll_pt_detail).performClick();
		// A job opened from an application carries disable set to "1". The detail screen then
		// draws the apply button grey, and clicking it adds no application row.
		Intent intent = started(main);
		assertEquals("1", intent.getStringExtra("disable"));
		PartTimeDeatilActivity detail = start(intent);
		assertEquals("礼仪兼职3号", text(detail, R.id.textview_job));
		assertEquals("2016-07-03到2016-08-03", text(detail, R.id.textview_work_date));
		int grey = RuntimeEnvironment.getApplication().getResources().getColor(R.color.gray_text_color);
		assertEquals(grey, ((ColorDrawable) detail.findViewById(R.id.textview_apply).getBackground()).getColor());
		// The row count is taken before the click, so any application created by it would show up
		// as a larger count.
		int applications = server.rows("applications").size();
		click(detail, R.id.textview_apply);
		assertEquals(applications, server.rows("applications").size());
	}

	@Test
	public void olderDetailScreensShowTheJobAndAppraiseReachesTheServer() throws Exception {
		login("13800000001", "123456");
		// The older detail screens read every job field as a string extra, so all values, the id
		// and salary included, are put as text.
		Intent job = new Intent().putExtra("job_id", "7").putExtra("title", "促销员兼职7号")
				.putExtra("salary", "18").putExtra("work_area", "烟台市莱山区")
				.putExtra("company_name", "烟台职达科技有限公司").putExtra("contact_name", "张经理")
				.putExtra("contact_phone", "0535-66000007").putExtra("work_time", "09:00-17:00");
		// new Intent(job) copies the job's extras, so each screen starts from the same data with
		// only its target class set.
		Sign_upActivity signUp = start(new Intent(job).setClass(RuntimeEnvironment.getApplication(), Sign_upActivity.class));
		assertEquals("促销员兼职7号", text(signUp, R.id.re_dt_title));
		assertEquals("烟台职达科技有限公司", text(signUp, R.id.post_datauls_comname));
		assertEquals("张经理", text(signUp, R.id.post_datauls_contact));
		assertEquals("0535-66000007", text(signUp, R.id.post_datauls_phone));
		assertEquals("09:00-17:00", text(signUp, R.id.worktime));
		AppraiseActivity appraise = start(new Intent(job).setClass(RuntimeEnvironment.getApplication(), AppraiseActivity.class));
		assertEquals("促销员兼职7号", text(appraise, R.id.re_dt_title));
		click(appraise, R.id.button);
		Intent write = started(appraise);
		assertEquals("7", write.getStringExtra("job_id"));
		Appraise appraisal = start(write);
		type(appraisal, R.id.edittext, "老板很好");
		click(appraisal, R.id.button1);
		// The appraisal must be stored with the typed text, job_id "7" and the logged-in user's id
		// 1, and the screen then finishes.
		StandIn.await(() -> !server.rows("appraisals").isEmpty());
		JsonObject kept = server.rows("appraisals").get(0);
		assertEquals("老板很好", kept.get("text").getAsString());
		assertEquals("7", kept.get("job_id").getAsString());
		assertEquals(1, kept.get("user_id").getAsInt());
		StandIn.await(appraisal::isFinishing);
	}
}
