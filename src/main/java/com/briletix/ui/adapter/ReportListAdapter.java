/*
 * Binds ReportEntity rows into report_list_item_layout rows, reusing recycled views through a
 * ViewHolder kept in each view's tag. The subject icon comes from the private formatImg table, and
 * the subject and grade text come from FormatUtils. The time shown is the test time. The payment
 * icon and unread dot are set for every row from its mark and is_look values, with no display-mode
 * switch.
 */
package com.briletix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletix.bean.entity.ReportEntity;
import com.briletix.sdpc.R;
import com.briletix.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportListAdapter extends BaseAdapter{

	private List<ReportEntity> list = new ArrayList<ReportEntity>();
	private LayoutInflater inflater;
	
	private Context context;
	
	/**
	 * The caller's list is kept by reference, so the adapter reflects whatever that list holds
	 * when getView runs.
	 */
	public ReportListAdapter(Context context, List<ReportEntity> list) {
		this.list = list;
		this.context = context; 
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups happen only for fresh rows; recycled rows reuse the holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.report_list_item_layout, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.red_circle_img = (ImageView) convertView.findViewById(R.id.red_circle_img);
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.pay_status_iv = (ImageView) convertView.findViewById(R.id.pay_status_iv);
			holder.subject_tv = (TextView) convertView.findViewById(R.id.subject_tv);
			holder.grade_tv = (TextView) convertView.findViewById(R.id.grade_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ReportEntity entity = list.get(position);
		holder.img.setImageResource(formatImg(entity.getSubject()));
		holder.title_tv.setText(entity.getReport_name());
		holder.subject_tv.setText(FormatUtils.formatSubject(entity.getSubject()));
		holder.grade_tv.setText(FormatUtils.formatGrade(entity.getGread()));
		holder.time_tv.setText(list.get(position).getTest_time());
		// mark "1" shows pay_status_img_2 and "2" shows pay_status_img_1. Any other value sets the
		// icon GONE, so the row closes up that space.
		if(entity.getMark().equals("1")){
			holder.pay_status_iv.setVisibility(View.VISIBLE);
			holder.pay_status_iv.setImageResource(R.mipmap.pay_status_img_2);
		}else if(entity.getMark().equals("2")){
			holder.pay_status_iv.setVisibility(View.VISIBLE);
			holder.pay_status_iv.setImageResource(R.mipmap.pay_status_img_1);
		}else{
			holder.pay_status_iv.setVisibility(View.GONE);
		}
		// is_look "0" shows the unread dot and "1" hides it.
		if(entity.getIs_look().equals("0")){
			holder.red_circle_img.setVisibility(View.VISIBLE);
		}else if(entity.getIs_look().equals("1")){
			holder.red_circle_img.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	 /**
	  * Parses the subject code as a decimal int and maps 1 through 9 to the matching home_subject
	  * icon. For example, "4" gives R.mipmap.home_subject_4. Any other number leaves id at 0. A
	  * non-numeric string makes Integer.parseInt throw NumberFormatException before any mapping.
	  */
	 private int formatImg(String subject) {
			int id = 0;

			switch (Integer.parseInt(subject)) {
			case 1:
				id = R.mipmap.home_subject_1;
				break;
			case 2:
				id = R.mipmap.home_subject_2;
				break;
			case 3:
				id = R.mipmap.home_subject_3;
				break;
			case 4:
				id = R.mipmap.home_subject_4;
				break;
			case 5:
				id = R.mipmap.home_subject_5;
				break;
			case 6:
				id = R.mipmap.home_subject_6;
				break;
			case 7:
				id = R.mipmap.home_subject_7;
				break;
			case 8:
				id = R.mipmap.home_subject_8;
				break;
			case 9:
				id = R.mipmap.home_subject_9;
				break;
			}
			return id;
		}

	
	
	class ViewHolder {
		ImageView img, pay_status_iv, red_circle_img;
		TextView title_tv, subject_tv, grade_tv, time_tv;
	}

	
	
}
