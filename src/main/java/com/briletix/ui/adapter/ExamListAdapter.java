/*
 * Renders rows for a list of either ReportEntity or ExamEntity items, chosen per row by an
 * instanceof check on the element. Both kinds show a title, a formatted subject, a grade and a
 * subject icon picked by formatImg. Only reports show the test time, while exams hide that field.
 * Elements of any other type leave the row's views as they were.
 */
package com.briletix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletix.bean.entity.ExamEntity;
import com.briletix.bean.entity.ReportEntity;
import com.briletix.sdpc.R;
import com.briletix.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamListAdapter<T> extends BaseAdapter {


    /**
     * The constructor replaces this with the caller's list, so changes to that list appear after
     * notifyDataSetChanged.
     */
    private List<T> list = new ArrayList<T>();

    private LayoutInflater inflater;


    public ExamListAdapter(Context context, List<T> list) {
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
        ViewHolder holder = null;
        // Views are inflated and looked up only for new rows; recycled rows take their holder from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.exam_list_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subject = (TextView) convertView.findViewById(R.id.subject);
            holder.grade = (TextView) convertView.findViewById(R.id.grade);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Report grades go through FormatUtils.formatGrade, while exam rows show getGread
        // unformatted.
        if (list.get(position) instanceof ReportEntity) {
            ReportEntity entity = (ReportEntity) list.get(position);
            holder.title.setText(entity.getReport_name());
            holder.subject.setText(FormatUtils.formatSubject(entity.getSubject()));
            holder.grade.setText(FormatUtils.formatGrade(entity.getGread()));
            holder.img.setImageResource(formatImg(entity.getSubject()));
            // Visibility is set on every bind because a recycled row may have been hidden by an
            // exam row.
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(((ReportEntity) list.get(position)).getTest_time());
        } else if (list.get(position) instanceof ExamEntity) {
            ExamEntity entity = (ExamEntity) list.get(position);
            holder.title.setText(entity.getName());
            holder.subject.setText(FormatUtils.formatSubject(entity.getSubject()));
            holder.grade.setText(entity.getGread());
            holder.img.setImageResource(formatImg(entity.getSubject()));
            // Exam rows hide the time field entirely rather than leaving it blank.
            holder.time.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Parses the subject code as an int and maps codes 1 through 9 to their icons. Any other
     * number returns 0, which is not a resource id, and a non-numeric string throws
     * NumberFormatException. For example, "3" gives home_subject_3.
     */
    private int formatImg(String subject) {
        int id = 0;
        switch (Integer.parseInt(subject)) {
            case 1:
                id = R.mipmap.home_subject_1;
                break;
            case 2:
                id = R.mipmap.home_subject_2;
                break;
            case 3:
                id = R.mipmap.home_subject_3;
                break;
            case 4:
                id = R.mipmap.home_subject_4;
                break;
            case 5:
                id = R.mipmap.home_subject_5;
                break;
            case 6:
                id = R.mipmap.home_subject_6;
                break;
            case 7:
                id = R.mipmap.home_subject_7;
                break;
            case 8:
                id = R.mipmap.home_subject_8;
                break;
            case 9:
                id = R.mipmap.home_subject_9;
                break;
        }

        return id;
    }

    /**
     * Holds one row's views so getView can rebind a recycled row without searching for them again.
     */
    class ViewHolder {
        ImageView img;
        TextView title;
        TextView subject;
        TextView grade;
        TextView time;
    }

}
