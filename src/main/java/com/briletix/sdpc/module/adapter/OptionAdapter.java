/*
 * Renders answer options as centered cells whose background drawable is fixed for each adapter
 * instance. Each bind sets the text, sets the selected state from isSelected(), and picks white or
 * blue text to match. To toggle options, change the entities and call notifyDataSetChanged.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.OptionsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项格子（单选、多选共用）。选中的选项处于 selected 状态、白字，背景由子类给出（圆形 / 方形）
 */
public class OptionAdapter extends BaseAdapter {
    private List<OptionsEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Applied once, when a cell is inflated, and kept by every recycled cell. That works because
     * the value never changes after construction.
     */
    private int bgResId;

    public OptionAdapter(Context context, List<OptionsEntity> list, int bgResId) {
        this.context = context;
        this.list = list;
        this.bgResId = bgResId;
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
            convertView = inflater.inflate(R.layout.single_option_item_layout, null);
            holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            holder.tv_1.setBackgroundResource(bgResId);
            holder.tv_1.setGravity(Gravity.CENTER);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OptionsEntity entity = list.get(position);
        holder.tv_1.setText(entity.getName());
        // The selected state and the color are both reset on each bind, since a recycled cell may
        // have shown a selected option.
        holder.tv_1.setSelected(entity.isSelected());
        if (entity.isSelected()) {
            holder.tv_1.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_1.setTextColor(context.getResources().getColor(R.color.blue));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_1;
    }
}
