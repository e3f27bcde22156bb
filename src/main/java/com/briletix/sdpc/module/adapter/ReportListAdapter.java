/*
 * Binds a list of report entities to list-view rows and reuses inflated rows through a holder
 * stored as each row's tag. For each position, getView reads the entity and fills in several parts
 * of the row. These are a subject icon from formatImg, the title, subject and grade text formatted
 * by FormatUtils, the test time, a pay-status badge and an unread dot. The constructor keeps the
 * caller's list, so later changes to that list appear once the owner asks the adapter to redraw.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.ReportEntity;
import com.briletix.sdpc.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

// 报告列表适配器
public class ReportListAdapter extends BaseAdapter {

	private List<ReportEntity> list = new ArrayList<ReportEntity>();
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Keeps the caller's list itself, replacing the empty list from the field initializer.
	 */
	public ReportListAdapter(Context context, List<ReportEntity> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A row is inflated and its children looked up only when no recycled view is offered;
		// recycled rows get the same holder back from their tag, so findViewById runs once per
		// row.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.report_list_item_layout,
					null);
			holder.img = (ImageView) convertView.findViewById(R.id.img); // 学科图标
			holder.red_circle_img = (ImageView) convertView
					.findViewById(R.id.red_circle_img); // 阅读标识
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv); // 报告题目
			holder.pay_status_iv = (ImageView) convertView
					.findViewById(R.id.pay_status_iv); // 支付状态
			holder.subject_tv = (TextView) convertView
					.findViewById(R.id.subject_tv); // 学科
			holder.grade_tv = (TextView) convertView.findViewById(R.id.grade_tv); // 年级
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv); // 考试时间
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ReportEntity entity = list.get(position);

		// 学科图标
		holder.img.setImageResource(formatImg(entity.getSubject()));
		// 报告题目
		holder.title_tv.setText(entity.getReport_name());

		 // 学科
		holder.subject_tv.setText(FormatUtils.formatSubject(entity.getSubject()));
		// 年级
		holder.grade_tv.setText(FormatUtils.formatGrade(entity.getGread()));
		// 考试时间
		holder.time_tv.setText(list.get(position).getTest_time());

		 // 支付状态
		if(entity.getMark().equals("1")){
			// Mark "1" shows pay_status_img_2 and mark "2" shows pay_status_img_1; any other mark
			// sets GONE, so a recycled row does not keep an earlier badge.
			holder.pay_status_iv.setVisibility(View.VISIBLE);
			holder.pay_status_iv.setImageResource(R.drawable.pay_status_img_2);
		}else if(entity.getMark().equals("2")){
			holder.pay_status_iv.setVisibility(View.VISIBLE);
			holder.pay_status_iv.setImageResource(R.drawable.pay_status_img_1);
		}else{
			holder.pay_status_iv.setVisibility(View.GONE); 
		}

		// 阅读标识
		if(entity.getIs_look().equals("0")){
			// Is_look "0" shows the red dot; "1" hides it with GONE, which also frees its layout
			// space.
			holder.red_circle_img.setVisibility(View.VISIBLE);
		}else if(entity.getIs_look().equals("1")){
			holder.red_circle_img.setVisibility(View.GONE);
		}

		return convertView;
	}

	// 格式化学科图标
	private int formatImg(String subject) {
		// Subject codes 1 to 9 map to the matching home_subject drawable, e.g. "4" gives
		// home_subject_4; any other number returns 0, and a non-numeric string makes
		// Integer.parseInt throw NumberFormatException.
		int img_id = 0;

		switch (Integer.parseInt(subject)) {
		case 1:
			img_id = R.drawable.home_subject_1;
			break;
		case 2:
			img_id = R.drawable.home_subject_2;
			break;
		case 3:
			img_id = R.drawable.home_subject_3;
			break;
		case 4:
			img_id = R.drawable.home_subject_4;
			break;
		case 5:
			img_id = R.drawable.home_subject_5;
			break;
		case 6:
			img_id = R.drawable.home_subject_6;
			break;
		case 7:
			img_id = R.drawable.home_subject_7;
			break;
		case 8:
			img_id = R.drawable.home_subject_8;
			break;
		case 9:
			img_id = R.drawable.home_subject_9;
			break;
		}

		return img_id;
	}

	class ViewHolder {
		ImageView img; // 学科图标
		TextView title_tv; // 报告题目
		TextView subject_tv; // 学科
		TextView grade_tv; // 年级
		TextView time_tv; // 考试时间
		ImageView red_circle_img; // 阅读标识
		ImageView pay_status_iv; // 支付状态
	}

}
