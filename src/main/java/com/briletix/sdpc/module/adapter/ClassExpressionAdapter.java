/*
 * Shows one row per entity with a title and two horizontal bars, the class value on the left and
 * the grade value on the right, each labelled with its value to two decimals. A bar's width is the
 * value's share of a full score times a maximum length, read once from a dimension resource. The
 * last two rows are treated as percentages, using a full score of 100 and a "%" suffix. Every
 * other row uses fullScore, which setFullScore can change before the rows are drawn.
 */
package com.briletix.sdpc.module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.ClassExpressionEntity;
import com.briletix.sdpc.utils.ResourcesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ClassExpressionAdapter extends BaseAdapter {
    private List<ClassExpressionEntity> list = new ArrayList<>();
    /**
     * Serves as the denominator of bar width for every row except the last two, and defaults to
     * 100.
     */
    private double fullScore = 100;
    /**
     * The pattern always gives two decimals and at least one integer digit: 0.5 becomes "0.50" and
     * 87.125 rounds half-even to "87.12".
     */
    DecimalFormat format = new DecimalFormat("#0.00");
    /**
     * Stays zero until the first getView loads it, because the constructor has no Context for
     * reading resources.
     */
    private int progressMaxLength = 0;

    public ClassExpressionAdapter(List<ClassExpressionEntity> list) {
        this.list = list;
    }

    public double getFullScore() {
        return fullScore;
    }

    public void setFullScore(double fullScore) {
        this.fullScore = fullScore;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ClassExpressionEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The parent's context supplies the dimension, so it is read on the first row drawn and
        // reused for all later rows.
        if (progressMaxLength <= 0) {
            progressMaxLength = ResourcesUtils.getDimen(parent.getContext(), R.dimen.dp80);
        }

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_expression_item_layout, null);
            holder.textLeftLabel = (TextView) convertView.findViewById(R.id.text_left_progress_label);
            holder.textTitle = (TextView) convertView.findViewById(R.id.text_title);
            holder.textRightLabel = (TextView) convertView.findViewById(R.id.text_right_progress_label);
            holder.viewLeftProgress = convertView.findViewById(R.id.view_left_progress);
            holder.viewRightProgress = convertView.findViewById(R.id.view_right_progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClassExpressionEntity item = getItem(position);
        holder.textTitle.setText(item.getName());

        double classValue = item.getClassValue();
        double gradeValue = item.getGradeValue();
        String classValueStr = format.format(classValue);
        String gradeValueStr = format.format(gradeValue);

        // 最后两项按百分比显示
        double tmpFullScore = fullScore;
        // With five rows, positions 3 and 4 are the percentage rows; with two rows or fewer, every
        // row is.
        if (position >= getCount() - 2) {
            holder.textLeftLabel.setText(classValueStr + "%");
            holder.textRightLabel.setText(gradeValueStr + "%");
            tmpFullScore = 100;
        } else {
            holder.textLeftLabel.setText(classValueStr);
            holder.textRightLabel.setText(gradeValueStr);
        }

        // Width = value / full score * maximum: a value of 45 out of 100 with a 240 px maximum
        // gives a 108 px bar. A value above the full score gives a bar wider than the maximum.
        holder.viewLeftProgress.getLayoutParams().width = (int)(1.0 * classValue / tmpFullScore * progressMaxLength);
        // The layout params are changed in place, which by itself does not trigger a new layout,
        // so requestLayout is needed for the new width to show.
        holder.viewLeftProgress.requestLayout();

        holder.viewRightProgress.getLayoutParams().width = (int)(1.0 * gradeValue / tmpFullScore * progressMaxLength);
        holder.viewRightProgress.requestLayout();

        return convertView;
    }

    class ViewHolder {
        TextView textLeftLabel;
        TextView textTitle;
        TextView textRightLabel;
        View viewLeftProgress;
        View viewRightProgress;
    }
}
