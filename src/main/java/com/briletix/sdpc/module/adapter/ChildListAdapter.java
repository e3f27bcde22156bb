/*
 * Lists a parent's children by student name: the entry whose is_default is "1" is blue, the others
 * gray. The last entry in the list is rendered differently, using getName() instead of
 * getStudent_name(), so the caller has to append that special entry last.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.ChildEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长切换孩子的下拉列表，最后一行是“添加孩子”
 */
public class ChildListAdapter extends BaseAdapter {
    private List<ChildEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public ChildListAdapter(Context context, List<ChildEntity> list) {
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
            convertView = inflater.inflate(R.layout.item_text_layout, null);
            holder.text_tv = (TextView) convertView.findViewById(R.id.text_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChildEntity entity = list.get(position);
        // This is only a position test: whatever entity sits last is treated as the add row. With
        // three entries, positions 0 and 1 are children and 2 is the add row. A list holding one
        // child and no add row would show that child through getName().
        if (position == list.size() - 1) {//添加孩子
            holder.text_tv.setText(entity.getName());
            holder.text_tv.setTextColor(context.getResources().getColor(R.color.gray_666));
        } else {
            holder.text_tv.setText(entity.getStudent_name());
            // The constant is on the left, so a null is_default counts as not the current child
            // instead of throwing.
            if ("1".equals(entity.getIs_default())) {//当前孩子
                holder.text_tv.setTextColor(context.getResources().getColor(R.color.blue));
            } else {
                holder.text_tv.setTextColor(context.getResources().getColor(R.color.gray_666));
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView text_tv;
    }
}
