/*
 * Feeds a list widget one row per StudentGradeEntity, showing name, score, percentile and level.
 * The list from the constructor or from setList is held by reference and read on every getCount
 * and getView call. setList swaps the list and tells the widget to re-query it.
 */
package com.briletix.sdpc.module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.StudentGradeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生成绩表（高分组 / 中间组 / 低分组之一）：姓名、分数、百分位、等级
 */
public class StudentGradeAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument without copying, so later changes to the caller's list
     * show up at the next refresh.
     */
    private List<StudentGradeEntity> list = new ArrayList<>();

    public StudentGradeAdapter(List<StudentGradeEntity> list) {
        this.list = list;
    }

    /**
     * 切换显示的分组并刷新
     */
    public void setList(List<StudentGradeEntity> list) {
        this.list = list;
        // Without this call the widget would keep the old count and rows of the previously shown
        // group.
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids change meaning after setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_grade_item_layout, null);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.score_tv = (TextView) convertView.findViewById(R.id.score_tv);
            holder.percentile_tv = (TextView) convertView.findViewById(R.id.percentile_tv);
            holder.level_tv = (TextView) convertView.findViewById(R.id.level_tv);
            // The holder kept in the tag lets a recycled row skip the four findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every text view is rewritten on each call, because a recycled row still shows the
        // previous entity's values.
        StudentGradeEntity entity = list.get(position);
        holder.name_tv.setText(entity.getName());
        holder.score_tv.setText(entity.getScore());
        holder.percentile_tv.setText(entity.getPercentile());
        holder.level_tv.setText(entity.getLeve());
        return convertView;
    }

    class ViewHolder {
        TextView name_tv;
        TextView score_tv;
        TextView percentile_tv;
        TextView level_tv;
    }
}
