/*
 * Shows glossary entries as rows pairing a name with its explanation, taken from each TermEntity.
 * An inflater built from the constructor's context creates new rows, and recycled rows carry their
 * ViewHolder in the tag. As a result, the two text views are looked up only once per row view.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.TermEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 名词解释：名称 + 解释
 */
public class TermAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument without copying, so the adapter reads the caller's list
     * directly.
     */
    private List<TermEntity> list = new ArrayList<>();
    private LayoutInflater inflater;

    public TermAdapter(Context context, List<TermEntity> list) {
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
            convertView = inflater.inflate(R.layout.term_item_layout, null);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.comments_tv = (TextView) convertView.findViewById(R.id.comments_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fields are set on every call so a recycled row never keeps text from an earlier
        // term.
        TermEntity entity = list.get(position);
        holder.name_tv.setText(entity.getName());
        holder.comments_tv.setText(entity.getComments());
        return convertView;
    }

    class ViewHolder {
        TextView name_tv;
        TextView comments_tv;
    }
}
