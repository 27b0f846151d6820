/*
 * List adapter that shows VO_Apply job applications in rows inflated from parttimeadapter_jianzhi.
 * Each row shows the title, the organisation, the area, the creation date, the salary with its
 * unit, the applied and total recruit counts, and a type icon. Row views are recycled through a
 * ViewHolder kept in the view tag. The adapter holds the caller's list by reference, so changes to
 * that list appear after the adapter is notified of them.
 */
package com.example.zdxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.common.util.ConstantUtil;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.entity.vo.VO_Apply;
import com.example.zdxy.roundimage.RoundedImageView;
import com.example.zdxy.util.PicTypeUitl;

import java.util.List;

/**
 *主页兼职适配器
 */
public class AllPartTimeAdapter extends BaseAdapter{

	private List<VO_Apply> data;
	private Context context;
	private ZDBApplication app;
	/**
	 * Shared across all rows, so getView resets it on every call.
	 */
	private String wageunit;
	
	public AllPartTimeAdapter(List<VO_Apply> data, Context context) {
		super();
		this.context = context;
		this.data = data;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered; the holder is stored in the
		// tag so findViewById runs once per row view.
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.parttimeadapter_jianzhi, null);
			holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
			holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_all_num = (TextView) convertView.findViewById(R.id.tv_all_num); 
			holder.day_report=(TextView) convertView.findViewById(R.id.day_report);
			holder.iv_company_logo=(RoundedImageView) convertView.findViewById(R.id.iv_company_logo);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		VO_Apply mm = data.get(position);
		
		// The icon is chosen from the secondary job type.
		PicTypeUitl.getInstance().setImageOfType(mm.getSecondary_job_type(), holder.iv_company_logo);
	
		holder.tv_job.setText(mm.getJob_title());
		holder.tv_company.setText(mm.getOrganization_names());
		holder.tv_location.setText(mm.getWork_area());
		String time = mm.getCreate_time().toString();
		// Keeps the first 10 characters of the creation time, the date part; a shorter string
		// throws StringIndexOutOfBoundsException.
		holder.tv_time.setText(time.substring(0, 10));
		
		// Without this reset, a row with no salary-type code would show the unit of the previously
		// bound row.
		wageunit = "";
		// A null or empty code leaves the unit empty; an unrecognised code does too. For example,
		// a salary of 120 with the DAY code shows "120/天", and with no code it shows "120/".
		if(mm.getFat_salary()==null||"".equals(mm.getFat_salary())){
			
		}else {
			if(mm.getFat_salary().equals(ConstantUtil.DAY)){
				wageunit="天";
			} else if(mm.getFat_salary().equals(ConstantUtil.MONTH)){
				wageunit="月";
			} else if(mm.getFat_salary().equals(ConstantUtil.HOURS)){
				wageunit="时";
			} 
		}
		
		holder.tv_salary.setText(mm.getSalary() + "/"+ wageunit);
		
		holder.tv_num.setText(mm.getApply_numbers());
		//总人数
		holder.tv_all_num.setText(mm.getRecruit_numbers());
		holder.day_report.setText(mm.getDay_report());
		return convertView;
	}
	/**
	 * Caches the row's view references so that recycled rows skip the lookups.
	 */
	public class ViewHolder{ 
		private RoundedImageView iv_company_logo;
		@SuppressWarnings("unused")
		private TextView tv_job;
		@SuppressWarnings("unused")
		private TextView tv_company;
		@SuppressWarnings("unused")
		private TextView tv_location;
		@SuppressWarnings("unused")
		private TextView tv_time;
		@SuppressWarnings("unused")
		private TextView tv_salary;
		@SuppressWarnings("unused")
		private TextView tv_num;
		@SuppressWarnings("unused")
		private TextView tv_all_num;
		@SuppressWarnings("unused")
		private TextView day_report;

	}
}
