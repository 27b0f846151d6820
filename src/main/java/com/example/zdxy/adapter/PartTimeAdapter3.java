/*
 * Binds a list of VO_Apply records to rows built from the ps_browse_track_adapter layout. Each row
 * shows the job title, organization, area, creation date, apply and recruit numbers, salary with a
 * pay-period unit, the day report, and an icon chosen by the secondary job type. The field data is
 * the same list that addDatas and removeDatas change, so getCount, getItem and getView all read
 * whatever those calls leave in it. Rows are recycled through a ViewHolder kept as the view's tag.
 * Collect sends a GET to "person/cancelCollect.do" with the logged-in user and a job id through
 * the hosting BaseActivity, and shows a toast when the call fails.
 */
package com.example.zdxy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.util.ConstantUtil;
import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.vo.VO_Apply;
import com.example.zdxy.roundimage.RoundedImageView;
import com.example.zdxy.util.PicTypeUitl;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartTimeAdapter3 extends BaseAdapter implements View.OnClickListener{
	
	/**
	 * The adapter's own list. It holds the rows when the constructor is given no list.
	 */
	private List<VO_Apply> datas=new ArrayList<VO_Apply>();
	/**
	 * This is the caller's list itself, not a copy (or datas when there is none). Count, items and
	 * rows are all read from this list, and addDatas and removeDatas change it.
	 */
	private List<VO_Apply> data;
	/**
	 * Shared application instance; Collect reads the logged-in user's id from it.
	 */
	private ZDBApplication app=ZDBApplication.getInstance();
	private Context mContext;
	/**
	 * Field rather than local, but getView resets it before each row uses it, so one row's unit
	 * never reaches the next.
	 */
	private String wageunit;
	
	/**
	 * Used to inflate rows and show toasts; Collect casts it to BaseActivity, so that call needs a
	 * BaseActivity here.
	 */
	private Activity context;
	
	/**
	 * A null list falls back to the internal empty list, so getCount returns 0 instead of failing.
	 */
	public PartTimeAdapter3(List<VO_Apply> data,Activity context) {
		
		this.context = context;
		this.data = data != null ? data : datas;
	}

	/**
	 * Appends the given rows after the current ones; when a caller's list was passed in, that
	 * caller's list grows too. The list view redraws only after notifyDataSetChanged.
	 */
	public void addDatas(List<VO_Apply> data) {
		this.data.addAll(data);
	}
	
	/**
	 * Empties the bound list, which is the caller's own list when one was given to the
	 * constructor.
	 */
	public void removeDatas() {
		this.data.clear();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * The id is just the position, so it changes when rows are added or removed before it.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		VO_Apply  ptjob=null;
		// The record is fetched only when the list has rows; the same check guards the binding
		// below.
		if(data!=null&&data.size()>0)
		{
			ptjob=data.get(position);
		}

		// A new row view caches each child lookup in a holder stored as its tag, so a recycled
		// view skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ps_browse_track_adapter,
					null);
			holder.bt_cm_title=(TextView)convertView.findViewById(R.id.bt_cm_title);
			holder.bt_cm_name=(TextView)convertView.findViewById(R.id.bt_cm_name);
			holder.bt_cm_area=(TextView)convertView.findViewById(R.id.bt_cm_area);
			holder.bt_cm_time=(TextView)convertView.findViewById(R.id.bt_cm_time);
			holder.bt_number_apply=(TextView)convertView.findViewById(R.id.bt_number_apply);
			holder.bt_number_actual=(TextView)convertView.findViewById(R.id.bt_number_actual);
			holder.bt_salay_number=(TextView)convertView.findViewById(R.id.bt_salay_number);
			holder.bt_day_report=(TextView)convertView.findViewById(R.id.bt_day_report);
			holder.iv_company_logo=(RoundedImageView)convertView.findViewById(R.id.iv_company_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(data!=null&&data.size()>0)
		{	
			// The icon comes from the secondary job type through PicTypeUitl, not from a company
			// logo field.
			PicTypeUitl.getInstance().setImageOfType(ptjob.getSecondary_job_type(), holder.iv_company_logo);
			
			
			holder.bt_cm_title.setText(ptjob.getJob_title());	
			holder.bt_cm_name.setText(ptjob.getOrganization_names());
			holder.bt_cm_area.setText(ptjob.getWork_area());
			String time = ptjob.getCreate_time().toString();
			// Keeps the first ten characters of the creation time's text, e.g. the date part of a
			// "yyyy-MM-dd HH:mm:ss" form. Text shorter than ten characters makes substring throw.
			holder.bt_cm_time.setText(time.substring(0, 10));
			holder.bt_number_apply.setText(ptjob.getApply_numbers());
			holder.bt_number_actual.setText(ptjob.getRecruit_numbers());
			// Cleared first, so a salary with a missing or unmatched code gets an empty unit.
			wageunit = "";
			// Fat_salary holds a pay-period code that is matched against ConstantUtil.DAY, MONTH
			// and HOURS.
			if(ptjob.getFat_salary()!=null&&!"".equals(ptjob.getFat_salary()))
			{
				if(ptjob.getFat_salary().equals(ConstantUtil.DAY))
				{
					wageunit="天";
				}else if(ptjob.getFat_salary().equals(ConstantUtil.MONTH))
				{
					wageunit="月";
				}else if(ptjob.getFat_salary().equals(ConstantUtil.HOURS))
				{
					wageunit="时";
				}
				
			}
			// With salary "80" and code "2", the row shows "80/天". A null, empty or unknown code
			// shows no unit.
			holder.bt_salay_number.setText(ptjob.getSalary()+"/"+wageunit);
			holder.bt_day_report.setText(ptjob.getDay_report());
		}
		return convertView;
	}
	
	/**
	 * Holds the child views of one row, so rebinding a recycled row needs no lookups.
	 */
	public class ViewHolder {
		private TextView bt_cm_title, bt_cm_name, bt_cm_area, bt_cm_time,
		bt_number_apply,bt_number_actual,bt_salay_number,bt_day_report,
		bt_collect_send, bt_collect_cancel;
		private RoundedImageView iv_company_logo;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	
    /**
     * Builds user_id and job_id parameters and calls the cancel endpoint through the activity's
     * JSON service with its progress dialog. The reply is parsed as NoteResult.
     */
    private void Collect(long job_id){
    	
		Map<String, Object> map=new HashMap<String, Object>();
		// Needs a logged-in user; getLoginUser() is dereferenced directly.
		map.put("user_id", app.getLoginUser().getUserId());
		map.put("job_id", job_id);
		try {
			((BaseActivity)context).getJsonHttpService(((BaseActivity)context).getProgressDiaglog()).callGetService("person/cancelCollect.do", map,NoteResult.class, new JsonHttpServiceHandler<NoteResult>() {
				
				@Override
				public void onServiceError(Exception arg0) {
					Toast.makeText(context, "取消收藏失败~", 3).show();
				}
				
				@Override
				public void onServiceFinished(NoteResult noteResult) {
					// Status 0 counts as success and shows nothing; any other status shows the
					// failure toast.
					int status=noteResult.getStatus();
					if(status!=0)
					{	
						Toast.makeText(context, "取消收藏失败" , 3).show();
					}
				}
			});
		} catch (UnsupportedEncodingException e) {
			// Raised when the request cannot be encoded; the user sees a server-access error
			// toast.
			Toast.makeText(context, "访问服务器错误", 3).show();
		}

		
	}

}
