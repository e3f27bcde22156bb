/*
 * Adapts a mixed list of report or exam entities to rows of exam_list_item. getView checks each
 * item's runtime type. ReportEntity rows show the name, formatted subject and grade, a subject
 * icon and the test time. ExamEntity rows show the name, formatted subject, raw grade and icon,
 * with the time view hidden. formatImg maps the numeric subject code to a drawable for both kinds.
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
import com.briletix.sdpc.bean.entity.ExamEntity;
import com.briletix.sdpc.bean.entity.ReportEntity;
import com.briletix.sdpc.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试列表适配器
 * 
 * */
public class ExamListAdapter<T> extends BaseAdapter{
	/**
	 * The element type is left open, but getView only fills in rows for ReportEntity and
	 * ExamEntity instances.
	 */
	private List<T> list = new ArrayList<T>();
	private LayoutInflater inflater;
	
	public ExamListAdapter(Context context,List<T> list){
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated and its holder built only when there is no row to recycle; otherwise
		// the holder comes back from the view's tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.exam_list_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subject = (TextView) convertView.findViewById(R.id.subject);
			holder.grade = (TextView) convertView.findViewById(R.id.grade);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// ReportEntity is tested first; its grade goes through FormatUtils.formatGrade, while an
		// ExamEntity grade is shown unformatted.
		if(list.get(position) instanceof ReportEntity){
			ReportEntity entity = (ReportEntity) list.get(position);
			holder.title.setText(entity.getReport_name());
			holder.subject.setText(FormatUtils.formatSubject(entity.getSubject()));
			holder.grade.setText(FormatUtils.formatGrade(entity.getGread()));
			holder.img.setImageResource(formatImg(entity.getSubject()));
			// Visibility is set in both branches because a recycled row may previously have shown
			// the other kind of item.
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(((ReportEntity) list.get(position)).getTest_time());
		}else if(list.get(position) instanceof ExamEntity){
			ExamEntity entity = (ExamEntity) list.get(position);
			holder.title.setText(entity.getName());
			holder.subject.setText(FormatUtils.formatSubject(entity.getSubject()));
			holder.grade.setText(entity.getGread());
			holder.img.setImageResource(formatImg(entity.getSubject()));
			holder.time.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * 根据科目格式化图片
	 * */
	private int formatImg(String subject){
		int imgRes = 0;
		// The subject string must parse as an int, or parseInt throws NumberFormatException. Codes
		// 1 to 9 select home_subject_1 to home_subject_9, so "4" gives home_subject_4, and any
		// other number leaves the result at 0.
		switch(Integer.parseInt(subject)){
		case 1:
			imgRes = R.drawable.home_subject_1;
			break;
		case 2:
			imgRes = R.drawable.home_subject_2;
			break;
		case 3:
			imgRes = R.drawable.home_subject_3;
			break;
		case 4:
			imgRes = R.drawable.home_subject_4;
			break;
		case 5:
			imgRes = R.drawable.home_subject_5;
			break;
		case 6:
			imgRes = R.drawable.home_subject_6;
			break;
		case 7:
			imgRes = R.drawable.home_subject_7;
			break;
		case 8:
			imgRes = R.drawable.home_subject_8;
			break;
		case 9:
			imgRes = R.drawable.home_subject_9;
			break;
		}
		return imgRes;
	}
	
	class ViewHolder{
		ImageView img;
		TextView title,subject,grade,time;
	}
}
