/*
 * Shows rows of class statistics, each row giving a name, a median and an average score. A
 * ViewHolder caches the three text views of each recycled row, and setColor gives all three one
 * text colour and one background. Rows 0 and 1 have fixed colour schemes, later rows marked
 * current are highlighted in yellow, and all other rows get grey text on white.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.ClassDataEntity;

import java.util.ArrayList;
import java.util.List;

public class ClassDataAdapter extends BaseAdapter {
    private List<ClassDataEntity> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public ClassDataAdapter(Context context, List<ClassDataEntity> list) {
        this.context = context;
        // The caller's list is kept by reference, so changes to it show after the next
        // notifyDataSetChanged.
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
        // A new row is inflated with no parent and tagged with its holder; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.class_data_item_layout, null);
            holder.class_name_tv = (TextView) convertView.findViewById(R.id.class_name_tv);
            holder.median_data_tv = (TextView) convertView.findViewById(R.id.median_data_tv);
            holder.average_score_tv = (TextView) convertView.findViewById(R.id.average_score_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position is checked before is_current, so only rows from index 2 on can get the current
        // highlight. Every branch sets both colours, so a recycled row never keeps the previous
        // row's scheme.
        if (position == 0){
            setColor(holder.class_name_tv, holder.median_data_tv, holder.average_score_tv, context.getResources().getColor(R.color.blue_06), context.getResources().getColor(R.color.blue_c4));
        }else if (position == 1){
            setColor(holder.class_name_tv, holder.median_data_tv, holder.average_score_tv, context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.blue));
        }else if (list.get(position).is_current()){
            setColor(holder.class_name_tv, holder.median_data_tv, holder.average_score_tv, context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.yellow_line));
        }else {
            setColor(holder.class_name_tv, holder.median_data_tv, holder.average_score_tv, context.getResources().getColor(R.color.gray_999), context.getResources().getColor(R.color.white));
        }
        holder.class_name_tv.setText(list.get(position).getName());
        holder.median_data_tv.setText(list.get(position).getMedian());
        holder.average_score_tv.setText(list.get(position).getScore());
        return convertView;
    }

    /**
     * 设置班级adatper 数据颜色
     * @param tv_1
     * @param tv_2
     * @param tv_3
     * @param textColor 文字颜色
     * @param backgroundColor 背景颜色
     */
    private void setColor(TextView tv_1, TextView tv_2, TextView tv_3, int textColor, int backgroundColor){
        // One text colour and one background colour are set on all three cells, so each row reads
        // as a single colour band.
        tv_1.setTextColor(textColor);
        tv_2.setTextColor(textColor);
        tv_3.setTextColor(textColor);
        tv_1.setBackgroundColor(backgroundColor);
        tv_2.setBackgroundColor(backgroundColor);
        tv_3.setBackgroundColor(backgroundColor);
    }

    class ViewHolder {
        TextView class_name_tv;
        TextView median_data_tv;
        TextView average_score_tv;
    }
}
