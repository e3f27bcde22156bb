/*
 * Runs a ViewPager of exam cards. addCardItem appends each exam along with an empty card slot.
 * instantiateItem inflates a page, fills in the subject, name and time, and stores its CardView in
 * that slot, and destroyItem clears the slot again, so getCardViewAt returns null for pages that
 * are not alive. Tapping a card opens AnswerActivity with the exam number, subject, pageType 2 and
 * the school id.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.http.ExamResponse;
import com.briletix.sdpc.module.activity.other.AnswerActivity;
import com.briletix.sdpc.module.activity.other.InstitutionActivity;
import com.briletix.sdpc.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class InstitutionPagerAdapter extends PagerAdapter implements CardAdapter{

    /**
     * Parallel to examResponseList and the same size as it, because addCardItem grows both
     * together.
     */
    private List<CardView> mViews;

    private List<ExamResponse> examResponseList = new ArrayList<>();
    private float mBaseElevation;
    private InstitutionActivity activity;
    private String schoolId = "";

    public InstitutionPagerAdapter(InstitutionActivity institutionActivity,String schoolId) {
        this.mViews = new ArrayList<>();
        this.activity = institutionActivity;
        this.schoolId = schoolId;
    }

    /**
     * The pager is not notified here, so items appear only once the adapter's data is read again.
     */
    public void addCardItem(ExamResponse item) {
        mViews.add(null);
        examResponseList.add(item);
    }

    /**
     * Stays 0 until the first page is instantiated.
     */
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return examResponseList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view, so identity is the right test.
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.institution_exam_item, container, false);
        // The layout was inflated with attachToRoot false, so the page must be added to the
        // container by hand.
        container.addView(view);
        CardView cardView = view.findViewById(R.id.cardView);
        TextView subject_tv = view.findViewById(R.id.subject_tv);
        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView time_tv = view.findViewById(R.id.time_tv);

        subject_tv.setText(FormatUtils.formatSubject(examResponseList.get(position).getSubject()));
        // Drops "报告" from the report name, so "期中考试报告" shows as "期中考试".
        title_tv.setText(examResponseList.get(position).getReport_name().replace("报告",""));
        time_tv.setText(examResponseList.get(position).getCtime());

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,AnswerActivity.class);
                // An 11-character exam id gets a leading "0": "12345678901" becomes
                // "012345678901". A 12-character id passes unchanged, and any other length adds no
                // examNo extra.
                if(examResponseList.get(position).getExam_id().length() == 11){
                    intent.putExtra("examNo","0"+examResponseList.get(position).getExam_id());
                }else if(examResponseList.get(position).getExam_id().length() == 12){
                    intent.putExtra("examNo",examResponseList.get(position).getExam_id());
                }

                intent.putExtra("subject",examResponseList.get(position).getSubject());
                intent.putExtra("pageType",2);
                intent.putExtra("schoolId",schoolId);
                activity.startActivity(intent);
            }
        });

        // The base is taken once, from the first card created, and every later card uses it.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Sets room for shadows up to eight times the base; a base of 2 allows 16.
        cardView.setMaxCardElevation(mBaseElevation * 8.0F);
        mViews.set(position, cardView);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clears the slot so getCardViewAt stops returning a view that has left the pager.
        mViews.set(position, null);
    }

    private void bind(final ExamResponse item, View view) {
    }

}
