/*
 * Renders answer-sheet cells that show each entry's name. Answered entries get the selected state;
 * only when type is 1 does the current entry also get the activated state. Marked cells have white
 * text, all others blue.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.ScantronEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡格子
 * type 1：答题中的答题卡弹框，标出当前题和已答题；type 2：交卷页，只标出已答题
 */
public class AnswerSheetAdapter extends BaseAdapter {
    private List<ScantronEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * With 1, the current question is marked; any other value ignores isCurrent. The constructor
     * always overwrites this default.
     */
    private int type = 1;

    public AnswerSheetAdapter(Context context, List<ScantronEntity> list, int type) {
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
            convertView = inflater.inflate(R.layout.answer_sheet_item_layout, null);
            holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScantronEntity entity = list.get(position);
        holder.num_tv.setText(entity.getName());
        // 当前题（只在 type 1 显示）
        boolean current = type == 1 && entity.isCurrent();
        // Both states are set on every bind, so a recycled cell never keeps the marks of the entry
        // it showed before.
        holder.num_tv.setActivated(current);
        holder.num_tv.setSelected(entity.isAnswered());
        // Example: with type 2, an entry that is current but unanswered gives current false, so it
        // stays unactivated with blue text. With type 1, the same entry gets white text.
        if (current || entity.isAnswered()) {
            holder.num_tv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.num_tv.setTextColor(context.getResources().getColor(R.color.blue));
        }
        return convertView;
    }

    class ViewHolder {
        TextView num_tv;
    }
}
