/*
 * Binds dimension indicator summaries to a list, one row per entry, with a title, six
 * class-versus-grade progress bars for the failure, qualified and excellent rates, and a detail
 * button. Every detail button shares one click listener from the constructor, and the row position
 * is stored in the button's tag so the listener can tell which entry was tapped. setProgressValue
 * parses each rate string, formats it to two decimals and shows either the real bar or its
 * no-value twin. The grade flag decides whether the group label reads "年级" or "区域".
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
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.view.NumberProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ThreeComparisonOneAdapter extends BaseAdapter {

    private List<DimensionIndicatorEntity> list = new ArrayList<>();
    /**
     * Rates are always shown with two decimals: 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    private DecimalFormat format = new DecimalFormat("#0.00");
    /**
     * Defaults to true, which selects the grade wording. It is read on each getView call, so a
     * change shows after the rows are bound again.
     */
    private boolean grade = true;

    public boolean isGrade() {
        return grade;
    }

    public void setGrade(boolean grade) {
        this.grade = grade;
    }

    /**
     * This single listener serves every row's detail button. It finds the row by reading the
     * R.id.tag_position tag on the clicked view.
     */
    private View.OnClickListener listener;

    public ThreeComparisonOneAdapter(List<DimensionIndicatorEntity> list, View.OnClickListener l) {
        this.list = list;
        // A null list fails here, at construction, rather than later inside getCount.
        if (list == null) {throw new RuntimeException();}
        this.listener = l;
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
        // Only a fresh row pays for inflation and view lookups. A recycled row reads back its
        // cached holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_report_three_comparison_layout, null);
            viewHolder.textName = convertView.findViewById(R.id.name_tv);
            viewHolder.progressClassUnderPassRate = convertView.findViewById(R.id.progressBar_1);
            viewHolder.progressGradeUnderPassRate = convertView.findViewById(R.id.progressBar_2);
            viewHolder.progressClassPassRate = convertView.findViewById(R.id.progressBar_3);
            viewHolder.progressGradePassRate = convertView.findViewById(R.id.progressBar_4);
            viewHolder.progressClassExcellentRate = convertView.findViewById(R.id.progressBar_5);
            viewHolder.progressGradeExcellentRate = convertView.findViewById(R.id.progressBar_6);
            viewHolder.progressClassUnderPassNoValue = convertView.findViewById(R.id.progressBar_no_value_1);
            viewHolder.progressGradeUnderPassNoValue = convertView.findViewById(R.id.progressBar_no_value_2);
            viewHolder.progressClassPassRateNoValue = convertView.findViewById(R.id.progressBar_no_value_3);
            viewHolder.progressGradePassRateNoValue = convertView.findViewById(R.id.progressBar_no_value_4);
            viewHolder.progressClassExcellentRateNoValue = convertView.findViewById(R.id.progressBar_no_value_5);
            viewHolder.progressGradeExcellentRateNoValue = convertView.findViewById(R.id.progressBar_no_value_6);
            viewHolder.textGoDetail = convertView.findViewById(R.id.button_tv);
            viewHolder.textGroupName = convertView.findViewById(R.id.text_group_name);
            viewHolder.concaveLine = convertView.findViewById(R.id.concave_line);
            viewHolder.llBg = convertView.findViewById(R.id.bg_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the last row hides the concave line and gets the bottom-rounded background. Every
        // other row, including the first, shows the line on plain white. A one-row list takes the
        // last-row branch.
        if(position == list.size()-1){
            //不显示凹陷分割线
            viewHolder.concaveLine.setVisibility(View.GONE);
            viewHolder.llBg.setBackgroundResource(R.drawable.white_bottom_round_no_padding_bg);
        }else{
            //显示凹陷分割线
            viewHolder.concaveLine.setVisibility(View.VISIBLE);
            viewHolder.llBg.setBackgroundResource(R.color.white);
        }
        //赋值
        DimensionIndicatorEntity entity = list.get(position);
        viewHolder.textName.setText(entity.getTitleName());
        viewHolder.textGoDetail.setText("查看"+entity.getTitleName()+"各指标的三率对比详情");
        // The position tag and listener are set again on every bind, because a recycled button may
        // still carry the position of the row it showed before.
        viewHolder.textGoDetail.setTag(R.id.tag_position,position);
        viewHolder.textGoDetail.setOnClickListener(listener);
        //设置进度值
        setProgressValue(viewHolder.progressClassUnderPassRate,viewHolder.progressClassUnderPassNoValue,entity.getFailureRateEntity().getClassRate());
        setProgressValue(viewHolder.progressGradeUnderPassRate,viewHolder.progressGradeUnderPassNoValue,entity.getFailureRateEntity().getGradeRate());
        setProgressValue(viewHolder.progressClassPassRate,viewHolder.progressClassPassRateNoValue,entity.getQualifiedRateEntity().getClassRate());
        setProgressValue(viewHolder.progressGradePassRate,viewHolder.progressGradePassRateNoValue,entity.getQualifiedRateEntity().getGradeRate());
        setProgressValue(viewHolder.progressClassExcellentRate,viewHolder.progressClassExcellentRateNoValue,entity.getExcellentRateEntity().getClassRate());
        setProgressValue(viewHolder.progressGradeExcellentRate,viewHolder.progressGradeExcellentRateNoValue,entity.getExcellentRateEntity().getGradeRate());
        if(grade){
            // The same format string receives "年级" in grade mode and "区域" otherwise.
            viewHolder.textGroupName.setText(ResourcesUtils.getString(parent.getContext(),R.string.text_three_compare_group,"年级"));
        }else{
            viewHolder.textGroupName.setText(ResourcesUtils.getString(parent.getContext(),R.string.text_three_compare_group,"区域"));
        }
        return convertView;
    }

    private void setProgressValue(NumberProgressBar progress, NumberProgressBar progressNoValue, String value) {
        // Starting at 0 sends an unparsable string to the no-value branch.
        double v = 0;
        try{
            v = Double.parseDouble(value);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // Here the no-value bar shows the formatted zero, so both "0" and an unparsable "abc"
        // display "0.00".
        if(v == 0){
            //显示无值进度条
            progress.setVisibility(View.GONE);
            progressNoValue.setVisibility(View.VISIBLE);
            progressNoValue.setmCurrentDrawText(format.format(v));
        }else{
            //显示进度值
            progressNoValue.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            //文字显示真实数值，进度条保留最小宽度
            String text = format.format(v);
            if(v < 4){
                v = 4;
            }
            progress.setProgress(v);
            progress.setmCurrentDrawText(text);
        }
    }

    /**
     * The holder caches all of a row's child views. Each rate bar pairs with its NoValue
     * counterpart, and only one of each pair is visible at a time.
     */
    class ViewHolder {
        TextView textName;
        NumberProgressBar progressClassUnderPassRate;
        NumberProgressBar progressGradeUnderPassRate;
        NumberProgressBar progressClassPassRate;
        NumberProgressBar progressGradePassRate;
        NumberProgressBar progressClassExcellentRate;
        NumberProgressBar progressGradeExcellentRate;
        NumberProgressBar progressClassUnderPassNoValue;
        NumberProgressBar progressGradeUnderPassNoValue;
        NumberProgressBar progressClassPassRateNoValue;
        NumberProgressBar progressGradePassRateNoValue;
        NumberProgressBar progressClassExcellentRateNoValue;
        NumberProgressBar progressGradeExcellentRateNoValue;
        TextView textGoDetail;
        TextView textGroupName;
        View concaveLine;
        LinearLayout llBg;
    }
}
