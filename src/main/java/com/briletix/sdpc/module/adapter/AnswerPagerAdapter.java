/*
 * Pager adapter whose pages are prebuilt View objects. A page is attached to the container when it
 * is instantiated and detached when it is destroyed, and the View itself serves as the page key.
 */
package com.briletix.sdpc.module.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 以现成的 View 为页面的 ViewPager 适配器（组合题小题、答案页、引导页）
 */
public class AnswerPagerAdapter extends PagerAdapter {
    private List<View> viewList = new ArrayList<>();

    public AnswerPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View instance is used each time this page is shown. It can be added again only
        // because destroyItem removed it from the container earlier.
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
