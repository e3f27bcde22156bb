/*
 * Binds a list of ErrorsEntity items to rows of errors_item_layout, one row per entity. Each row
 * shows the question type, full mark and question number, plus four score rates rendered as HTML
 * through ResourcesUtils.setHtml. The label on the two comparison rates depends on unionTestId, so
 * setUnionTestId must run before the first getView call. setList swaps in a new backing list and
 * triggers a redraw.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.ErrorsEntity;
import com.briletix.sdpc.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class ErrorsAdapter extends BaseAdapter{
	/**
	 * The constructor and setList both replace this with the caller's list reference, so the
	 * initial empty ArrayList is never shown.
	 */
	private List<ErrorsEntity> list = new ArrayList<ErrorsEntity>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * getView calls equals on this value, so a null here throws a NullPointerException; it must be
	 * set before any row is drawn.
	 */
	private String unionTestId;
	public ErrorsAdapter(Context context,List<ErrorsEntity> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	public void setUnionTestId(String id){
		unionTestId  =  id;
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
		// The position doubles as the id, so ids follow list order rather than item identity and
		// change after setList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups happen only for a fresh row; a recycled row reuses the
		// ViewHolder stored in its tag, which avoids repeating the findViewById calls.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.errors_item_layout, null);
			holder.question_type_tv = (TextView) convertView.findViewById(R.id.question_type_tv);
			holder.full_mark_tv = (TextView) convertView.findViewById(R.id.full_mark_tv);
			holder.question_number_tv = (TextView) convertView.findViewById(R.id.question_number_tv);
			
			holder.high_class_scoring_average_tv = (TextView) convertView.findViewById(R.id.high_class_scoring_average_tv);
			holder.high_grade_scoring_average_tv = (TextView) convertView.findViewById(R.id.high_grade_scoring_average_tv);
			holder.low_class_scoring_average_tv = (TextView) convertView.findViewById(R.id.low_class_scoring_average_tv);
			holder.low_grade_scoring_average_tv = (TextView) convertView.findViewById(R.id.low_grade_scoring_average_tv);
			holder.txtIsHighScore = (TextView) convertView.findViewById(R.id.txt_is_high_score);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ErrorsEntity mErrorsEntity = list.get(position);
		holder.question_type_tv.setText(mErrorsEntity.getTypes());
		holder.full_mark_tv.setText("满分值 "+mErrorsEntity.getFull_score()+" 分");
		
		holder.question_number_tv.setText("题号："+mErrorsEntity.getqNo());
		// Each rate string wraps the percentage in a font tag after its label, so a rate of 85
		// renders as a coloured " 85%".
		String HightClassRate = "班级:<font color= '#25B1C7'> "+mErrorsEntity.getScore_rate()+"%</font>";
		String HightGreadRate = "区域:<font color= '#25B1C7'> " + mErrorsEntity.getGread_score_rate()+"%</font>";
		String lowClassRate = "班级:<font color= '#25B1C7'> "+mErrorsEntity.getAvg_score_rate()+"%</font>";
		String lowGreadRate = "区域:<font color= '#25B1C7'> "+mErrorsEntity.getGread_avg_score_rate()+"%</font>";
		// When unionTestId is exactly "0", both comparison rates get a different label prefix; any
		// other value keeps the default prefix built above.
		if(unionTestId.equals("0")){
			HightGreadRate = "年级:<font color= '#25B1C7'> " + mErrorsEntity.getGread_score_rate()+"%</font>";
			lowGreadRate = "年级:<font color= '#25B1C7'> "+mErrorsEntity.getGread_avg_score_rate()+"%</font>";
			
		}
	
		ResourcesUtils.setHtml(holder.high_class_scoring_average_tv, HightClassRate);
		ResourcesUtils.setHtml(holder.high_grade_scoring_average_tv, HightGreadRate);
		ResourcesUtils.setHtml(holder.low_class_scoring_average_tv, lowClassRate);
		ResourcesUtils.setHtml(holder.low_grade_scoring_average_tv, lowGreadRate);
		// Both branches set the heading, so a recycled row never keeps the previous item's text.
		if(mErrorsEntity.isHighScore()){
			holder.txtIsHighScore.setText("高分组平均得分率");
		}else{
			holder.txtIsHighScore.setText("低分组平均得分率");
		}
	
		return convertView;
	}

	class ViewHolder{
		TextView question_type_tv,full_mark_tv,question_number_tv,txtIsHighScore;
		TextView high_class_scoring_average_tv,high_grade_scoring_average_tv;
		TextView low_class_scoring_average_tv,low_grade_scoring_average_tv;
	}

	/**
	 * Replaces the backing list and asks the attached view to rebuild its rows from it.
	 */
	public void setList(List<ErrorsEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
}
