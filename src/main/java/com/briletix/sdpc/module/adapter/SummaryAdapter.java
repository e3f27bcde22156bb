/*
 * Lists summary strings as numbered rows, with the number's colour chosen by the type fixed at
 * construction. getView writes a 1-based index with a trailing dot, then colours it by type and
 * sets the string as the row content.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 总结与建议的条目
 * type 1：评级结果，2：原因分析，3：学习指导（序号颜色不同）
 */
public class SummaryAdapter extends BaseAdapter {
    private List<String> list = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Kept only to resolve colour resources in getView.
     */
    private Context context;
    /**
     * Set once by the constructor and never changed, so one adapter instance always uses one
     * colour for all its numbers.
     */
    private int type = 1;

    public SummaryAdapter(Context context, List<String> list, int type) {
        this.context = context;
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
            convertView = inflater.inflate(R.layout.summary_item_layout, null);
            holder.index_tv = (TextView) convertView.findViewById(R.id.index_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Numbering is 1-based from the position, so position 0 shows "1." and position 4 shows
        // "5.".
        holder.index_tv.setText((position + 1) + ".");
        // The colour is set on every call because a recycled row keeps whatever colour it was
        // given before.
        if (type == 1) {
            holder.index_tv.setTextColor(context.getResources().getColor(R.color.blue));
        } else if (type == 2) {
            holder.index_tv.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            // Any type other than 1 or 2 lands here, including 3 and unexpected values.
            holder.index_tv.setTextColor(context.getResources().getColor(R.color.red_e27));
        }
        holder.content_tv.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView index_tv;
        TextView content_tv;
    }
}
