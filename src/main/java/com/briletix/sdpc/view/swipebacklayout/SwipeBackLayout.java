/*
 * Swipe-to-go-back frame inserted between an Activity's DecorView and its first child. A touch
 * that starts within 20 dp of the left edge, then moves right more than it moves vertically, is
 * intercepted, and the content view follows the finger. On release the content either slides off
 * to the right and the Activity finishes, or it springs back. attachToActivity must run first,
 * because the gesture is ignored while contentView is null.
 */
package com.briletix.sdpc.view.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑返回：从屏幕左边缘向右拖动界面内容，拖过三分之一宽度松手即关闭当前Activity
 */
public class SwipeBackLayout extends FrameLayout {

    private final int edgeSize;
    private final int touchSlop;
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        super(context);
        // 20 dp, e.g. 40 px at density 2.
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 把Activity的内容移入本布局，再把本布局放回DecorView
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Moves the decor's first child, the window content, into this frame; removeView comes
        // before addView because a view can have only one parent.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        // Appended after any remaining decor children rather than taking the old child's index.
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * 把内容滑出屏幕右侧后关闭Activity
     */
    public void scrollToFinishActivity() {
        // With no attached content there is nothing to slide, so the Activity finishes at once.
        if (contentView == null) {
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        // Slides the content one full layout width to the right over 200 ms before finishing;
        // overridePendingTransition(0, 0) drops the window exit animation so the slide is the only
        // motion.
        contentView.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Only a down inside the edge strip arms tracking; a gesture that starts elsewhere
                // can never become a drag.
                tracking = downX <= edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragging(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
        }
        return dragging;
    }

    /**
     * 从左边缘按下后，横向右移超过 touchSlop 且大于纵向移动时开始拖动
     */
    private void checkDragging(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // With a 16 px slop, 30 px right and 10 px down starts a drag, while 30 px right and 40 px
        // down does not, leaving vertical scrolls to the children.
        if (tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableGesture || contentView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consumes the down only when it started at the edge, so this view receives the
                // rest of a gesture that no child took.
                return tracking;
            case MotionEvent.ACTION_MOVE:
                checkDragging(ev);
                if (dragging) {
                    // Clamped at 0, so dragging back past the start never moves the content left.
                    contentView.setTranslationX(Math.max(0, ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    tracking = false;
                    // One third of the width: on a 1080 px layout the release must be past 360 px.
                    if (contentView.getTranslationX() > getWidth() / 3f) {
                        scrollToFinishActivity();
                    } else {
                        contentView.animate().translationX(0).setDuration(200);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
