/*
 * Adapts a list of StudentReportEntity to grid cells that show only each student's name. The
 * inflater is built once from the constructor's context and reused for every new cell. Recycled
 * cells find their text view through the ViewHolder kept in the view's tag.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.StudentReportEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级报告里的学生格子，点击进入学生个人报告
 */
public class StudentReportAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument without copying; the caller's list is read directly on
     * each call.
     */
    private List<StudentReportEntity> list = new ArrayList<>();
    private LayoutInflater inflater;

    public StudentReportAdapter(Context context, List<StudentReportEntity> list) {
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
        // The position serves as the item id.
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
        // Only the name is bound; click handlers can reach the whole entity through getItem.
        holder.text_tv.setText(list.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView text_tv;
    }
}
