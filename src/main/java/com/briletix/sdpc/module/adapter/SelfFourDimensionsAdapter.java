/*
 * Shows one row per subject dimension. Each row has its name, personal and full score, rates, a
 * multi-value ring progress view, and a proficiency label with a face image. refreshData swaps in
 * a new list and dimension index and redraws. setSchoolType stores the school type and union test
 * id that choose the average caption but does not redraw, so call it before refreshData or before
 * the list first appears. Rows are recycled through a holder kept as the view tag.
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
import com.briletix.sdpc.bean.entity.FourDimensionsEntity;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.view.IndicateProgressView;

import java.util.ArrayList;
import java.util.List;

// 学科四大维度适配器
public class SelfFourDimensionsAdapter extends BaseAdapter {

	private List<FourDimensionsEntity> list = new ArrayList<FourDimensionsEntity>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Set only through refreshData; the value 3 stops the last row from getting the yellow left
	 * edge.
	 */
	private int dimensionType = 0; // 第几个维度
	private int schoolType = 0; // 学校类型
	/**
	 * Read only when schoolType is 1, to choose between the area-average and grade-average
	 * caption.
	 */
	private int union_test_id; // 大于1时显示区域平均

	public SelfFourDimensionsAdapter(Context context, List<FourDimensionsEntity> list) {
		this.context = context;
		this.list = list;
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
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.four_dimensions_item_layout, null);
			holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1); // 成绩标识（左上角）
			holder.dimension_tv = (TextView) convertView.findViewById(R.id.dimension_tv); // 维度文本
			holder.full_mark_tv = (TextView) convertView.findViewById(R.id.full_mark_tv); // 满分值
			holder.indicate_progress = (IndicateProgressView) convertView
					.findViewById(R.id.indicate_progress); // 四大维度环形进度条
			holder.differentiated_degree_tv = (TextView) convertView
					.findViewById(R.id.differentiated_degree_tv); // 区分度
			holder.grade_score_average_tv = (TextView) convertView
					.findViewById(R.id.grade_score_average_tv); // 年级得分率
			holder.class_score_average_tv = (TextView) convertView
					.findViewById(R.id.class_score_average_tv); // 熟练度
			holder.iv_1 = (ImageView) convertView.findViewById(R.id.iv_1); // 小人
			holder.left_line = convertView.findViewById(R.id.left_line); // 左边线
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Outside dimension 3, only the last row's left edge is yellow_fb; e.g. with 4 rows,
		// position 3 is yellow and positions 0 to 2 white. Every branch sets a colour, so recycled
		// rows lose an earlier yellow.
		if(dimensionType == 3){
			holder.left_line.setBackgroundColor(context.getResources().getColor(R.color.white));
		}else{
			if(position == list.size() - 1){
				holder.left_line.setBackgroundColor(context.getResources().getColor(R.color.yellow_fb));
			}else{
				holder.left_line.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
		}

		FourDimensionsEntity entity = list.get(position);
		
		// School type 1 captions the average "区域平均" when union_test_id exceeds 1 and "年级平均"
		// otherwise; types 2 and 3 both use "全体平均".
		if(schoolType == 1){
			if(union_test_id > 1){
				holder.tv_1.setText("区域平均");
			}else if(union_test_id <= 1){
				holder.tv_1.setText("年级平均");
			}
		}else if(schoolType == 2){
			holder.tv_1.setText("全体平均");
		}else if(schoolType == 3){
			holder.tv_1.setText("全体平均");
		}
		
		holder.dimension_tv.setText(entity.getName()); // 维度文本
		holder.full_mark_tv.setText("个人得分：" + entity.getScore() + "  满分值：" + entity.getFull_score()); // 满分值
		holder.differentiated_degree_tv.setText(entity.getGread_rate() + "%"); // 区分度
		holder.grade_score_average_tv.setText(entity.getScore_rate() + "%"); // 年级得分率
		// For any score rate other than NaN, this class_rate text is replaced by the proficiency
		// label set further down.
		holder.class_score_average_tv.setText(entity.getClass_rate());

		// 进度条
		holder.indicate_progress.setProgress(FormatUtils.trunc(String.valueOf(Double.parseDouble(entity.getUpper_group()) - Double.parseDouble(entity.getLower_group()))));
		holder.indicate_progress.setProgress_1(FormatUtils.trunc(entity.getScore_rate())); // 个人得分率
		holder.indicate_progress.setProgress_2(FormatUtils.trunc(entity.getGread_rate())); // 区分度
		holder.indicate_progress.setProgress_3(FormatUtils.trunc(entity.getLower_group())); // 低分组得分率
		holder.indicate_progress.setProgress_4(FormatUtils.trunc(entity.getUpper_group())); // 高分组得分率
		// 小人
		if(Double.parseDouble(entity.getScore_rate()) >= 85){ 
			// A score rate of 85 or more shows smil_img_1 and "熟练" in orange, below 60 shows
			// smil_img_3 and "不熟练" in gray, and 60 up to under 85 shows smil_img_2 and "基本熟练" in
			// blue; e.g. 72.5 falls in the middle band.
			holder.iv_1.setImageResource(R.drawable.smil_img_1);
			holder.class_score_average_tv.setText("熟练");
			holder.class_score_average_tv.setTextColor(context.getResources().getColor(R.color.orange_ff));
		}else if(Double.parseDouble(entity.getScore_rate()) < 60){ 
			holder.iv_1.setImageResource(R.drawable.smil_img_3);
			holder.class_score_average_tv.setText("不熟练");
			holder.class_score_average_tv.setTextColor(context.getResources().getColor(R.color.gray_999));
		}else if(Double.parseDouble(entity.getScore_rate()) >= 60 && Double.parseDouble(entity.getScore_rate()) < 85){
			holder.iv_1.setImageResource(R.drawable.smil_img_2);
			holder.class_score_average_tv.setText("基本熟练");
			holder.class_score_average_tv.setTextColor(context.getResources().getColor(R.color.blue_font));
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_1; // 成绩标识（左上角）
		TextView dimension_tv; // 维度文本
		TextView full_mark_tv; // 满分值
		IndicateProgressView indicate_progress;  //四大维度环形进度条
		TextView differentiated_degree_tv; // 区分度
		TextView grade_score_average_tv; // 年级得分率
		TextView class_score_average_tv; // 熟练度
		ImageView iv_1; //小人
		View left_line; //左边线
	}

	/**
	 * Takes the caller's list reference and the dimension index, then calls notifyDataSetChanged
	 * so every visible row rebinds with both.
	 */
	public void refreshData(List<FourDimensionsEntity> list, int dimensionType) { // dimensionType
																			// 维度
		this.list = list;
		this.dimensionType = dimensionType;
		notifyDataSetChanged();
	}

	// 设置学校类型
	public void setSchoolType(int schoolType ,int union_test_id) {
		// Only stores the values; rows pick them up on their next bind, such as the one
		// refreshData triggers.
		this.schoolType = schoolType;
		this.union_test_id = union_test_id;
	}

}
