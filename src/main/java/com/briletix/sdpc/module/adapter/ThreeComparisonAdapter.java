/*
 * Lists dimension indicators, one row per entry, each comparing a class rate against a group rate
 * for three measures: failure, qualified and excellent, drawn as six progress bars. For each bar
 * getView hands a rate string to setViewData, which shows either the real bar or its no-value twin
 * in the same slot. The grade flag picks the group label, and the row position picks the divider
 * visibility and the rounded background. Row views are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.briletix.sdpc.module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.DimensionIndicatorEntity;
import com.briletix.sdpc.view.NumberProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ThreeComparisonAdapter extends BaseAdapter {
    private List<DimensionIndicatorEntity> list = new ArrayList<>();
    /**
     * Defaults to true, which selects the grade comparison label. False selects the union label.
     * The flag is read in getView, so a change shows on the next bind.
     */
    private boolean grade = true;
    private int unionTestId;

    public boolean isGrade() {
        return grade;
    }

    public void setGrade(boolean grade) {
        this.grade = grade;
    }

    public void setUnionTestId(int unionTestId) {
        this.unionTestId = unionTestId;
    }

    public ThreeComparisonAdapter(List<DimensionIndicatorEntity> list) {
        this.list = list;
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
        ViewHolder viewHolder;
        // Inflation and the sixteen findViewById lookups happen only for a fresh row. A recycled
        // row takes its holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.three_comparison_item_layout, null);
            viewHolder.name_tv = convertView.findViewById(R.id.name_tv);
            viewHolder.progressBar_1 = convertView.findViewById(R.id.progressBar_1);
            viewHolder.progressBar_2 = convertView.findViewById(R.id.progressBar_2);
            viewHolder.progressBar_3 = convertView.findViewById(R.id.progressBar_3);
            viewHolder.progressBar_4 = convertView.findViewById(R.id.progressBar_4);
            viewHolder.progressBar_5 = convertView.findViewById(R.id.progressBar_5);
            viewHolder.progressBar_6 = convertView.findViewById(R.id.progressBar_6);
            viewHolder.textGroupName = convertView.findViewById(R.id.text_list_item_group_name);
            viewHolder.progressBarNoValue1 = convertView.findViewById(R.id.progressBar_no_value_1);
            viewHolder.progressBarNoValue2 = convertView.findViewById(R.id.progressBar_no_value_2);
            viewHolder.progressBarNoValue3 = convertView.findViewById(R.id.progressBar_no_value_3);
            viewHolder.progressBarNoValue4 = convertView.findViewById(R.id.progressBar_no_value_4);
            viewHolder.progressBarNoValue5 = convertView.findViewById(R.id.progressBar_no_value_5);
            viewHolder.progressBarNoValue6 = convertView.findViewById(R.id.progressBar_no_value_6);
            viewHolder.concave_ll = convertView.findViewById(R.id.concave_ll);
            viewHolder.bg_ll = convertView.findViewById(R.id.bg_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The first row is top-rounded with the concave strip shown, the last row hides the strip
        // and is bottom-rounded, and the middle rows are plain white. A one-row list takes the
        // first branch, so it stays top-rounded.
        if(position == 0){
            viewHolder.concave_ll.setVisibility(View.VISIBLE);
            viewHolder.bg_ll.setBackgroundResource(R.drawable.white_top_round_bg);
        }else if(position == list.size()-1){
            viewHolder.concave_ll.setVisibility(View.GONE);
            viewHolder.bg_ll.setBackgroundResource(R.drawable.white_bottom_round_no_padding_bg);
        }else{
            viewHolder.concave_ll.setVisibility(View.VISIBLE);
            viewHolder.bg_ll.setBackgroundResource(R.color.white);
        }
        if(grade){
            viewHolder.textGroupName.setText(R.string.text_list_item_grade_three_compare);
        }else{
            viewHolder.textGroupName.setText(R.string.text_list_item_union_three_compare);
        }
        DimensionIndicatorEntity entity = list.get(position);
        viewHolder.name_tv.setText(entity.getPubName());
        // The bars fill in pairs of class rate then grade rate: bars 1 and 2 show failure, 3 and 4
        // qualified, 5 and 6 excellent. Each bar has its own no-value partner.
        setViewData(viewHolder.progressBar_1,viewHolder.progressBarNoValue1,entity.getFailureRateEntity().getClassRate());
        setViewData(viewHolder.progressBar_2,viewHolder.progressBarNoValue2,entity.getFailureRateEntity().getGradeRate());
        setViewData(viewHolder.progressBar_3,viewHolder.progressBarNoValue3,entity.getQualifiedRateEntity().getClassRate());
        setViewData(viewHolder.progressBar_4,viewHolder.progressBarNoValue4,entity.getQualifiedRateEntity().getGradeRate());
        setViewData(viewHolder.progressBar_5,viewHolder.progressBarNoValue5,entity.getExcellentRateEntity().getClassRate());
        setViewData(viewHolder.progressBar_6,viewHolder.progressBarNoValue6,entity.getExcellentRateEntity().getGradeRate());
        return convertView;
    }

    /**
     * 设置视图数据
     * @param numberProgressBar 有值的视图
     * @param barNoValue 无值的视图
     * @param data 数值数据
     */
    private void setViewData(NumberProgressBar numberProgressBar,NumberProgressBar barNoValue,String data){
        // Starting at 0 means a string that fails to parse falls into the no-value branch instead
        // of stopping the bind.
        double value = 0;
        try{
            value = Double.parseDouble(data);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // A zero or unparsable rate hides the real bar and shows the no-value bar labelled with
        // the raw string, so "0" shows as "0" and "abc" shows as "abc".
        if(value == 0){
            numberProgressBar.setVisibility(View.GONE);
            barNoValue.setVisibility(View.VISIBLE);
            barNoValue.setmCurrentDrawText(data);
        }else{
            numberProgressBar.setVisibility(View.VISIBLE);
            barNoValue.setVisibility(View.GONE);
            // Nonzero rates under 4 are drawn at 4 so a tiny bar stays visible, while the label
            // keeps the original text. For example, "1.5" draws a bar of 4 labelled "1.5", and
            // "37.2" draws a bar of 37.2.
            if(value < 4){
                value = 4;
            }
            numberProgressBar.setProgress(value);
            numberProgressBar.setmCurrentDrawText(data);
        }
    }

    /**
     * The holder caches the row's views. progressBar_n pairs with progressBarNoValueN, and only
     * one of each pair is visible at a time.
     */
    class ViewHolder {
        TextView name_tv;
        TextView textGroupName;
        NumberProgressBar progressBar_1;
        NumberProgressBar progressBar_2;
        NumberProgressBar progressBar_3;
        NumberProgressBar progressBar_4;
        NumberProgressBar progressBar_5;
        NumberProgressBar progressBar_6;
        NumberProgressBar progressBarNoValue1;
        NumberProgressBar progressBarNoValue2;
        NumberProgressBar progressBarNoValue3;
        NumberProgressBar progressBarNoValue4;
        NumberProgressBar progressBarNoValue5;
        NumberProgressBar progressBarNoValue6;
        LinearLayout concave_ll;
        LinearLayout bg_ll;
    }
}
