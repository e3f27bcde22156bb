/*
 * Shows one button per paid subject report in a RecyclerView. Each button shows the subject name
 * followed by "报告" on a subject-specific background. A tap opens StudentReportActivity with that
 * report's id and subject, plus the grade from the one ExamChargeModel shared by all items.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.newcharge.ExamChargeModel;
import com.briletix.sdpc.bean.entity.newcharge.SubjectReportPayModel;
import com.briletix.sdpc.module.activity.student.report.StudentReportActivity;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.ResourcesUtils;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    Context context;
    private List<SubjectReportPayModel> mDatas;
    private ExamChargeModel model;

    /**
     * The list is kept by reference, so getItemCount follows any later changes to it, but the view
     * is only redrawn when a notify call is made.
     */
    public GalleryAdapter(Context context, List<SubjectReportPayModel> datas, ExamChargeModel model) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.model = model;
        mDatas = datas;
    }

    /**
     * The two views are looked up in onCreateViewHolder, not in this constructor, so a holder
     * built elsewhere would have null fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxt;
        RelativeLayout parent;

        public ViewHolder(View view) {
            super(view);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with false gives the item RecyclerView layout params without
        // attaching it; RecyclerView attaches it itself.
        View view = mInflater.inflate(R.layout.item_charge_report, viewGroup,
                false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.mTxt = (TextView) view.findViewById(R.id.txt_report);
        viewHolder.parent = (RelativeLayout) view.findViewById(R.id.item_parent);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.mTxt.setText(FormatUtils.formatSubject(mDatas.get(i).getSubject()) + "报告");
        viewHolder.mTxt.setBackgroundDrawable(ResourcesUtils.getDrawable(context, FormatUtils.formatReportImg(mDatas.get(i).getSubject())));
        // A new listener is set on each bind and captures the bound index, so a click reads
        // whatever item sits at that index in the list at click time.
        viewHolder.mTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StudentReportActivity.class);
                intent.putExtra("reportId", mDatas.get(i).getId());
                intent.putExtra("reportGread", model.getGread());
                intent.putExtra("reportSubject", mDatas.get(i).getSubject());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
