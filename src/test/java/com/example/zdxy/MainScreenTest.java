/*
 * Exercises the main screen after login: its four tabs, the home and part-time lists with their
 * paging and their retries after failures, the tiles and search that start other screens, and the
 * job detail opened from a home row. The detail tests cover its history record and its collect,
 * apply, call and share actions. Effects on the server side are checked through the rows StandIn
 * stores under a table name. Several tests stop the server or set failing replies before a step
 * and restore them afterwards, so the assertions depend on the order of those calls.
 */
package com.example.zdxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.example.zdxy.ui.GraduateMain;
import com.example.zdxy.ui.LatestActivity;
import com.example.zdxy.ui.NearActivity;
import com.example.zdxy.ui.PartTimeDeatilActivity;
import com.example.zdxy.ui.PartTimeMain;
import com.example.zdxy.ui.PracticeMain;
import com.example.zdxy.ui.PrivateTutorMain;
import com.example.zdxy.ui.ResumeEditor;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import testsupport.AppTest;
import testsupport.StandIn;

public class MainScreenTest extends AppTest {

	/** Logs in and opens the job of the home list's row. */
	private static PartTimeDeatilActivity openJob(String telNo, String password, int row) throws Exception {
		Activity main = login(telNo, password);
		// The row index counts from the top of the first home page, where row 0 is job 24.
		tap(list(main, 10), row);
		return start(started(main));
	}

	@Test
	public void theMainScreenHasFourTabs() throws Exception {
		Activity main = login("13800000001", "123456");
		ShadowTabHost tabs = shadowOf((FragmentTabHost) main.findViewById(android.R.id.tabhost));
		String[] titles = { "首页", "兼职", "状态", "我的" };
		for (int i = 0; i < 4; i++) {
			// The tab specs are tagged "1" to "4" in order, so index i looks up tag i + 1.
			View indicator = shadowOf(tabs.getSpecByTag(String.valueOf(i + 1))).getIndicatorAsView();
			assertEquals(titles[i], text(indicator, R.id.text));
			assertNotNull(((ImageView) indicator.findViewById(R.id.img)).getDrawable());
		}
		// After login the home tab, tag "1", is the current one.
		assertEquals("1", tabs.getCurrentTabSpec().getTag());
		assertNotNull(main.findViewById(R.id.auto_indicate_view));
	}

	@Test
	public void homeListPagesUntilTheJobsEnd() throws Exception {
		Activity main = login("13800000001", "123456");
		PullToRefreshListView home = list(main, 10);
		assertEquals("收银员兼职24号", text(row(home, 0), R.id.tv_job));
		assertEquals("烟台开发区教育中心", text(row(home, 0), R.id.tv_company));
		// a job without a pay unit shows none, whatever the row before it showed
		assertEquals("3500/月", text(row(home, 0), R.id.tv_salary));
		// Row 1 is a job without salary or unit, and it shows just 0/.
		assertEquals("0/", text(row(home, 1), R.id.tv_salary));
		pullUp(home);
		// The 24 jobs come in pages of 10: the list goes to 10, then 20, then 24, and the fourth
		// request returns nothing.
		StandIn.await(() -> rows(home) == 20);
		pullUp(home);
		StandIn.await(() -> rows(home) == 24);
		pullUp(home);
		awaitToast("无更新数据~");
		assertEquals(24, rows(home));
		// back on the tab, the list starts again from the newest jobs
		FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("4");
		// Leaving the home tab and coming back reloads the list from its first page.
		tabs.setCurrentTabByTag("1");
		assertEquals("收银员兼职24号", text(row(list(main, 10), 0), R.id.tv_job));
	}

	@Test
	public void homeTilesAndSearchOpenTheirScreens() throws Exception {
		Activity main = login("13800000001", "123456");
		list(main, 10);
		int[] tiles = { R.id.ll_module1, R.id.ll_module2, R.id.ll_module3, R.id.ll_module4,
				R.id.ll_module5, R.id.ll_module6, R.id.ll_module7, R.id.ll_module8, R.id.title_search };
		Class<?>[] screens = { PartTimeMain.class, NearActivity.class, Dailypart_timeActivity.class,
				CashspaceActivity.class, PrivateTutorMain.class, PracticeMain.class, GraduateMain.class,
				LatestActivity.class, PartTimeActivity.class };
		// Tiles and screens pair by index, and each click is checked against the intent it
		// started.
		for (int i = 0; i < tiles.length; i++) {
			click(main, tiles[i]);
			assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
		}
		ViewPager banner = main.findViewById(R.id.auto_indicate_view);
		// The banner starts on a fixed item and advances by exactly one on its own, with no user
		// action.
		assertEquals(1073741820, banner.getCurrentItem());
		StandIn.await(() -> banner.getCurrentItem() == 1073741821);
	}

	@Test
	public void partTimeTabAsksAgainForAPageThatFailed() throws Exception {
		Activity main = login("13800000001", "123456");
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("2");
		PullToRefreshListView jobs = list(main, 10);
		server.stop();
		pullUp(jobs);
		awaitToast("服务器无响应");
		// The restarted server replaces the inherited field, so later server calls reach the
		// running instance.
		server = StandIn.start();
		pullUp(jobs);
		StandIn.await(() -> rows(jobs) == 20);
		// the page that failed, not the one after it
		assertTrue(text(row(jobs, 10), R.id.tv_job).endsWith("14号"));
		FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("4");
		tabs.setCurrentTabByTag("2");
		assertTrue(text(row(list(main, 10), 0), R.id.tv_job).endsWith("24号"));
	}

	/** Pulls the list up as the user's gesture does: the list shows it refreshes, then loads. */
	private static void pullUpRefreshing(PullToRefreshListView list) throws Exception {
		// Puts the list into its refreshing state before the load, so the checks below can see
		// that the load's end clears that state.
		list.setRefreshing(false);
		pullUp(list);
	}

	@Test
	public void homeListLoadsAgainWhatFailed() throws Exception {
		// the first load fails, so a pull-up asks for the first page
		StandIn.answer("person/loadJobs.do", 500, "down");
		Activity main = login("13800000001", "123456");
		awaitToast("服务器无响应");
		PullToRefreshListView home = list(main, 0);
		// Passing 0 and null restores the normal reply, as the 10 rows that follow show.
		StandIn.answer("person/loadJobs.do", 0, null);
		pullUpRefreshing(home);
		StandIn.await(() -> rows(home) == 10);
		assertEquals("收银员兼职24号", text(row(home, 0), R.id.tv_job));
		// Advancing the main looper by two seconds lets delayed work on the main thread run before
		// isRefreshing is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(home.isRefreshing());
		// a pull-up that fails ends its refresh, and the next one asks for that page again
		StandIn.answer("person/loadJobs.do", 500, "down");
		pullUpRefreshing(home);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(home.isRefreshing());
		StandIn.answer("person/loadJobs.do", 0, null);
		pullUpRefreshing(home);
		StandIn.await(() -> rows(home) == 20);
		// Job 14 at row 10 again shows that the failed second page was the one requested, not the
		// page after it.
		assertTrue(text(row(home, 10), R.id.tv_job).endsWith("14号"));
	}

	@Test
	public void aJobWithoutAPayUnitOpensAndAFailedDetailSaysSo() throws Exception {
		// the detail's history record gets a reply with nothing in it
		StandIn.answer("history/add.do", 200, "");
		Activity main = login("13800000001", "123456");
		PullToRefreshListView home = list(main, 10);
		tap(home, 1);
		// The detail shows the same 0/ as the row for a job without a pay unit.
		assertEquals("0/", text(start(started(main)), R.id.textview_salary));
		// a reply with nothing in it
		StandIn.answer("person/job_findCare.do", 200, "");
		tap(home, 0);
		awaitToast("查看失败！");
	}

	@Test
	public void aJobsDetailShowsWhatTheListPassesAndIsRecorded() throws Exception {
		PartTimeDeatilActivity detail = openJob("13800000001", "123456", 0);
		assertEquals("收银员兼职24号", text(detail, R.id.textview_job));
		assertEquals("烟台开发区教育中心", text(detail, R.id.textview_company));
		assertEquals("3500/月", text(detail, R.id.textview_salary));
		assertEquals("完工结", text(detail, R.id.text_jsfs));
		assertEquals("2016-06-24", text(detail, R.id.textview_publish_time));
		assertEquals("2016-07-24到2016-08-24", text(detail, R.id.textview_work_date));
		assertEquals("烟台市福山区福海路", text(detail, R.id.textview_location));
		// The history record is sent after the detail opens, so the test waits for the stored row.
		StandIn.await(() -> server.rows("history").size() == 1);
		assertEquals("24", server.rows("history").get(0).get("job_id").getAsString());
		// its applications reached its recruit number
		assertEquals("报名已满", text(detail, R.id.textview_apply));
		int applications = server.rows("applications").size();
		click(detail, R.id.textview_apply);
		// Applying to a full job stores no new application.
		assertEquals(applications, server.rows("applications").size());
	}

	@Test
	public void collectAJob() throws Exception {
		// Row 2 is job 22, counting down from 24; its phone ends in 22.
		PartTimeDeatilActivity detail = openJob("13800000001", "123456", 2);
		click(detail, R.id.button_collect);
		awaitToast("收藏成功");
		click(detail, R.id.button_collect);
		awaitToast("已收藏");
		// Collecting a second time shows the already-collected toast and adds no second row.
		assertEquals(1, server.rows("collections").size());
	}

	@Test
	public void applyForAJob() throws Exception {
		PartTimeDeatilActivity detail = openJob("13800000001", "123456", 2);
		click(detail, R.id.textview_apply);
		awaitToast("报名成功，请等待录取");
		click(detail, R.id.textview_apply);
		awaitToast("您已报名该兼职");
	}

	@Test
	public void applyingWithoutAResumeOffersTheResumeEditor() throws Exception {
		// The second account has no resume, so applying asks about one instead of applying.
		PartTimeDeatilActivity detail = openJob("13800000002", "654321", 2);
		click(detail, R.id.textview_apply);
		AlertDialog dialog = question();
		assertEquals("您还没有简历，请先填写简历", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's positive button starts the resume editor from the detail.
		assertEquals(ResumeEditor.class.getName(), started(detail).getComponent().getClassName());
	}

	@Test
	public void callAboutAJob() throws Exception {
		PartTimeDeatilActivity detail = openJob("13800000001", "123456", 2);
		click(detail, R.id.button_consult);
		Intent dial = started(detail);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0535-66000022", dial.getDataString());
	}

	@Test
	public void shareAJob() throws Exception {
		PartTimeDeatilActivity detail = openJob("13800000001", "123456", 2);
		click(detail, R.id.textview_share);
		// The chooser is started through the application, while the detail itself records no
		// started activity and stays open.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("职达校园", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("share.html"));
		assertFalse(detail.isFinishing());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
