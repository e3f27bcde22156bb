/*
 * Binds a list of AnswerEntity objects to single-text rows, each showing its entry's answer
 * string. Rows are recycled through a ViewHolder stored in the view's tag, so findViewById runs
 * only when a row is first inflated.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.AnswerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 答案列表（我的答案 / 正确答案），每行一条答案文字
 */
public class AnswerAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list reference. Later changes by the caller
     * appear once notifyDataSetChanged is called, and a null list fails at getCount.
     */
    private List<AnswerEntity> list = new ArrayList<>();
    private LayoutInflater inflater;

    public AnswerAdapter(Context context, List<AnswerEntity> list) {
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
            // Because the parent is null, the layout parameters of the XML root are not applied.
            convertView = inflater.inflate(R.layout.item_text_layout, null);
            holder.text_tv = (TextView) convertView.findViewById(R.id.text_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_tv.setText(list.get(position).getAnswer());
        return convertView;
    }

    class ViewHolder {
        TextView text_tv;
    }
}
