/*
 * Drives the job screens that the home tiles and the title search open, and checks which job
 * numbers each list shows, how pull-up paging grows it, and that a tapped row starts the job
 * detail with its id, contact phone and company id. Every test logs in through open, which then
 * follows the intent the tile click started. jobs reduces the row titles to their numbers, so a
 * whole page compares as one string. Some tests change StandIn's replies partway through, so the
 * order of the steps inside a test matters.
 */
package com.example.zdxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.example.zdxy.ui.ActivityList;
import com.example.zdxy.ui.GraduateMain;
import com.example.zdxy.ui.PartTimeDeatilActivity;
import com.example.zdxy.ui.PartTimeMain;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.StandIn;

public class JobListsTest extends AppTest {

	/** Logs in and opens the screen of a home tile. */
	private static Activity open(int tile) throws Exception {
		Activity main = login("13800000001", "123456");
		// The tiles exist only once the main screen has shown its home page, so the click waits
		// for the tile's view first.
		StandIn.await(() -> main.findViewById(tile) != null);
		click(main, tile);
		return start(started(main));
	}

	/** The job numbers of the list's rows, from their titles ("...兼职N号"). */
	private static String jobs(PullToRefreshListView list) {
		StringBuilder jobs = new StringBuilder();
		for (int i = 0; i < rows(list); i++) {
			String title = text(row(list, i), R.id.tv_job);
			// A title such as 收银员兼职24号 keeps what lies between the two-character 兼职 and the last
			// character, here 24, followed by a space.
			jobs.append(title.substring(title.indexOf("兼职") + 2, title.length() - 1)).append(' ');
		}
		// trim drops the final space, and an empty list gives an empty string.
		return jobs.toString().trim();
	}

	/** A tap opens the detail of the row's job with what the detail needs. */
	private static void tapOpensDetail(Activity activity, PullToRefreshListView list, int row, long jobId,
			String phone) {
		tap(list, row);
		Intent detail = started(activity);
		assertEquals(PartTimeDeatilActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(jobId, detail.getLongExtra("job_id", 0));
		assertEquals(phone, detail.getStringExtra("contact_phone"));
		// Only that some company id was passed is checked, not which one.
		assertTrue(detail.getLongExtra("job_companyid", 0) > 0);
	}

	@Test
	public void allJobsPage() throws Exception {
		Activity all = open(R.id.ll_module1);
		PullToRefreshListView list = list(all, 10);
		pullUp(list);
		// The second page brings the list to 20 rows, so row 10 is its first. Rows run down from
		// job 24, so row 10 is job 14 and its phone ends in 14.
		list(all, 20);
		tapOpensDetail(all, list, 10, 14, "0535-66000014");
		// a job's detail with nothing in its reply, then first pages with none and without a list
		StandIn.answer("person/job_findCare.do", 200, "");
		tap(list, 0);
		awaitToast("查看失败！");
		StandIn.answer("person/loadJobs.do", 200, "");
		start(PartTimeMain.class);
		awaitToast("暂无数据");
		StandIn.answer("person/loadJobs.do", 200, "{\"status\":0,\"data\":{\"voApplyList\":null}}");
		// A reply with status 0 whose list is null still builds the screen, with zero rows.
		assertEquals(0, rows(list(start(PartTimeMain.class), 0)));
	}

	@Test
	public void nearbyJobsAreThoseOfTheResumesArea() throws Exception {
		Activity near = open(R.id.ll_module2);
		// Six jobs, stepping down by four from 22.
		assertEquals("22 18 14 10 6 2", jobs(list(near, 6)));
		tapOpensDetail(near, list(near, 6), 0, 22, "0535-66000022");
	}

	@Test
	public void dailyPaidJobs() throws Exception {
		Activity daily = open(R.id.ll_module3);
		// Eight jobs, stepping down by three from 22 to 1.
		assertEquals("22 19 16 13 10 7 4 1", jobs(list(daily, 8)));
		tapOpensDetail(daily, list(daily, 8), 1, 19, "0535-66000019");
	}

	@Test
	public void highPayJobsMeetTheThresholdOfTheirPayUnit() throws Exception {
		Activity cash = open(R.id.ll_module4);
		PullToRefreshListView list = list(cash, 10);
		// The first page holds 10 rows and the first pull-up adds the last five. The next pull-up
		// finds none and shows the no-more toast, which leaves row 14, job 2, as the last row.
		assertEquals("24 22 20 19 15 14 13 12 11 10", jobs(list));
		pullUp(list);
		assertEquals("24 22 20 19 15 14 13 12 11 10 8 7 4 3 2", jobs(list(cash, 15)));
		pullUp(list);
		awaitToast("无更新数据~");
		tapOpensDetail(cash, list, 14, 2, "0535-66000002");
	}

	@Test
	public void jobsByStaffType() throws Exception {
		Activity tutor = open(R.id.ll_module5);
		// The tutor and practice tiles each show six jobs stepping by four, from 21 and from 22.
		assertEquals("21 17 13 9 5 1", jobs(list(tutor, 6)));
		tapOpensDetail(tutor, list(tutor, 6), 0, 21, "0535-66000021");
		Activity practice = open(R.id.ll_module6);
		assertEquals("22 18 14 10 6 2", jobs(list(practice, 6)));
		tapOpensDetail(practice, list(practice, 6), 5, 2, "0535-66000002");
	}

	@Test
	public void graduatePageShowsAndGoesBack() throws Exception {
		Activity graduate = open(R.id.ll_module7);
		assertTrue(graduate instanceof GraduateMain);
		click(graduate, R.id.back);
		// Back finishes the graduate screen rather than starting another.
		assertTrue(graduate.isFinishing());
	}

	@Test
	public void searchPagesThroughItsOwnMatchesFromPageOne() throws Exception {
		Activity search = open(R.id.title_search);
		PullToRefreshListView list = list(search, 10);
		pullUp(list);
		list(search, 20);
		// The list already holds 20 rows when the search runs. Its results replace those rows and
		// start again from page one.
		type(search, R.id.search_edittext, "兼职1");
		click(search, R.id.search_text);
		assertEquals("19 18 17 16 15 14 13 12 11 10", jobs(list(search, 10)));
		pullUp(list);
		// Eleven titles match: jobs 19 to 10 fill the first page, and job 1 alone is the second.
		assertEquals("19 18 17 16 15 14 13 12 11 10 1", jobs(list(search, 11)));
		tapOpensDetail(search, list, 10, 1, "0535-66000001");
	}

	@Test
	public void searchWithoutMatchesSaysSo() throws Exception {
		Activity search = open(R.id.title_search);
		list(search, 10);
		type(search, R.id.search_edittext, "宇航员");
		click(search, R.id.search_id);
		awaitToast("未查询到数据");
		// A search without matches also empties the list.
		assertEquals(0, rows(search.<PullToRefreshListView>findViewById(R.id.techan_xListView)));
		// an answer whose data holds no list
		StandIn.answer("person/job_findLike.do", 200, "{\"status\":0,\"data\":{\"voApplyList\":null}}");
		// Clearing the recorded toasts means the next wait needs a new toast, not the one left
		// from the first search.
		ShadowToast.reset();
		click(search, R.id.search_id);
		awaitToast("未查询到数据");
	}

	@Test
	public void latestActivitiesOpenTheirDetail() throws Exception {
		Activity latest = open(R.id.ll_module8);
		PullToRefreshListView list = list(latest, 3);
		assertEquals("校园招聘会", text(row(list, 0), R.id.bt_cm_title));
		// Row 2 opens an ActivityList that shows every field of the third activity.
		tap(list, 2);
		ActivityList detail = start(started(latest));
		assertEquals("志愿者招募", text(detail, R.id.title));
		assertEquals("50人", text(detail, R.id.tv_num));
		assertEquals("烟台市芝罘区", text(detail, R.id.tv_location));
		assertEquals("提供午餐", text(detail, R.id.tip));
		assertEquals("2016-07-10 07:00", text(detail, R.id.time));
		assertEquals("海滨马拉松赛事志愿者招募。", text(detail, R.id.content));
	}
}
