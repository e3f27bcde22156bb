/*
 * Shows a list of score rows, one per FourDimensionsEntity, each with a name, a full-score value
 * and a class rate, a degree difference and a grade rate, both as text and as bars on one
 * IndicateProgressViewClass. Callers replace the data through refreshData, which redraws the list.
 * setSchoolType or setUnion_test_id only store the exam type; the new tip label appears the next
 * time getView binds a row.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.FourDimensionsEntity;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.view.IndicateProgressViewClass;

import java.util.ArrayList;
import java.util.List;

public class FourDimensionsAdapter extends BaseAdapter {

    private List<FourDimensionsEntity> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private int dimensionType = 0;
    private int schoolType = 0;
    /**
     * Above 1 the tip reads as a regional average score rate, 1 or below as a grade average; it
     * starts at 0, which gives the grade label.
     */
    private int union_test_id;//判断是否是联考考试类型

    public FourDimensionsAdapter(Context context, List<FourDimensionsEntity> list) {
        this.context = context;
        // Keeps the caller's list reference in place of the initial empty list, so getCount and
        // getView read whatever that list holds at the time.
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches the child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.four_dimensions_item_layout_class, null);
            holder.indicate_progress = convertView.findViewById(R.id.indicate_progress);
            holder.txtName = convertView.findViewById(R.id.txt_name);
            holder.txtFullScore = convertView.findViewById(R.id.txt_full_score);
            holder.txtAgreeDiffer = convertView.findViewById(R.id.txt_agree_differ);
            holder.txtGreadSore = convertView.findViewById(R.id.txt_gread_rate);
            holder.txtClassScore = convertView.findViewById(R.id.txt_class_rate);

            holder.txtGreadTip = convertView.findViewById(R.id.txt_gread_tip);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

            // The label is written on every bind because a recycled row may still carry the other
            // label; the two branches cover every int value.
            if(union_test_id > 1) {
                holder.txtGreadTip.setText("区域平均得分率");
            }else if(union_test_id <= 1){
                holder.txtGreadTip.setText("年级平均得分率");
            }
        holder.indicate_progress.setBottomColor(R.color.gray_de);

        // The bars take the class rate, degree difference and grade rate through
        // FormatUtils.trunc, while bar 3 is fixed at 100.
        holder.indicate_progress.setProgress_1(FormatUtils.trunc(list.get(position).getClass_rate()));
        holder.indicate_progress.setProgress_2(FormatUtils.trunc(list.get(position).getDegree_differ()));
        FormatUtils.trunc(list.get(position).getGread_rate());
        holder.indicate_progress.setProgress_4(FormatUtils.trunc(list.get(position).getGread_rate()));

        holder.indicate_progress.setProgress_3(100);
        holder.txtName.setText(list.get(position).getName());
        holder.txtFullScore.setText("满分值："+list.get(position).getFull_score());
        // The rates appear raw with a percent sign appended, so a class rate of 85.5 reads
        // "85.5%".
        holder.txtClassScore.setText(list.get(position).getClass_rate()+"%");
        holder.txtAgreeDiffer.setText(list.get(position).getDegree_differ());
        holder.txtGreadSore.setText(list.get(position).getGread_rate()+"%");

        return convertView;
    }

    public void refreshData(List<FourDimensionsEntity> list, int dimensionType) {
        this.list = list;
        this.dimensionType = dimensionType;
        // Without this call the list would keep showing rows from the old data until its next
        // redraw.
        notifyDataSetChanged();
    }

    /**
     * Nothing is redrawn here; the label changes only on rows bound after this call.
     */
    public void setSchoolType(int schoolType,int union_test_id) {
        this.schoolType = schoolType;
        this.union_test_id = union_test_id;
    }

    public void setUnion_test_id(int union_test_id) {
        this.union_test_id = union_test_id;
    }

    class ViewHolder{
        IndicateProgressViewClass indicate_progress;
        TextView txtName;
        TextView txtFullScore;
        TextView txtAgreeDiffer;
        TextView txtGreadSore;
        TextView txtClassScore;
        TextView txtGreadTip;
    }
}
