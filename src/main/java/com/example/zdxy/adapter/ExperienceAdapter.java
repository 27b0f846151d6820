/*
 * List adapter that shows VO_Apply entries as work-experience rows inflated from
 * ps_work_experience_adapter. Each row shows the job title, the organisation, the area, the
 * creation date, the salary with a unit and a type icon. Recycled rows reuse a ViewHolder stored
 * in the view tag. The caller's list is held by reference.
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
import com.example.zdxy.entity.vo.VO_Apply;
import com.example.zdxy.roundimage.RoundedImageView;
import com.example.zdxy.util.PicTypeUitl;

import java.util.List;

public class ExperienceAdapter extends BaseAdapter{

	private List<VO_Apply> data;
	private Context mContext;
	public ExperienceAdapter(List<VO_Apply> data, Context mContext) {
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
		// The position is used as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is created only for a newly inflated row and is recovered from the tag when a
		// view is recycled.
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ps_work_experience_adapter, null);
			holder.cm_title = (TextView) convertView.findViewById(R.id.we_cm_title);
			holder.cm_name = (TextView) convertView.findViewById(R.id.we_cm_name);
			holder.cm_area = (TextView) convertView.findViewById(R.id.we_cm_area);
			holder.cm_time = (TextView) convertView.findViewById(R.id.we_cm_time);
			holder.salay_number = (TextView) convertView.findViewById(R.id.we_salay_number);
			holder.iv_company_logo=(RoundedImageView) convertView.findViewById(R.id.iv_company_logo);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		VO_Apply mm = data.get(position);
		// Keeps the yyyy-MM-dd part. A shorter string throws StringIndexOutOfBoundsException.
		String t = (mm.getCreate_time().toString()).substring(0, 10);
		// The row icon is chosen from the secondary job type.
		PicTypeUitl.getInstance().setImageOfType(mm.getSecondary_job_type(), holder.iv_company_logo);
		holder.cm_title.setText(mm.getJob_title());
		holder.cm_name.setText(mm.getOrganization_names());
		holder.cm_area.setText(mm.getWork_area());
		holder.cm_time.setText(t);
		int salary=mm.getSalary();
		// Local unit string, so no value can carry over between rows.
		String dw="";
		// Calling equals on the constant handles a null salary-type code without throwing. For
		// example, 150 with the DAY code shows "150元/天", 20 with the HOURS code shows "20元/小时",
		// and an unknown or null code shows just "150".
		if(ConstantUtil.DAY.equals(mm.getFat_salary())){
			dw="元/天";
		}else if(ConstantUtil.MONTH.equals(mm.getFat_salary())){
			dw="元/月";
		}else if(ConstantUtil.HOURS.equals(mm.getFat_salary())){
			dw="元/小时";
		}
		holder.salay_number.setText(salary+dw);
		return convertView;
	}

	/**
	 * Holds the row's view references between recycles.
	 */
	public class ViewHolder{ 
		private RoundedImageView iv_company_logo;
		@SuppressWarnings("unused")
		private TextView cm_title;
		@SuppressWarnings("unused")
		private TextView cm_name;
		@SuppressWarnings("unused")
		private TextView cm_area;
		@SuppressWarnings("unused")
		private TextView cm_time;
		@SuppressWarnings("unused")
		private TextView salay_number;
	}
}
