/*
 * Lists school names: blue for an entry whose is_selected() is true, gray otherwise. The adapter
 * does not enforce a single selection; the highlight follows the flags on each SchoolResponse
 * exactly as given.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.http.SchoolResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 孩子所在学校的下拉列表，选中的学校高亮
 */
public class SchoolListAdapter extends BaseAdapter {
    private List<SchoolResponse> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public SchoolListAdapter(Context context, List<SchoolResponse> list) {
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
        SchoolResponse entity = list.get(position);
        holder.text_tv.setText(entity.getSchoolName());
        // Both branches set a color, because a recycled row would otherwise keep the color of the
        // school it showed before.
        if (entity.is_selected()) {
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
