/*
 * Pages exam cards for a ViewPager. Callers append entries with addCardItem, and instantiateItem
 * inflates a card per position, fills it from the matching entry, and records its CardView so
 * getCardViewAt can return it. mViews and list grow together, one slot each, so their indexes line
 * up. Tapping a card opens AnswerActivity with the exam number, subject, page type and school id.
 * refreshData empties both lists.
 */
package com.briletix.ui.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletix.bean.entity.ShiDaEntity;
import com.briletix.bean.http.ExamResponse;
import com.briletix.sdpc.R;
import com.briletix.ui.activity.AnswerActivity;
import com.briletix.ui.activity.OrganizationDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Runs parallel to list and holds null for each position until instantiateItem has run for it.
     */
    private List<CardView> mViews;

    private List<ShiDaEntity> list = new ArrayList<>();

    /**
     * Taken from the first card inflated; zero means it has not been captured yet.
     */
    private float mBaseElevation;
    private String schoolId = "";

    private OrganizationDetailActivity activity;

    private int pageType;

    public CardPagerAdapter(OrganizationDetailActivity activity, String schoolId, int pageType) {
        this.activity = activity;
        this.schoolId = schoolId;
        mViews = new ArrayList<>();
        this.pageType = pageType;
    }


    /**
     * The null placeholder gives mViews.set in instantiateItem an existing slot at the same index.
     */
    public void addCardItem(ShiDaEntity item) {
        mViews.add(null);
        list.add(item);
    }

    /**
     * Clearing both lists and notifying drops the page count to 0, so the pager removes its pages.
     */
    public void refreshData() {
        list.clear();
        mViews.clear();
        notifyDataSetChanged();
    }


    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated root view itself, the same object that instantiateItem
        // returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.exam_item, container, false);

        container.addView(view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        TextView subject_tv = (TextView) view.findViewById(R.id.subject_tv);
        TextView grade_tv = (TextView) view.findViewById(R.id.grade_tv);
        TextView time_tv = (TextView) view.findViewById(R.id.time_tv);
        TextView curNum_tv = (TextView) view.findViewById(R.id.curNum_tv);

        title_tv.setText(list.get(position).getName());
        subject_tv.setText(list.get(position).getSubject());
        grade_tv.setText("（" + list.get(position).getGread() + "）");
        time_tv.setText(list.get(position).getCreatetime());
        // The counter is 1-based: position 0 shows "1", position 4 shows "5".
        curNum_tv.setText(String.valueOf(position + 1));

        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // The maximum elevation is 8 times the base, so a base of 2 gives 16.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AnswerActivity.class);
                // exam numbers are 12 digits; 11-digit ids lost their leading zero
                if(list.get(position).getId().length() == 11){
                    intent.putExtra("examNo", "0" + list.get(position).getId());
                } else if(list.get(position).getId().length() == 12){
                    intent.putExtra("examNo", list.get(position).getId());
                }
                intent.putExtra("subject", list.get(position).getSubject());
                intent.putExtra("pageType", pageType);
                intent.putExtra("schoolId", schoolId);
                activity.startActivity(intent);
            }
        });
        mViews.set(position, cardView);

        return view;
    }

    private void bind(ExamResponse item, View view) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removed object is the root view that instantiateItem added to the container.
        container.removeView((View) object);
    }

}
