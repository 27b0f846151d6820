/*
 * Covers the Me tab and the screens its rows open: the resume view and editors, portrait picking,
 * work experience, history, collections, messages, feedback, counsel, profile, settings, the older
 * job and resume screens, and two list adapters used on their own. Most tests log in as user 1,
 * the account with a resume, or user 2, the one without. Each screen is opened by clicking a row
 * and starting the intent that click produced. A screen's writes are checked against the rows
 * StandIn stores, read through resumeOf or server.rows, as well as against its views.
 */
package com.example.zdxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.zdxy.adapter.PartTimeAdapter2;
import com.example.zdxy.adapter.PartTimeAdapter3;
import com.example.zdxy.entity.vo.VO_Apply;
import com.example.zdxy.entity.vo.VO_PartTimeJob;
import com.example.zdxy.list.MycollectActivity;
import com.example.zdxy.list.PartTimeJobActivity;
import com.example.zdxy.ui.AmendResumeMain;
import com.example.zdxy.ui.CollectActivity;
import com.example.zdxy.ui.CounselActivity;
import com.example.zdxy.ui.LookHistoryActivity;
import com.example.zdxy.ui.MessageActivity;
import com.example.zdxy.ui.Messagedemo;
import com.example.zdxy.ui.NewResumeMain;
import com.example.zdxy.ui.OpinionActivity;
import com.example.zdxy.ui.PartTimeDeatilActivity;
import com.example.zdxy.ui.PerfectInformation;
import com.example.zdxy.ui.PersonData;
import com.example.zdxy.ui.ResumeActivity;
import com.example.zdxy.ui.ResumeActivity2;
import com.example.zdxy.ui.ResumeEditor;
import com.example.zdxy.ui.SettingActivity;
import com.example.zdxy.ui.WorkExperienceActivity;
import com.example.zdxy.ui.WorkPartTimeActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.StandIn;

public class MeTabTest extends AppTest {

	/** Logs in and shows the Me tab. */
	private static Activity me(String telNo, String password) throws Exception {
		Activity main = login(telNo, password);
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("4");
		// The exit view exists only once the Me tab's content is shown, so the helper waits for it
		// before returning.
		StandIn.await(() -> main.findViewById(R.id.exit) != null);
		return main;
	}

	/** Opens the screen of a Me tab row. */
	private static Activity row(Activity main, int id) throws Exception {
		click(main, id);
		// Clicking only records the intent, and start turns it into a running activity the test
		// can drive.
		return start(started(main));
	}

	/**
	 * Scans the stored resumes for the one whose user_id matches and returns null when the user
	 * has none. The tests call get on it only after that user's resume exists.
	 */
	private JsonObject resumeOf(long userId) {
		for (JsonObject resume : server.rows("resumes")) {
			if (resume.get("user_id").getAsLong() == userId) {
				return resume;
			}
		}
		return null;
	}

	/**
	 * ids and values pair by index, so values must be at least as long as ids; extra values are
	 * ignored.
	 */
	private static void fill(Activity activity, int[] ids, String... values) {
		for (int i = 0; i < ids.length; i++) {
			type(activity, ids[i], values[i]);
		}
	}

	@Test
	public void headerShowsTheResumesNameAndSchoolOrSaysThereIsNone() throws Exception {
		Activity main = me("13800000001", "123456");
		// The header is filled only when the resume reply arrives, so the test waits for the name.
		StandIn.await(() -> "李明".equals(text(main, R.id.user_name_pr)));
		assertEquals("烟台大学", text(main, R.id.TextView01));
		me("13800000002", "654321");
		// Showing the Me tab for the account without a resume gives the no-resume toast.
		awaitToast("您暂未填写简历！");
	}

	@Test
	public void myResumeOpensTheEditorWhoseSaveUpdatesIt() throws Exception {
		Activity main = me("13800000001", "123456");
		click(main, R.id.personal_resume);
		Intent forResult = started(main);
		ResumeActivity resume = start(forResult);
		// The shown name and area carry a trailing space.
		StandIn.await(() -> "李明 ".equals(text(resume, R.id.rs_show_name)));
		assertEquals("莱山区 ", text(resume, R.id.rs_work));
		click(resume, R.id.title_top_empty);
		ResumeEditor editor = start(started(resume));
		assertEquals(Activity.RESULT_OK, shadowOf(resume).getResultCode());
		// The resume screen finishes with RESULT_OK when it opens the editor. Handing that result
		// back to the main screen must not produce the cancel toast.
		shadowOf(main).receiveResult(forResult, shadowOf(resume).getResultCode(), null);
		assertFalse(ShadowToast.showedToast("取消"));

		type(editor, R.id.rs_editor_name, "");
		click(editor, R.id.title_top_empty);
		// Checks run in order: an empty name is rejected before the phone is looked at.
		awaitToast("输入名字哦~");
		type(editor, R.id.rs_editor_name, "李明");
		type(editor, R.id.rs_editor_phone, "12ab");
		click(editor, R.id.title_top_empty);
		// A phone with letters is rejected, and the save goes through only once all fields pass.
		awaitToast("请输入正确的联系方式");
		type(editor, R.id.rs_editor_phone, "13912345678");
		type(editor, R.id.rs_editor_school, "鲁东大学");
		click(editor, R.id.title_top_empty);
		awaitToast("修改成功");
		assertTrue(editor.isFinishing());
		assertEquals("鲁东大学", resumeOf(1).get("university").getAsString());
		assertEquals("13912345678", resumeOf(1).get("telephone").getAsString());
		// Gender is not touched in the editor, yet the saved row keeps the value the resume
		// already had.
		assertEquals("男", resumeOf(1).get("gender").getAsString());
	}

	@Test
	public void thePortraitShowsAPickedAndCroppedPicture() throws Exception {
		Activity main = me("13800000001", "123456");
		click(main, R.id.portrait);
		// Item 1 of the portrait dialog is the gallery choice, which starts a GET_CONTENT intent.
		shadowOf(question()).clickOnItem(1);
		Intent gallery = started(main);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
		Intent crop = started(main);
		// The picked picture's Uri is handed on to the crop intent.
		assertEquals(picture, crop.getData());
		Bitmap cropped = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		ImageView portrait = main.findViewById(R.id.portrait);
		// The bitmap in the crop result's data extra is set on the portrait as that very object,
		// hence assertSame.
		assertSame(cropped, ((BitmapDrawable) portrait.getDrawable()).getBitmap());
	}

	@Test
	public void theEditorCreatesTheResumeAUserLacked() throws Exception {
		login("13800000002", "654321");
		ResumeEditor editor = start(ResumeEditor.class);
		// With no resume to load, the work-area field shows only its hint.
		assertEquals("期望工作区域", ((TextView) editor.findViewById(R.id.rs_work)).getHint().toString());
		click(editor, R.id.ps_rs_gender_woman);
		// Eight ids pair with eight values in order.
		fill(editor, new int[] { R.id.rs_editor_name, R.id.rs_editor_birthday, R.id.rs_editor_to_live,
				R.id.rs_editor_area, R.id.rs_work, R.id.rs_editor_phone, R.id.rs_editor_school,
				R.id.rs_editor_my }, "王芳", "1996-01-01", "烟台市", "80", "芝罘区", "13800000002",
				"鲁东大学", "认真负责");
		click(editor, R.id.title_top_empty);
		awaitToast("修改成功");
		assertEquals("女", resumeOf(2).get("gender").getAsString());
		// The picked radio decides the gender, and rs_work is stored as expect_job.
		assertEquals("芝罘区", resumeOf(2).get("expect_job").getAsString());
	}

	@Test
	public void workExperienceListsFinishedApplicationsAndOpensTheJob() throws Exception {
		WorkExperienceActivity work = (WorkExperienceActivity) row(me("13800000001", "123456"),
				R.id.personal_work_background);
		PullToRefreshListView list = list(work, 2);
		assertEquals("话务员兼职7号", text(row(list, 0), R.id.we_cm_title));
		// The time column holds a 10-character date such as 2016-06-07.
		assertEquals(10, text(row(list, 0), R.id.we_cm_time).length());
		tap(list, 0);
		WorkPartTimeActivity job = start(started(work));
		// The salary shows without its pay unit.
		assertEquals("15", text(job, R.id.textview_salary));
		assertEquals("2016-06-07", text(job, R.id.textview_publish_time));
		// its applications, not its pay period
		assertEquals("1", text(job, R.id.textview_look_times));
		click(job, R.id.button_consult);
		Intent dial = started(job);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0535-66000007", dial.getDataString());
	}

	@Test
	public void historyListsOpenedJobsNewestFirstAndClears() throws Exception {
		Activity main = me("13800000001", "123456");
		for (long job : new long[] { 3, 5 }) {
			start(new Intent(main, PartTimeDeatilActivity.class).putExtra("job_id", job));
		}
		// Each detail opened by job id stores a history row, and the test waits for both.
		StandIn.await(() -> server.rows("history").size() == 2);
		LookHistoryActivity history = (LookHistoryActivity) row(main, R.id.personal_look_history);
		PullToRefreshListView list = list(history, 2);
		// The newest comes first: job 5 at row 0 and job 3 at row 1.
		assertTrue(text(row(list, 0), R.id.tv_job).endsWith("5号"));
		tap(list, 1);
		Intent detail = started(history);
		assertEquals(3L, detail.getLongExtra("job_id", 0));
		assertEquals("0535-66000003", detail.getStringExtra("contact_phone"));
		// In this data the company id equals the job id.
		assertEquals(3L, detail.getLongExtra("job_companyid", 0));
		click(history, R.id.refresh);
		awaitToast("清空成功~！");
		assertEquals(0, rows(list));
		// Clearing empties both the list and the stored history.
		assertTrue(server.rows("history").isEmpty());
	}

	@Test
	public void collectionsRemoveOneByLongPressOrAll() throws Exception {
		Activity main = me("13800000001", "123456");
		for (long job : new long[] { 2, 4, 6 }) {
			click(start(new Intent(main, PartTimeDeatilActivity.class).putExtra("job_id", job)), R.id.button_collect);
			// Waiting for each toast lets each collect finish before the next detail opens.
			awaitToast("收藏成功");
		}
		CollectActivity collect = (CollectActivity) row(main, R.id.personal_collect);
		PullToRefreshListView list = list(collect, 3);
		assertTrue(text(row(list, 0), R.id.bt_cm_title).endsWith("6号"));
		ListView lv = list.getRefreshableView();
		// Position 1 of the inner ListView is the first data row. The later tap on row 0 finding
		// job 4 shows that job 6 was the one removed.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		confirmDialog();
		awaitToast("刪除成功~");
		assertEquals(2, rows(list));
		tap(list, 0);
		assertEquals(4L, started(collect).getLongExtra("job_id", 0));
		click(collect, R.id.refresh);
		awaitToast("清空成功~！");
		StandIn.await(() -> server.rows("collections").isEmpty());
		click(collect, R.id.refresh);
		// A second clear on an empty collection reports that there is nothing to clear.
		awaitToast("无须清理了~亲~");
	}

	@Test
	public void messagesPageOpenAndClear() throws Exception {
		MessageActivity messages = (MessageActivity) row(me("13800000001", "123456"), R.id.my_message);
		PullToRefreshListView list = list(messages, 10);
		pullUp(list);
		// The second page adds only one message, so row 10 is the single message on it.
		list(messages, 11);
		assertEquals("录取通知", text(row(list, 10), R.id.adapter_title));
		tap(list, 10);
		Messagedemo demo = start(started(messages));
		assertEquals("录取通知", text(demo, R.id.title_top_bar));
		assertEquals("2016-06-21 09:30", text(demo, R.id.time));
		assertEquals("您报名的派单兼职1号已被录取，请按时到岗。", text(demo, R.id.content));
		click(messages, R.id.refresh);
		awaitToast("清空成功~！");
		// Clearing empties the list.
		assertEquals(0, rows(list));
	}

	@Test
	public void feedbackChecksItsEmailAndIsKept() throws Exception {
		OpinionActivity opinion = (OpinionActivity) row(me("13800000001", "123456"), R.id.personal_advice);
		click(opinion, R.id.opinion_bt);
		// Feedback is checked in order: empty text first, then the email format, and only then is
		// it sent.
		awaitToast("请填写反馈信息~");
		type(opinion, R.id.opinion_text, "希望多些周末兼职");
		type(opinion, R.id.e_mail, "not-an-email");
		click(opinion, R.id.opinion_bt);
		awaitToast("请输入正确的邮箱格式~");
		type(opinion, R.id.e_mail, "liming@example.com");
		click(opinion, R.id.opinion_bt);
		awaitToast("反馈成功");
		// A successful send finishes the screen.
		assertTrue(opinion.isFinishing());
		JsonObject kept = server.rows("feedback").get(0);
		assertEquals("希望多些周末兼职", kept.get("information").getAsString());
		assertEquals("liming@example.com", kept.get("contact_way").getAsString());
	}

	@Test
	public void counselClearCacheAndUpdateRows() throws Exception {
		Activity main = me("13800000001", "123456");
		click(main, R.id.personal_counsel);
		Intent call = started(main);
		// Counsel places the call directly with ACTION_CALL instead of opening the dialer.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		click(main, R.id.clear_cash);
		awaitToast("清除完毕");
		click(main, R.id.check_update);
		awaitToast("正在查询最新版本...");
		assertTrue(start(CounselActivity.class).findViewById(android.R.id.content) != null);
	}

	@Test
	public void profileShowsAndIsChanged() throws Exception {
		login("13800000001", "123456");
		PersonData data = start(PersonData.class);
		StandIn.await(() -> "李明".equals(text(data, R.id.ps_datauls_name)));
		assertEquals("175", text(data, R.id.ps_datauls_height));
		click(data, R.id.amend_data);
		PerfectInformation perfect = start(started(data));
		click(perfect, R.id.btn_person_info);
		// Saving with empty fields is refused before anything is sent.
		awaitToast("所有内容必须填写！");
		fill(perfect, new int[] { R.id.pi_text1, R.id.pi_text2, R.id.pi_text3, R.id.pi_text4,
				R.id.pi_text5, R.id.pi_text6, R.id.pi_text7, R.id.pi_text8 }, "李明", "176", "1995-05-01",
				"370600199505010011", "10001", "liming@example.com", "烟台大学", "烟台市");
		click(perfect, R.id.radioOne);
		click(perfect, R.id.btn_person_info);
		awaitToast("修改成功");
		// A successful save starts PersonData again, and a fresh one shows the changed height once
		// its reply arrives.
		assertEquals(PersonData.class.getName(), started(perfect).getComponent().getClassName());
		PersonData again = start(PersonData.class);
		StandIn.await(() -> "176".equals(text(again, R.id.ps_datauls_height)));
	}

	@Test
	public void olderResumeScreensShowAmendAndCreateTheSameResume() throws Exception {
		login("13800000001", "123456");
		ResumeActivity2 hub = start(ResumeActivity2.class);
		StandIn.await(() -> "李明".equals(text(hub, R.id.re_datauls_name)));
		click(hub, R.id.new_resume);
		// The hub refuses to create a resume while one already exists.
		awaitToast("已有简历请下方点击修改");
		click(hub, R.id.amend_resume);
		AmendResumeMain amend = start(started(hub));
		// the resume is shown, and what is left as it is goes back as it was
		assertEquals("李明", text(amend, R.id.resume_text1));
		assertEquals("Hardworking student", text(amend, R.id.resume_text9));
		assertTrue(((RadioButton) amend.findViewById(R.id.resume_man)).isChecked());
		type(amend, R.id.resume_text6, "福山区");
		click(amend, R.id.btn_resume);
		awaitToast("修改成功");
		assertEquals(ResumeActivity.class.getName(), started(amend).getComponent().getClassName());
		// resume_text6 is stored as the area.
		assertEquals("福山区", resumeOf(1).get("area").getAsString());
		assertEquals("烟台大学", resumeOf(1).get("university").getAsString());
		assertEquals("男", resumeOf(1).get("gender").getAsString());

		login("13800000002", "654321");
		ResumeActivity2 none = start(ResumeActivity2.class);
		// For the account without a resume, the hub asks for a new one.
		awaitToast("请创建新的简历");
		click(none, R.id.new_resume);
		NewResumeMain create = start(started(none));
		int[] form = { R.id.resume_text1, R.id.resume_text2, R.id.resume_text3, R.id.resume_text4,
				R.id.resume_text5, R.id.resume_text6, R.id.resume_text8, R.id.resume_text9 };
		// The third value leaves resume_text3, stored as the university, empty, so the first save
		// is refused.
		fill(create, form, "王芳", "1996-01-01", "", "17712345678", "wangfang@example.com", "芝罘区",
				"80", "认真负责，做过两年家教。");
		click(create, R.id.resume_women);
		click(create, R.id.btn_resume);
		awaitToast("请填写完整");
		type(create, R.id.resume_text3, "鲁东大学");
		click(create, R.id.btn_resume);
		awaitToast("创建成功");
		assertEquals("鲁东大学", resumeOf(2).get("university").getAsString());
		assertEquals("女", resumeOf(2).get("gender").getAsString());
		assertEquals("17712345678", resumeOf(2).get("telephone").getAsString());
		assertEquals("认真负责，做过两年家教。", resumeOf(2).get("self_introduction").getAsString());
	}

	@Test
	public void settingsRows() throws Exception {
		login("13800000001", "123456");
		SettingActivity settings = start(SettingActivity.class);
		click(settings, R.id.setting_tab1);
		awaitToast("清楚完毕");
		click(settings, R.id.setting_tab2);
		awaitToast("已经是最新版本");
		click(settings, R.id.setting_tab3);
		assertEquals(OpinionActivity.class.getName(), started(settings).getComponent().getClassName());
		// The third settings row starts the feedback screen and finishes the settings screen.
		assertTrue(settings.isFinishing());
	}

	private static void assertShowsCompanyAndContact(Activity detail) {
		assertEquals("烟台职达科技有限公司", text(detail, R.id.post_datauls_comname));
		assertEquals("张经理", text(detail, R.id.post_datauls_contact));
		assertEquals("0535-66000011", text(detail, R.id.post_datauls_phone));
		assertEquals("09:00-17:00", text(detail, R.id.worktime));
	}

	@Test
	public void olderJobScreensCollectApplyAndCancel() throws Exception {
		login("13800000001", "123456");
		// This screen takes job_id as a String extra, where the other tests pass a long.
		Intent job = new Intent().putExtra("job_id", "11").putExtra("title", "服务员兼职11号")
				.putExtra("company_name", "烟台职达科技有限公司").putExtra("contact_name", "张经理")
				.putExtra("contact_phone", "0535-66000011").putExtra("work_time", "09:00-17:00");
		PartTimeJobActivity recruit = start(new Intent(job).setClass(RuntimeEnvironment.getApplication(),
				PartTimeJobActivity.class));
		assertEquals("服务员兼职11号", text(recruit, R.id.re_dt_title));
		assertShowsCompanyAndContact(recruit);
		click(recruit, R.id.lin1);
		awaitToast("收藏成功");
		click(recruit, R.id.lin1);
		awaitToast("您已经收藏了");
		click(recruit, R.id.lin2);
		awaitToast("报名成功");
		click(recruit, R.id.lin2);
		// lin1 collects and lin2 applies, and a second press of each reports that it was already
		// done.
		awaitToast("您已经报名了");
		MycollectActivity collected = start(new Intent(job).setClass(RuntimeEnvironment.getApplication(),
				MycollectActivity.class));
		assertShowsCompanyAndContact(collected);
		click(collected, R.id.lin1);
		// The collected screen's lin1 cancels the collection, so a second cancel finds nothing to
		// remove and fails.
		awaitToast("取消收藏");
		click(collected, R.id.lin1);
		awaitToast("取消失败");
		click(collected, R.id.lin2);
		// The application made on the recruit screen is reported here too.
		awaitToast("您已报名");
	}

	@Test
	public void partTimeAdapter3PagesRowsInAndClearsThem() {
		PartTimeAdapter3 none = new PartTimeAdapter3(null, null);
		assertEquals(0, none.getCount());
		none.addDatas(Arrays.asList(new VO_Apply()));
		// The adapter counts a null list as empty and still takes added rows.
		assertEquals(1, none.getCount());
		List<VO_Apply> rows = new ArrayList<VO_Apply>();
		PartTimeAdapter3 adapter = new PartTimeAdapter3(rows, null);
		adapter.addDatas(Arrays.asList(new VO_Apply(), new VO_Apply()));
		assertEquals(2, adapter.getCount());
		adapter.removeDatas();
		// removeDatas drops every row.
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void partTimeAdapter2ShowsTheSalary() {
		VO_PartTimeJob job = new VO_PartTimeJob();
		job.setJob_title("家教兼职4号");
		job.setSalary(60);
		PartTimeAdapter2 adapter = new PartTimeAdapter2(new ArrayList<VO_PartTimeJob>(Arrays.asList(job)),
				RuntimeEnvironment.getApplication());
		// With no convertView and no parent, getView inflates a fresh row, whose salary shows as a
		// bare number.
		View row = adapter.getView(0, null, null);
		assertEquals("60", text(row, R.id.salary_aa));
	}
}
