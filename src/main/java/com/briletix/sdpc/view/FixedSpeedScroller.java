/*
 * Scroller that runs every startScroll in 500 ms, whatever duration the caller asks for.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定时长的Scroller，通过反射替换ViewPager的mScroller，使翻页动画速度一致
 */
public class FixedSpeedScroller extends Scroller {

    private static final int DURATION = 500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this overload, calls that pass no duration would use the Scroller's default
        // duration.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
