/*
 * Shows search results as rows, each with a title, an info line and a selected or unselected icon.
 * type decides how the text is laid out: 0 puts the school name in the title, and any other value
 * puts the student number there. The remaining fields are joined into the info line.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.SchoolResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校 / 学籍号查找结果，单选
 * type 0：学校查找，首行显示学校名；type 1：学籍号查找，首行显示学籍号
 */
public class SchoolResultAdapter extends BaseAdapter {
    private List<SchoolResultEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Only 0 is checked for, so 1 and any other value use the student-number layout.
     */
    private int type = 0;

    public SchoolResultAdapter(Context context, List<SchoolResultEntity> list, int type) {
        this.list = list;
        this.type = type;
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
            convertView = inflater.inflate(R.layout.school_result_item_layout, null);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.info_tv = (TextView) convertView.findViewById(R.id.info_tv);
            holder.select_iv = (ImageView) convertView.findViewById(R.id.select_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SchoolResultEntity entity = list.get(position);
        if (type == 0) {
            holder.title_tv.setText(entity.getSchoolName());
            // Example: name N, number S and year Y give "N  学籍号：S  入学年份：Y". Any null field is
            // concatenated as the text "null".
            holder.info_tv.setText(entity.getName() + "  学籍号：" + entity.getStudentNo() + "  入学年份：" + entity.getYear());
        } else {
            holder.title_tv.setText("学籍号：" + entity.getStudentNo());
            holder.info_tv.setText(entity.getName() + "  " + entity.getSchoolName() + "  入学年份：" + entity.getYear());
        }
        // The icon only mirrors the entity flag, so keeping a single choice depends on the caller
        // clearing the other flags before notifying.
        if (entity.is_selected()) {
            holder.select_iv.setImageResource(R.drawable.selected);
        } else {
            holder.select_iv.setImageResource(R.drawable.unselected);
        }
        return convertView;
    }

    class ViewHolder {
        TextView title_tv;
        TextView info_tv;
        ImageView select_iv;
    }
}
