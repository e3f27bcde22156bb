/*
 * Binds KnowledgeChartEntity rows into skill_item_layout rows so the whole list reads as one
 * rounded card. Each row's background, top connector (line_ll) and bottom line depend on its
 * position and on the list size. The text shows the item's name and its pj value. Views are
 * recycled through a ViewHolder kept in each view's tag, so every call resets all three styled
 * views.
 */
package com.briletix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletix.bean.entity.KnowledgeChartEntity;
import com.briletix.sdpc.R;

import java.util.ArrayList;
import java.util.List;

public class SkillAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	
	private List<KnowledgeChartEntity> list = new ArrayList<KnowledgeChartEntity>();
	
	/**
	 * The caller's list is kept by reference, and the position styling reads its size on each
	 * bind.
	 */
	public SkillAdapter(Context context, List<KnowledgeChartEntity> list) {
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
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.skill_item_layout, null);
			holder.line_ll = (LinearLayout) convertView.findViewById(R.id.line_ll);
			holder.expand_iv = (ImageView) convertView.findViewById(R.id.expand_iv);
			holder.knowledge_tv = (TextView) convertView.findViewById(R.id.knowledge_tv);
			holder.degree_tv = (TextView) convertView.findViewById(R.id.degree_tv);
			holder.knowledge_ll = (LinearLayout) convertView.findViewById(R.id.knowledge_ll);
			holder.bottom_line = convertView.findViewById(R.id.bottom_line);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A single row gets the fully rounded background and neither line.
		if(list.size() == 1){
			holder.line_ll.setVisibility(View.GONE);
			holder.knowledge_ll.setBackgroundResource(R.drawable.white_round_padding_bg);
			holder.bottom_line.setVisibility(View.GONE);
		}else{
			// With several rows, the first gets top rounding, middle rows get the plain
			// background, and the last gets bottom rounding plus bottom_line. line_ll is visible
			// on every row after the first. For example, with three rows, 0 is top, 1 is middle
			// and 2 is bottom. With two rows, position 1 fails the middle test and takes the
			// bottom style.
			if(position == 0){
				holder.line_ll.setVisibility(View.GONE);
				holder.knowledge_ll.setBackgroundResource(R.drawable.white_top_round_padding_bg);
				holder.bottom_line.setVisibility(View.GONE);
			}else if(position > 0 && position < list.size()-1){
				holder.line_ll.setVisibility(View.VISIBLE);
				holder.knowledge_ll.setBackgroundResource(R.drawable.white_padding_bg);
				holder.bottom_line.setVisibility(View.GONE);
			}else if(position == list.size()-1){
				holder.line_ll.setVisibility(View.VISIBLE);
				holder.knowledge_ll.setBackgroundResource(R.drawable.white_bottom_round_padding_bg);
				holder.bottom_line.setVisibility(View.VISIBLE);
			}
		}
		holder.knowledge_tv.setText(list.get(position).getPub_index_name());
		holder.degree_tv.setText(list.get(position).getPj());
		return convertView;
	}
	
	class ViewHolder{
		LinearLayout line_ll;
		ImageView expand_iv;
		TextView knowledge_tv, degree_tv;
		LinearLayout knowledge_ll;
		View bottom_line;
	}
	
}
