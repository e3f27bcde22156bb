/*
 * Shows grade names in grid cells and highlights the checked ones. Each bind sets the selected
 * state from is_checked() and picks blue text for checked and gray for unchecked, so the highlight
 * depends only on the entities. To move it, change the checked flags on the entities and call
 * notifyDataSetChanged.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.GradeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 年级选择条（一行），选中的年级高亮
 */
public class GradeAdapter extends BaseAdapter {
    private List<GradeEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public GradeAdapter(Context context, List<GradeEntity> list) {
        this.context = context;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_text_layout, null);
            holder.text_tv = (TextView) convertView.findViewById(R.id.text_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GradeEntity entity = list.get(position);
        holder.text_tv.setText(entity.getValue());
        // Set on every bind together with the text color below, so a recycled cell never keeps
        // another grade's highlight.
        holder.text_tv.setSelected(entity.is_checked());
        if (entity.is_checked()) {
            holder.text_tv.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.text_tv.setTextColor(context.getResources().getColor(R.color.gray_666));
        }
        return convertView;
    }

    class ViewHolder {
        TextView text_tv;
    }
}
