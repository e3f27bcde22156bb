/*
 * Fills a list view with report rows from ReportResponse entries, reusing row views through a
 * ViewHolder stored in the view tag. Each row shows a subject icon, report name, subject or
 * combined label, grade and time, with FormatUtils mapping the codes to icons and text. pageType
 * decides the extra views: 1 hides the unread dot, 2 drives the dot from is_look and a payment
 * badge from mark, and 3 shows the name field.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.http.ReportResponse;
import com.briletix.sdpc.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ReportResponse> list = new ArrayList<>();
    /**
     * Fixed per adapter: 1, 2 or 3 pick which extra row views getView sets; other values set none
     * of them.
     */
    private int pageType = 1;

    public ReportAdapter(Context context, List<ReportResponse> list, int pageType) {
        // Keeps the caller's list itself, so changes made to it appear after notifyDataSetChanged.
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.pageType = pageType;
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
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is built only for a newly inflated row; recycled rows reuse the tagged one.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.report_item_layout, null);
            holder.subject_iv = (ImageView) convertView.findViewById(R.id.subject_iv);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subject_tv = (TextView) convertView.findViewById(R.id.subject_tv);
            holder.grade_tv = (TextView) convertView.findViewById(R.id.grade_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.pay_status_iv = (ImageView) convertView.findViewById(R.id.pay_status_iv);
            holder.red_circle_img = (ImageView) convertView.findViewById(R.id.red_circle_img);

            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ReportResponse entity = list.get(position);

        holder.subject_iv.setImageResource(FormatUtils.formatImg(list.get(position).getSubject()));
        holder.title.setText(list.get(position).getReport_name());
        //设置综合考试
        if (list.get(position).getZhks() != null && list.get(position).getZhks().equals("1")) {
            holder.subject_tv.setText("综合");
        }else {
            holder.subject_tv.setText(FormatUtils.formatSubject(list.get(position).getSubject()));
        }
        holder.grade_tv.setText(FormatUtils.formatGrade(list.get(position).getGread()));
        holder.time_tv.setText(list.get(position).getCtime());
        // Only the views a given pageType sets are updated; views it does not touch keep their
        // inflated state.
        if (pageType == 1) {
            holder.red_circle_img.setVisibility(View.GONE);
        } else if (pageType == 2) {
            //查看和未查看
            if (list.get(position).getIs_look().equals("0")) {
                holder.red_circle_img.setVisibility(View.VISIBLE);
            } else if (list.get(position).getIs_look().equals("1")) {
                holder.red_circle_img.setVisibility(View.GONE);
            }

            //付费和未付费
            if (entity.getMark().equals("1")) {
                holder.pay_status_iv.setVisibility(View.VISIBLE);
                holder.pay_status_iv.setImageResource(R.drawable.pay_status_img_2);
            } else if (entity.getMark().equals("2")) {
                holder.pay_status_iv.setVisibility(View.VISIBLE);
                holder.pay_status_iv.setImageResource(R.drawable.pay_status_img_1);
            } else {
                holder.pay_status_iv.setVisibility(View.INVISIBLE);
            }
        } else if (pageType == 3) {
            // Only in pageType 3 is the name field made visible and filled.
            holder.name_tv.setVisibility(View.VISIBLE);
            holder.name_tv.setText(entity.getName());
        }

        return convertView;
    }

    class ViewHolder {
        ImageView subject_iv;
        TextView title, subject_tv, grade_tv, time_tv;
        ImageView pay_status_iv;
        ImageView red_circle_img;

        TextView name_tv;
    }
}
