/*
 * Slides one view open or closed by animating its bottomMargin over 400 ms. The direction is
 * chosen from the margin at construction time.
 */
package com.briletix.sdpc.utils.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 单个 view 的展开/收起：按 bottomMargin 移动（同 ViewExpandAnimation 的单 view 用法）。
 * 收起的 view 是 GONE 且 bottomMargin 为负的测量高度，所以收起的高度取测量高度。
 */
public class ViewExpandOneAnimation extends Animation {

    private View mAnimationView;
    private ViewGroup.MarginLayoutParams mViewLayoutParams;
    private int mStart;
    private int mEnd;

    public ViewExpandOneAnimation(View view) {
        setDuration(400);
        mAnimationView = view;
        mViewLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // For example, an open 120-pixel view goes from 0 to -120, and a closed one with margin
        // -120 goes back to 0.
        mStart = mViewLayoutParams.bottomMargin;
        // margin 为 0 表示展开着，收起到负的高度；否则展开到 0
        mEnd = mStart == 0 ? -Math.max(view.getHeight(), view.getMeasuredHeight()) : 0;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            // Halfway through closing from 0 to -120, the margin is -60.
            mViewLayoutParams.bottomMargin = mStart + (int) ((mEnd - mStart) * interpolatedTime);
        } else {
            // The last frame snaps to the exact end value, so no int rounding remainder is left.
            mViewLayoutParams.bottomMargin = mEnd;
            if (mEnd != 0) {
                // 收起后隐藏
                mAnimationView.setVisibility(View.GONE);
            }
        }
        // Margin changes take effect only after a new layout pass.
        mAnimationView.requestLayout();
    }
}
