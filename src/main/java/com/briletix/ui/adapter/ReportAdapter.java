/*
 * Binds a list of ReportResponse rows into report_item_layout rows of a list view, reusing
 * recycled rows through a ViewHolder stored as each view's tag. getView fills the subject icon,
 * title, subject, grade and time, using FormatUtils for the icon, subject and grade. It then uses
 * pageType to set the unread dot and payment-status icon: mode 1 hides both, and mode 2 drives
 * them from each row's is_look and mark values.
 */
package com.briletix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletix.bean.http.ReportResponse;
import com.briletix.sdpc.R;
import com.briletix.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends BaseAdapter{

	private List<ReportResponse> list = new ArrayList<ReportResponse>();
	
	/**
	 * Display mode fixed at construction; getView acts only on the values 1 and 2.
	 */
	private int pageType = 1;
	
	private LayoutInflater inflater;
	
	/**
	 * The caller's list is kept by reference, so later changes to it appear once the adapter is
	 * notified.
	 */
	public ReportAdapter(Context context, List<ReportResponse> list, int pageType) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.pageType = pageType; 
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
		// Row ids are plain positions, so an id changes when rows before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a fresh row; a recycled row gets its cached
		// holder back from the tag. Because of that reuse, each bound value below must be set on
		// every call, or the row keeps a previous row's content.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.report_item_layout, null);
			holder.subject_iv = (ImageView) convertView.findViewById(R.id.subject_iv);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subject_tv = (TextView) convertView.findViewById(R.id.subject_tv);
			holder.grade_tv = (TextView) convertView.findViewById(R.id.grade_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.pay_status_iv = (ImageView) convertView.findViewById(R.id.pay_status_iv);
			holder.red_circle_img = (ImageView) convertView.findViewById(R.id.red_circle_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ReportResponse entity = list.get(position);
		holder.subject_iv.setImageResource(FormatUtils.formatImg(list.get(position).getSubject()));
		holder.title.setText(list.get(position).getReport_name());
		holder.subject_tv.setText(FormatUtils.formatSubject(list.get(position).getSubject()));
		holder.grade_tv.setText(FormatUtils.formatGrade(list.get(position).getGread()));
		holder.time_tv.setText(list.get(position).getCtime());
		// Mode 1 hides both the payment icon and the unread dot for every row.
		if(pageType == 1){
			holder.pay_status_iv.setVisibility(View.GONE);
			holder.red_circle_img.setVisibility(View.GONE);
		} else if(pageType == 2){
			// is_look "0" shows the unread dot and "1" hides it.
			if(list.get(position).getIs_look().equals("0")){
				holder.red_circle_img.setVisibility(View.VISIBLE);
			}else if(list.get(position).getIs_look().equals("1")){
				holder.red_circle_img.setVisibility(View.GONE);
			}
			// mark "1" shows pay_status_img_2 and "2" shows pay_status_img_1. Any other value
			// makes the icon INVISIBLE, so it still keeps its space in the row.
			if(entity.getMark().equals("1")){
				holder.pay_status_iv.setVisibility(View.VISIBLE);
				holder.pay_status_iv.setImageResource(R.mipmap.pay_status_img_2);
			}else if(entity.getMark().equals("2")){
				holder.pay_status_iv.setVisibility(View.VISIBLE);
				holder.pay_status_iv.setImageResource(R.mipmap.pay_status_img_1);
			}else{
				holder.pay_status_iv.setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView subject_iv, pay_status_iv, red_circle_img;
		TextView title, subject_tv, grade_tv, time_tv;
	}
	
}
