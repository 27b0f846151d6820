/*
 * Adapter that shows a list of job applications in one of three row layouts, chosen by a mode
 * fixed at construction: 1 for awaiting admission, 2 for awaiting work, 3 for awaiting evaluation.
 * Each row's action areas carry the row's VO_Apply as their tag and use the adapter itself as
 * click listener. onClick reads that tag, opens a CustomAlertDialog, and on confirm calls one of
 * the request methods, which send GET calls through the host BaseActivity's JSON service and
 * report the outcome as toasts. The cancel, complete and evaluate actions remove the row from the
 * shared list right after starting the request, without waiting for the reply. The host must be a
 * BaseActivity, because every request casts the context to it.
 */
package com.example.zdxy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.entity.Common;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.vo.VO_Apply;
import com.example.zdxy.entity.vo.VO_PartTimeJob;
import com.example.zdxy.roundimage.RoundedImageView;
import com.example.zdxy.ui.PartTimeDeatilActivity;
import com.example.zdxy.util.CustomAlertDialog;
import com.google.gson.reflect.TypeToken;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are inflated with a null parent, which is why the InflateParams lint is suppressed. The
 * same ids are looked up in three different layouts, which is why CutPasteId is suppressed.
 */
@SuppressLint({"InflateParams", "CutPasteId"})
public class ApplyAdapter extends BaseAdapter implements View.OnClickListener {
	// The list reference is kept as passed, with no copy made. onClick removes entries from this
	// same list object, so the caller sees those removals too.
	private List<VO_Apply> data;
	private Activity context;
	// The row layout mode. getView has a layout only for the values 1, 2 and 3; the two-argument
	// constructor leaves it at 0.
	private int type = 0;
	// Leaves type at 0, so getView matches none of its three layouts.
	public ApplyAdapter(List<VO_Apply> data, Activity mContext) {
		this.data = data;
		this.context = mContext;
	}
	// type picks one layout for every row, as described at the type field.
	public ApplyAdapter(List<VO_Apply> data, Activity context,int type) {
		this.data = data;
		this.context = context;
		this.type = type;
	}
	// Returns the BaseAdapter default. The list therefore treats all rows as one view type, which
	// fits because the mode applies to the whole adapter.
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows.
		return data == null ? 0 : data.size();
	}
	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever onClick removes an earlier row.
		return position;
	}
	// Ignores convertView and inflates a fresh layout with a fresh holder on every call. The
	// holder is never stored on the view. Listeners are attached first, then the texts and tags
	// are filled from the row's VO_Apply.
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 viewHolder1 = null;
		ViewHolder2 viewHolder2 = null;
		ViewHolder3 viewHolder3 = null;
		VO_Apply ptjob = null;
		// The row is read only when the list is non-empty.
		if (data != null && data.size() > 0) {
			ptjob = this.data.get(position);
		}
		// A local copy of the mode, used by both switches below so they pick the same holder.
		int showType = this.type;
		switch (showType) {
		case 1:// 待录取
			viewHolder1 = new ViewHolder1();
			convertView = LayoutInflater.from(context).inflate(R.layout.parttimeadapter_dailuqu, null);
			viewHolder1.iv_company_logo = (RoundedImageView) convertView.findViewById(R.id.iv_company_logo);
			viewHolder1.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
			viewHolder1.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			viewHolder1.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
			viewHolder1.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder1.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
			viewHolder1.iv_remind = (ImageView) convertView.findViewById(R.id.iv_remind);
			viewHolder1.tv_remind = (TextView) convertView.findViewById(R.id.tv_remind);
			viewHolder1.ll_remind = (LinearLayout) convertView.findViewById(R.id.ll_remind);
			viewHolder1.ll_cancel = (LinearLayout) convertView.findViewById(R.id.ll_cancel);
			viewHolder1.ll_pt_detail = (LinearLayout) convertView.findViewById(R.id.ll_pt_detail);
			// All action areas share this adapter as listener; onClick tells them apart by view
			// id.
			viewHolder1.ll_remind.setOnClickListener(this);
			viewHolder1.ll_cancel.setOnClickListener(this);
			viewHolder1.ll_pt_detail.setOnClickListener(this);
			break;
		case 2:// 待工作
			viewHolder2 = new ViewHolder2();
			convertView = LayoutInflater.from(context).inflate(R.layout.parttimeadapter_daigongzuo, null);
			viewHolder2.iv_company_logo = (RoundedImageView) convertView.findViewById(R.id.iv_company_logo);
			viewHolder2.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
			viewHolder2.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			viewHolder2.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
			viewHolder2.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder2.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
			viewHolder2.ll_saygoodbye = (LinearLayout) convertView.findViewById(R.id.ll_saygoodbye);
			viewHolder2.ll_pt_detail = (LinearLayout) convertView.findViewById(R.id.ll_pt_detail);
			viewHolder2.ll_complete = (LinearLayout) convertView.findViewById(R.id.ll_complete);
			viewHolder2.ll_complete.setOnClickListener(this);
			viewHolder2.ll_saygoodbye.setOnClickListener(this);
			viewHolder2.ll_pt_detail.setOnClickListener(this);
			break;
		case 3:// 待评价
			viewHolder3 = new ViewHolder3();
			convertView = LayoutInflater.from(context).inflate(R.layout.parttimeadapter_daipingjia, null);
			viewHolder3.iv_company_logo = (RoundedImageView) convertView.findViewById(R.id.iv_company_logo);
			viewHolder3.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
			viewHolder3.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			viewHolder3.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
			viewHolder3.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder3.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
			viewHolder3.ll_evaluate = (LinearLayout) convertView.findViewById(R.id.ll_evaluate);
			viewHolder3.ll_pt_detail = (LinearLayout) convertView.findViewById(R.id.ll_pt_detail);
			viewHolder3.ll_evaluate.setOnClickListener(this);
			viewHolder3.ll_pt_detail.setOnClickListener(this);
			break;
		}
		// The time text is cut to its first ten characters, so a value formatted as yyyy-MM-dd
		// HH:mm:ss shows as yyyy-MM-dd. A string shorter than ten characters makes substring throw
		// StringIndexOutOfBoundsException.
		String time = ptjob.getCreate_time().toString();
		if (data != null && data.size() > 0) {
			switch (showType) {
			case 1:// 待录取
				viewHolder1.tv_job.setText(ptjob.getJob_title());
				viewHolder1.tv_company.setText(ptjob.getOrganization_names());
				viewHolder1.tv_location.setText(ptjob.getWork_area());
				viewHolder1.tv_time.setText(time.substring(0, 10));
				viewHolder1.tv_salary.setText(String.valueOf(ptjob.getSalary()));
				// The tags let onClick find which application a click belongs to, since the
				// listener is shared by all rows.
				viewHolder1.ll_remind.setTag(ptjob);
				viewHolder1.ll_cancel.setTag(ptjob);
				viewHolder1.ll_pt_detail.setTag(ptjob);
				viewHolder1.iv_company_logo.setTag(ptjob);
				String hasRemind = ptjob.getHas_remind();
				// "1" marks a reminder already sent. The remind icon and text are greyed out and
				// the area stops taking clicks, which matches what the confirm handler in onClick
				// does at once.
				if("1".equals(hasRemind)){
					ImageView iv_remind = ((ImageView) viewHolder1.ll_remind.findViewById(R.id.iv_remind));
					iv_remind.setImageDrawable(context.getResources().getDrawable(R.drawable.remind_gray));
					TextView tv_remind = ((TextView) viewHolder1.ll_remind.findViewById(R.id.tv_remind));
					tv_remind.setTextColor(context.getResources().getColor(R.color.gray_text_color));
					viewHolder1.ll_remind.setClickable(false);
				} else {
					// a view reused from a reminded row is set back
					viewHolder1.iv_remind.setImageDrawable(context.getResources().getDrawable(R.drawable.remind));
					viewHolder1.tv_remind.setTextColor(Color.parseColor("#333333"));
					viewHolder1.ll_remind.setClickable(true);
				}
				break;
			case 2:// 待工作
				viewHolder2.tv_job.setText(ptjob.getJob_title());
				viewHolder2.tv_company.setText(ptjob.getOrganization_names());
				viewHolder2.tv_location.setText(ptjob.getWork_area());
				viewHolder2.tv_time.setText(time.substring(0, 10));
				viewHolder2.tv_salary.setText(String.valueOf(ptjob.getSalary()));
				viewHolder2.ll_complete.setTag(ptjob);
				viewHolder2.ll_saygoodbye.setTag(ptjob);
				viewHolder2.ll_pt_detail.setTag(ptjob);
				viewHolder2.iv_company_logo.setTag(ptjob);
				break;
			case 3:// 待评价
				viewHolder3.tv_job.setText(ptjob.getJob_title());
				viewHolder3.tv_company.setText(ptjob.getOrganization_names());
				viewHolder3.tv_location.setText(ptjob.getWork_area());
				viewHolder3.tv_time.setText(time.substring(0, 10));
				viewHolder3.tv_salary.setText(String.valueOf(ptjob.getSalary()));
				viewHolder3.ll_evaluate.setTag(ptjob);
				viewHolder3.ll_pt_detail.setTag(ptjob);
				viewHolder3.iv_company_logo.setTag(ptjob);
				break;
			}
		}
		return convertView;
	}
	// Receives clicks from every row's action areas. It reads the clicked view's tag, builds a
	// dialog for that action, and does the real work only in the dialog's confirm listener. Each
	// listener captures v, so the tag is read again when the button is pressed.
	@Override
	public void onClick(final View v) {
		// These lookups matter only for the remind area, whose children are greyed out after
		// confirming. For any other clicked layout they find nothing, and the results are not
		// used.
		final ImageView iv_remind = (ImageView) ((LinearLayout) v).findViewById(R.id.iv_remind);
		final TextView tv_remind = ((TextView) ((LinearLayout) v).findViewById(R.id.tv_remind));
		// All four dialog layouts are inflated on every click, but each case uses only one of
		// them.
		final View view_ppw_admitted_ok = LayoutInflater.from(context).inflate(R.layout.ppw_admitted_ok, null);
		final View view_ppw_admitted_no = LayoutInflater.from(context).inflate(R.layout.ppw_admitted_no, null);
		final View view_ppw_work_confirm = LayoutInflater.from(context).inflate(R.layout.ppw_work_confirm, null);
		final View view_ppw_ma_evaluation = LayoutInflater.from(context).inflate(R.layout.ppw_ma_evaluation, null);
		// A new dialog is built for each click, so no dialog state carries over between rows.
		final CustomAlertDialog dialog = new CustomAlertDialog(context);
		switch (v.getId()) {
		case R.id.ll_remind:
			Button btn_confirm = (Button)view_ppw_admitted_ok.findViewById(R.id.btn_confirm);
			btn_confirm.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View arg0) {
					try {
						// A null tag means the view was never bound to a row; only a toast is
						// shown. The greying below still runs.
						if(v.getTag() != null){
							// The request runs asynchronously. The lines after the try grey out
							// and disable the button straight away, whatever the server replies;
							// the row keeps that state when it is drawn again.
							sendData_remind(((VO_Apply)v.getTag()).getApply_id() );
							((VO_Apply) v.getTag()).setHas_remind("1");
						}else{
							Toast.makeText(context, "提醒数据异常失败", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();
					iv_remind.setImageDrawable(context.getResources().getDrawable(R.drawable.remind_gray));
					tv_remind.setTextColor(context.getResources().getColor(R.color.gray_text_color));
					v.setClickable(false);
				}
			});
			dialog.setView(view_ppw_admitted_ok);
			dialog.show();
			break;
		case R.id.ll_cancel:
			Button btn_confirm2 = (Button)view_ppw_admitted_no.findViewById(R.id.btn_confirm);
			// The four reason check boxes from the refusal layout; their labels become the reason
			// text.
			final CheckBox checkBox1 = (CheckBox)view_ppw_admitted_no.findViewById(R.id.ppw_cb_1);
			final CheckBox checkBox2 = (CheckBox)view_ppw_admitted_no.findViewById(R.id.ppw_cb_2);
			final CheckBox checkBox3 = (CheckBox)view_ppw_admitted_no.findViewById(R.id.ppw_cb_3);
			final CheckBox checkBox4 = (CheckBox)view_ppw_admitted_no.findViewById(R.id.ppw_cb_4);
			btn_confirm2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						if( v.getTag() != null){
							// At least one reason is required. Returning here leaves the dialog
							// open and the row in the list, so the user can tick a box and press
							// again.
							if(!checkBox1.isChecked() && !checkBox2.isChecked() && !checkBox3.isChecked() && !checkBox4.isChecked()){
								Toast.makeText(context, "请至少选择一个原因", Toast.LENGTH_SHORT).show();
								return;
							}
							// Checked labels are joined in box order, each followed by a
							// semicolon. For example, boxes 1 and 3 with labels A and C give
							// "A;C;".
							String reason = "";
							if(checkBox1.isChecked()){
								reason += checkBox1.getText() + ";";
							}
							if(checkBox2.isChecked()){
								reason += checkBox2.getText() + ";";
							}
							if(checkBox3.isChecked()){
								reason += checkBox3.getText() + ";";
							}
							if(checkBox4.isChecked()){
								reason += checkBox4.getText() + ";";
							}
							// Flag "0" is the branch that sendData_applyResult reports as a
							// cancellation.
							sendData_applyResult(((VO_Apply)v.getTag()).getApply_id(),"0",reason);
						}else{
							Toast.makeText(context, "取消异常失败", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();
					// The row is removed by object equality and the list redrawn as soon as the
					// request is started, whatever the server answers. With a null tag, nothing
					// matches and the list stays as it is.
					data.remove(v.getTag());
					ApplyAdapter.this.notifyDataSetChanged();
				}
			});
			dialog.setView(view_ppw_admitted_no);
			dialog.show();
			break;
		// Say-goodbye reuses the refusal layout and its reason rules, and sends the same "0"
		// result as a cancel.
		case R.id.ll_saygoodbye:
			Button btn_confirm4 = (Button)view_ppw_admitted_no.findViewById(R.id.btn_confirm);
			final CheckBox checkBox11 = (CheckBox)view_ppw_admitted_no.findViewById(R.id.ppw_cb_1);
			final CheckBox checkBox22 = (CheckBox)view_ppw_admitted_no.findViewById(R.id.ppw_cb_2);
			final CheckBox checkBox33 = (CheckBox)view_ppw_admitted_no.findViewById(R.id.ppw_cb_3);
			final CheckBox checkBox44 = (CheckBox)view_ppw_admitted_no.findViewById(R.id.ppw_cb_4);
			btn_confirm4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						if( v.getTag() != null){
							if(!checkBox11.isChecked() && !checkBox22.isChecked() && !checkBox33.isChecked() && !checkBox44.isChecked()){
								Toast.makeText(context, "请至少选择一个原因", Toast.LENGTH_SHORT).show();
								return;
							}
							String reason = "";
							if(checkBox11.isChecked()){
								reason += checkBox11.getText() + ";";
							}
							if(checkBox22.isChecked()){
								reason += checkBox22.getText() + ";";
							}
							if(checkBox33.isChecked()){
								reason += checkBox33.getText() + ";";
							}
							if(checkBox44.isChecked()){
								reason += checkBox44.getText() + ";";
							}
							sendData_applyResult(((VO_Apply)v.getTag()).getApply_id(),"0",reason);
						}else{
							Toast.makeText(context, "取消异常失败", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();
					data.remove(v.getTag());
					ApplyAdapter.this.notifyDataSetChanged();
				}
			});
			dialog.setView(view_ppw_admitted_no);
			dialog.show();
			break;
		case R.id.ll_complete:
			Button btn_confirm3 = (Button)view_ppw_work_confirm.findViewById(R.id.btn_confirm);
			TextView text_confirm = (TextView)view_ppw_work_confirm.findViewById(R.id.text_confirm);
			// The confirmation layout is shared, so its prompt text is set here for the complete
			// action.
			text_confirm.setText("确认【已完成工作】并【领取薪资】了么？");
			btn_confirm3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						if( v.getTag() != null){
							// Flag "1" is the branch reported as a confirmation. The reason is a
							// fixed text, not user input.
							sendData_applyResult(((VO_Apply)v.getTag()).getApply_id(),"1","个人确认【工作完成】");
						}else{
							Toast.makeText(context, "异常失败", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();
					data.remove(v.getTag());
					ApplyAdapter.this.notifyDataSetChanged();
				}
			});
			dialog.setView(view_ppw_work_confirm);
			dialog.show();
			break;
		case R.id.ll_evaluate:
			final RatingBar room_ratingbar = (RatingBar)view_ppw_ma_evaluation.findViewById(R.id.room_ratingbar);
			Button btn_ma_evaluation = (Button)view_ppw_ma_evaluation.findViewById(R.id.btn_ma_evaluation);
			btn_ma_evaluation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The rating is read when the button is pressed, not when the dialog opens. It
					// is sent as its float text, so 3.5 stars becomes "3.5".
					float rating = room_ratingbar.getRating();
					try {
						if( v.getTag() != null){
							sendData_evaluate(((VO_Apply)v.getTag()).getApply_id(), String.valueOf(rating));
						}else{
							Toast.makeText(context, "评价异常失败", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();
					//评价后直接删除
					data.remove(v.getTag());
					ApplyAdapter.this.notifyDataSetChanged();
				}
			});
			dialog.setView(view_ppw_ma_evaluation);
			dialog.show();
			break;
		// Both the logo and the detail area open the job detail for the tagged application.
		case R.id.iv_company_logo://兼职信息详情
		case R.id.ll_pt_detail:
			// The detail cases use the tag without a null check.
			VO_Apply apply = (VO_Apply)v.getTag();
			long apply_id = apply.getApply_id();
			//查看兼职详情
			try {
				getDataXQ(apply_id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	// Holds the views looked up for a mode 1 row. getView fills only some of these fields.
	public class ViewHolder1 {
		RoundedImageView iv_company_logo;
		TextView tv_job;
		TextView tv_company;
		TextView tv_location;
		TextView tv_time;
		TextView tv_salary;
		ImageView iv_remind;
		TextView tv_remind;
		LinearLayout ll_remind;
		LinearLayout ll_cancel;
		LinearLayout ll_pt_detail;
		TextView textview_person_job;
		TextView textview_person_name;
		RatingBar ratingbar_star;
		ImageView imageview_person_head;
	}
	// Holds the views looked up for a mode 2 row: the say-goodbye, detail and complete areas.
	public class ViewHolder2 {
		RoundedImageView iv_company_logo;
		TextView tv_job;
		TextView tv_company;
		TextView tv_location;
		TextView tv_time;
		TextView tv_salary;
		LinearLayout ll_saygoodbye;
		LinearLayout ll_pt_detail;
		LinearLayout ll_complete;
		TextView textview_person_job;
		TextView textview_person_name;
		RatingBar ratingbar_star;
		ImageView imageview_person_head;
	}
	// Holds the views looked up for a mode 3 row: the evaluate and detail areas.
	public class ViewHolder3 {
		RoundedImageView iv_company_logo;
		TextView tv_job;
		TextView tv_company;
		TextView tv_location;
		TextView tv_time;
		TextView tv_salary;
		LinearLayout ll_evaluate;
		LinearLayout ll_pt_detail;
		TextView textview_person_job;
		TextView textview_person_name;
		RatingBar ratingbar_star;
		ImageView imageview_person_head;
	}
	/**
	 * 查看兼职详情 apply_id
	 * @param apply_id
	 * @throws Exception
	 */
	public void getDataXQ(final long apply_id) throws Exception {
		// Asks for page 1 with a page size of 1, so at most one job is expected back. On a status
		// of 0 with data, that job is copied field by field into intent extras to open
		// PartTimeDeatilActivity. Any other outcome ends in a toast.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("apply_id", apply_id);
		params.put("currentPage", 1);
		params.put("pageSize", 1);
		((BaseActivity) context).getJsonHttpService(((BaseActivity) context).getProgressDiaglog()).callGetService(
				"apply/findApplyPartTimeJob.do", params, NoteResult.class,
				new JsonHttpServiceHandler<NoteResult>() {

					@Override
					public void onServiceError(Exception arg0) {
						Toast.makeText(context, "查询兼职详情信息请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onServiceFinished(NoteResult result) {
						if (result == null) {
							Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
						}else {
							if (result.getStatus() == 0 && result.getData() != null) {
								// The data field is turned back into text and parsed again with
								// the activity's Gson as a Common, whose job list holds the
								// result.
								Common com = ((BaseActivity) context).getGson()
										.fromJson(result.getData().toString(), new TypeToken<Common>() {}.getType());
								if (com != null && com.getVoPartTimeJobList() != null) {
									if (com.getVoPartTimeJobList().size() > 0) {
										// Only the first job of the list is used.
										VO_PartTimeJob job = com.getVoPartTimeJobList().get(0);
										Intent intent = new Intent(context,PartTimeDeatilActivity.class);
										intent.putExtra("job_id", job.getJob_id() );
										intent.putExtra("title", job.getJob_title() );
										// Trimmed to ten characters as in getView, so the detail
										// screen gets the same date part.
										intent.putExtra("time", job.getCreate_time().toString().substring(0, 10));
										intent.putExtra("staff_type", job.getSecondary_job_type() );
										intent.putExtra("day_report", job.getDay_report());
										intent.putExtra("recruit_numbers", job.getRecruit_numbers() );
										intent.putExtra("salary", String.valueOf(job.getSalary()) );
										intent.putExtra("gender_need", job.getGender_need() );
										intent.putExtra("settlement", job.getSettlement() );
										intent.putExtra("royalty", job.getRoyalty() );
										intent.putExtra("welfare", job.getWelfare() );
										intent.putExtra("work_date", job.getWork_date() );
										intent.putExtra("work_dateEnd", job.getWork_date_end() );
										intent.putExtra("work_start", job.getWork_start() );
										intent.putExtra("work_end", job.getWork_end() );
										intent.putExtra("work_area", job.getWork_area() );
										intent.putExtra("work_area1", job.getWork_area1() );
										intent.putExtra("job_content", job.getJob_content() );
										intent.putExtra("company_name", job.getOrganization_names() );
										intent.putExtra("contact_phone", job.getContact_phone() );
										intent.putExtra("job_companyid", job.getJob_companyId() );
										intent.putExtra("apply_numbers", job.getApply_numbers() );
										// A fixed "1" for the detail screen's disable extra.
										intent.putExtra("disable", "1" );
										context.startActivity(intent);
									}else if (com.getVoPartTimeJobList().size() == 0) {
										Toast.makeText(context, "无数据", Toast.LENGTH_SHORT).show();
									}
								}else{
									Toast.makeText(context, "查询兼职详情信息失败", Toast.LENGTH_SHORT).show();
								}
							}else {
								Toast.makeText(context, "查询兼职详情信息失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}
	/**
	 * 投递人 申请兼职 提醒
	 * @param apply_id
	 * @throws Exception
	 */
	public void sendData_remind(final long apply_id) throws Exception {
		// Sends the reminder for one application. The caller has already greyed the row out, so
		// the reply only decides which toast appears.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("apply_id", apply_id);
		params.put("flag", "2");
		((BaseActivity) context).getJsonHttpService(((BaseActivity) context).getProgressDiaglog()).callGetService(
				"apply/addApplyRemind.do", params, NoteResult.class,
				new JsonHttpServiceHandler<NoteResult>() {
					@Override
					public void onServiceError(Exception arg0) {
						Toast.makeText(context, "提醒请求失败", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onServiceFinished(NoteResult result) {
						if (result == null) {
							Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
						}else {
							if(result.getStatus() == 0 ){
								Toast.makeText(context, "提醒成功", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(context, "提醒失败:"+result.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}
	/**
	 * 投递人 确认完成或取消申请
	 * @param apply_id
	 * @throws Exception
	 */
	public void sendData_applyResult(final long apply_id,final String passFlag,final String reason) throws Exception {
		// Sends a result for one application: passFlag "1" confirms, any other value is reported
		// as a cancellation. The reason is URL-encoded as UTF-8 before it goes into the
		// parameters, so "A;B;" is sent as "A%3BB%3B" and spaces become "+".
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("apply_id", apply_id);
		params.put("flag", passFlag);
		params.put("com_flag", "2");
		params.put("reason", URLEncoder.encode(reason, "utf-8"));
		((BaseActivity) context).getJsonHttpService(((BaseActivity) context).getProgressDiaglog()).callGetService(
				"apply/addApplyResult.do", params, NoteResult.class,
				new JsonHttpServiceHandler<NoteResult>() {
					@Override
					public void onServiceError(Exception arg0) {
						Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onServiceFinished(NoteResult result) {
						if (result == null) {
							Toast.makeText(context, "请求异常失败", Toast.LENGTH_SHORT).show();
						}else {
							if(result.getStatus() == 0 ){
								// A status of 0 means success, and the message depends only on
								// passFlag.
								if("1".equals(passFlag))
									Toast.makeText(context, "确认成功", Toast.LENGTH_SHORT).show();
								else
									Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
							}else{
								// Any non-zero status shows the server's message after the failure
								// text.
								Toast.makeText(context, "请求失败:"+result.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}
	/**
	 * 投递人 评价
	 * @param apply_id
	 * @param rating
	 * @throws Exception
	 */
	public void sendData_evaluate(final long apply_id,String rating) throws Exception {
		// Sends the star rating for one application as the "star" parameter. The row has already
		// been removed by the caller, so a failure shows only as a toast.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("apply_id", apply_id);
		params.put("flag", "2");
		params.put("star", rating);
		
		((BaseActivity) context).getJsonHttpService(((BaseActivity) context).getProgressDiaglog()).callGetService(
				"apply/addApplyEvalute.do", params, NoteResult.class,
				new JsonHttpServiceHandler<NoteResult>() {
					@Override
					public void onServiceError(Exception arg0) {
						Toast.makeText(context, "评价请求失败", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onServiceFinished(NoteResult result) {
						if (result == null) {
							Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
						}else {
							// A status of 0 counts as success; any other status shows the server's
							// message.
							if(result.getStatus() == 0 ){
								Toast.makeText(context, "评价成功", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(context, "评价失败:"+result.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}
}
