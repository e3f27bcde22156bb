/*
 * Lists knowledge points, each with a label number and a name, and colors the number's background
 * by the class score rate parsed from the entity. The rate is read as a number on a percentage
 * scale, so its bands are compared against 60 and 85.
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

import java.util.ArrayList;
import java.util.List;

// 班级报告的知识点标签适配器（教师查看，不做付费模糊）
public class KnowledgePointLabelAdapter extends BaseAdapter {
    private List<KnowledgePointLabelEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public KnowledgePointLabelAdapter(Context context, List<KnowledgePointLabelEntity> list) {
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
            convertView = inflater.inflate(R.layout.knowledge_point_item_layout, null);
            holder.number_tv = (TextView) convertView.findViewById(R.id.number_tv); // 编号
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv); // 名称
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KnowledgePointLabelEntity entity = list.get(position);
        holder.number_tv.setText(entity.getStr());
        holder.name_tv.setText(entity.getName());

        // 按班级得分率着色：小于60% 红，60%~85% 灰，不小于85% 蓝
        float rate = Float.parseFloat(entity.getClass_rate());
        // Example: "59.5" is below 60 and gives red, "72" gives gray, and "85" reaches the upper
        // bound and gives blue. Float.parseFloat throws NullPointerException for a null rate and
        // NumberFormatException for non-numeric text, and either one ends the bind of that row.
        if (rate < 60) {
            holder.number_tv.setBackgroundColor(context.getResources().getColor(R.color.red_e27));
        } else if (rate < 85) {
            holder.number_tv.setBackgroundColor(context.getResources().getColor(R.color.gray_909));
        } else {
            holder.number_tv.setBackgroundColor(context.getResources().getColor(R.color.blue_38));
        }
        return convertView;
    }

    class ViewHolder {
        TextView number_tv; //编号
        TextView name_tv; //名称
    }
}
