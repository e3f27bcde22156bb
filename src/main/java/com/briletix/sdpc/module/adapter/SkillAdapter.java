/*
 * Lists knowledge categories as one rounded card split into rows, each showing the category name
 * and its proficiency text. getView chooses each row's background, guide line and bottom divider
 * from its position, so the rows join into a single shape. Rows are recycled through a holder
 * stored as the view tag.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.KnowledgeChartEntity;

import java.util.ArrayList;
import java.util.List;

// 依知识分类适配器
public class SkillAdapter extends BaseAdapter {

	private List<KnowledgeChartEntity> list = new ArrayList<KnowledgeChartEntity>();
	private LayoutInflater inflater;

	/**
	 * The context is used only to obtain the inflater and is not kept.
	 */
	public SkillAdapter(Context context, List<KnowledgeChartEntity> list) {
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
			convertView = inflater.inflate(R.layout.skill_item_layout, null);
			holder.line_ll = (LinearLayout) convertView
					.findViewById(R.id.line_ll); //  指引线
			holder.expand_iv = (ImageView) convertView
					.findViewById(R.id.expand_iv); //  知识父类展开
			holder.knowledge_tv = (TextView) convertView
					.findViewById(R.id.knowledge_tv); // 知识父类名称
			holder.degree_tv = (TextView) convertView
					.findViewById(R.id.degree_tv); // 熟练度
			holder.knowledge_ll = (LinearLayout) convertView
					.findViewById(R.id.knowledge_ll); // 知识父类布局
			holder.bottom_line = convertView.findViewById(R.id.bottom_line); // 整个图表底部分割线
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The single-row case is checked first because position 0 is then also the last. For
		// example, with three rows, row 0 gets the top-rounded background, row 1 the square middle
		// one with a guide line, and row 2 the bottom-rounded one with a guide line and bottom
		// divider. Each branch sets all three views, so a recycled row loses its old shape.
		if(list.size()==1){ // 只有一栏
			holder.line_ll.setVisibility(View.GONE);
			holder.knowledge_ll.setBackgroundResource(R.drawable.white_round_padding_bg);
			holder.bottom_line.setVisibility(View.GONE);
		}else if(position == 0){ // 顶部一栏
			holder.line_ll.setVisibility(View.GONE);
			holder.knowledge_ll.setBackgroundResource(R.drawable.white_top_round_padding_bg);
			holder.bottom_line.setVisibility(View.GONE);
		}else if(position > 0 && position < list.size()-1){ // 中间
			holder.line_ll.setVisibility(View.VISIBLE);
			holder.knowledge_ll.setBackgroundResource(R.drawable.white_padding_bg);
			holder.bottom_line.setVisibility(View.GONE);
			
		}else if(position == list.size()-1){ // 底部一栏
			holder.line_ll.setVisibility(View.VISIBLE);
			holder.knowledge_ll.setBackgroundResource(R.drawable.white_bottom_round_padding_bg);
			holder.bottom_line.setVisibility(View.VISIBLE);
		}

		holder.knowledge_tv.setText(list.get(position).getPub_index_name()); // 知识点名字
		holder.degree_tv.setText(list.get(position).getPj()); // 熟练度

		return convertView;
	}

	class ViewHolder {

		LinearLayout line_ll; // 指引线
		ImageView expand_iv; // 知识父类展开
		TextView knowledge_tv; // 知识父类名称
		TextView degree_tv; // 熟练度
		LinearLayout knowledge_ll; // 知识父类布局
		View bottom_line; // 整个图表底部分割线
	}
}
