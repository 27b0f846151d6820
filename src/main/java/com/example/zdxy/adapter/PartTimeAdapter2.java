/*
 * List adapter that shows VO_PartTimeJob postings in rows inflated from parttimeadapter. Each row
 * shows the title, the job type, the work date, the salary, the area and the recruit count.
 * Recycled rows reuse a ViewHolder kept in the view tag. The caller's list is held by reference,
 * and no salary unit is added.
 */
package com.example.zdxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zdxy.R;
import com.example.zdxy.entity.vo.VO_PartTimeJob;

import java.util.List;

/**
 *岗位信息适配器
 */
public class PartTimeAdapter2 extends BaseAdapter{


	private List<VO_PartTimeJob> data;
	private Context mContext;


	public PartTimeAdapter2(List<VO_PartTimeJob> data, Context mContext) {
		super();
		this.data = data;

		this.mContext = mContext;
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
		// The position is used as the id, so ids are not stable when the list changes.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the view lookups happen only for new rows; recycled rows take their holder
		// from the tag.
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.parttimeadapter, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.job_aa = (TextView) convertView.findViewById(R.id.job_aa);
			holder.publishtime = (TextView) convertView.findViewById(R.id.publishtime);
			holder.salary_aa = (TextView) convertView.findViewById(R.id.salary_aa);
			holder.area_aa = (TextView) convertView.findViewById(R.id.area_aa);
			holder.personsum_aa = (TextView) convertView.findViewById(R.id.personsum_aa);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		VO_PartTimeJob mm = data.get(position);

		
		holder.title.setText(mm.getJob_title());
		holder.job_aa.setText(mm.getJob_type());
		// The work date is shown as-is, with no truncation or formatting.
		holder.publishtime.setText(mm.getWork_date());//发布时间
		// String.valueOf shows the salary as a plain number with no unit, for example "3000".
		holder.salary_aa.setText(String.valueOf(mm.getSalary()));//薪酬
		holder.area_aa.setText(mm.getWork_area());//地区
		holder.personsum_aa.setText(mm.getRecruit_numbers());//招聘人数

		return convertView;
	}

	/**
	 * Caches the six text views of a row so that rebinding a recycled row needs no lookups.
	 */
	public class ViewHolder{ 	

		private TextView title;//岗位
		private TextView job_aa;//工种
		private TextView publishtime;//发布时间
		private TextView salary_aa;//月薪
		private TextView area_aa;//工作地点

		private TextView personsum_aa;//招聘人数
	}
}
