/*
 * Binds knowledge-point labels to grid cells, each showing the point's key and its name, with the
 * key's background coloured by score rate. A name is shown in full only when the pay flag set
 * through setIs_pay is "1"; otherwise StringUtil.blurAllCharacter replaces it. The flag is read at
 * bind time.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.KnowledgePointLabelEntity;
import com.briletix.sdpc.utils.StringUtil;
import com.briletix.sdpc.view.GrapeGridview;

import java.util.ArrayList;
import java.util.List;

// 知识点标签适配器
public class SelfKnowledgePointLabelAdapter extends BaseAdapter {
	private List<KnowledgePointLabelEntity> list = new ArrayList<KnowledgePointLabelEntity>();
	private LayoutInflater inflater;
	private Context context;
	private GrapeGridview gridview;
	/**
	 * Starts empty, so every name is blurred until setIs_pay passes "1".
	 */
	private String is_pay = "";

	public SelfKnowledgePointLabelAdapter(GrapeGridview gridview,
			Context context, List<KnowledgePointLabelEntity> list) {
		this.gridview = gridview;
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
			convertView = inflater.inflate(R.layout.knowledge_point_item_layout,
					null);
			holder.number_tv = (TextView) convertView.findViewById(R.id.number_tv); // 编号
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv); // 名称
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.number_tv.setText(list.get(position).getKey());
		// Any value other than "1" takes the blurred branch.
		if(is_pay.equals("1")){ // 已支付
			holder.name_tv.setText(list.get(position).getName());
		}else{ // 未支付
			holder.name_tv.setText(StringUtil.blurAllCharacter(list.get(position).getName()));
		}
			
		// Rates below 60 colour the key red_e27, 60 up to under 85 gray_909, and 85 or more
		// blue_38; e.g. "59.9" is red and "85" is blue. Float.parseFloat throws
		// NumberFormatException on a non-numeric rate.
		if (Float.parseFloat(list.get(position).getScore_rate()) < 60) { // 得分率小于60%
			holder.number_tv.setBackgroundColor(context.getResources()
					.getColor(R.color.red_e27));
		} else if (Float.parseFloat(list.get(position).getScore_rate()) >= 60
				&& Float.parseFloat(list.get(position).getScore_rate()) < 85) { // 得分率不小于60%
																				// 小于85%
			holder.number_tv.setBackgroundColor(context.getResources()
					.getColor(R.color.gray_909));
		} else if (Float.parseFloat(list.get(position).getScore_rate()) >= 85) { // 得分率不小于85%
			holder.number_tv.setBackgroundColor(context.getResources()
					.getColor(R.color.blue_38));
		}

		return convertView;
	}

	class ViewHolder{
		TextView number_tv; //编号
		TextView name_tv; //名称
	}
	
	// 设置是否支付
	public void setIs_pay(String is_pay) {
		// Stores the flag without redrawing; call it before the grid is shown, or follow it with
		// notifyDataSetChanged so existing cells update.
		this.is_pay = is_pay;
	}

}
