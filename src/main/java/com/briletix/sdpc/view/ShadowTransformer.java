/*
 * Raises the elevation, and optionally the scale, of the card closest to the centre of a ViewPager
 * as the user swipes. The constructor registers this object as the pager's page-change listener.
 * onPageScrolled then lowers the current card and raises the next one in step with the scroll
 * offset. Cards come from the CardAdapter, and positions outside its range are skipped.
 */
package com.briletix.sdpc.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.briletix.sdpc.module.adapter.CardAdapter;

/**
 * 卡片ViewPager的切换效果：居中的卡片抬高阴影，开启缩放时同时放大
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /**
     * Extra scale for a fully centred card: 1.1 when centred and 1.0 when off centre.
     */
    private static final float SCALE = 0.1f;

    private ViewPager mViewPager;
    private CardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        CardView current = cardAt(mViewPager.getCurrentItem());
        if (current != null) {
            // Animates only the current card; the others are rescaled by raise on the next scroll.
            float scale = enable ? 1 + SCALE : 1;
            current.animate().scaleX(scale).scaleY(scale);
        }
    }

    @Override
    public void transformPage(View page, float position) {
        // 效果在 onPageScrolled 中按卡片设置
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 当前卡片随偏移量降低，下一张卡片随偏移量抬高
        raise(cardAt(position), 1 - positionOffset);
        // At offset 0 the current card is fully raised; e.g. halfway through a swipe, both cards
        // get fraction 0.5.
        raise(cardAt(position + 1), positionOffset);
    }

    private void raise(CardView card, float fraction) {
        if (card == null) {
            return;
        }
        if (mScalingEnabled) {
            card.setScaleX(1 + SCALE * fraction);
            card.setScaleY(1 + SCALE * fraction);
        }
        float base = mAdapter.getBaseElevation();
        // Elevation runs from base at fraction 0 to base * MAX_ELEVATION_FACTOR at fraction 1;
        // e.g. with base 8 and a factor of 8, fraction 0.5 gives 8 + 28 = 36.
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * fraction);
    }

    private CardView cardAt(int position) {
        if (position < 0 || position >= mAdapter.getCount()) {
            return null;
        }
        return mAdapter.getCardViewAt(position);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
