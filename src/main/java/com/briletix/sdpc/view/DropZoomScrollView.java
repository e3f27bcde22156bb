/*
 * ScrollView that enlarges a header image, and optionally a header layout, when the user drags
 * down while scrolled to the top. On the first move at the top it records the start Y, the
 * measured heights and the layout-param heights. Later moves add half the drag distance to both
 * heights. On release a 200 ms animator shrinks the extra back to zero and then puts back the
 * original layout-param heights. Without setZoomView none of this runs and the view scrolls
 * normally.
 */
package com.briletix.sdpc.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 顶部图片可下拉放大的ScrollView：滚动到顶部后继续下拉，图片和头部布局一起变高，松手后弹回
 */
public class DropZoomScrollView extends ScrollView {

    private ImageView zoomView;
    private LinearLayout linearLayout;
    /**
     * Measured pixel heights at the start of a pull, used as the base for the extra height.
     */
    private int zoomHeight;
    private int layoutHeight;
    /**
     * Layout-param heights at the start of a pull, which may be MATCH_PARENT or WRAP_CONTENT, put
     * back when the pull ends.
     */
    private int zoomParamHeight;
    private int layoutParamHeight;
    private float startY;
    private boolean pulling;

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With over-scroll effects off, the zoom is the only feedback at the top.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setZoomView(ImageView zoomView) {
        this.zoomView = zoomView;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    // Not at the top yet, so the event goes to normal scrolling.
                    if (getScrollY() > 0) {
                        break;
                    }
                    pulling = true;
                    startY = ev.getY();
                    // Captured once per pull, so each move computes from the same base instead of
                    // adding up.
                    zoomHeight = zoomView.getHeight();
                    zoomParamHeight = zoomView.getLayoutParams().height;
                    if (linearLayout != null) {
                        layoutHeight = linearLayout.getHeight();
                        layoutParamHeight = linearLayout.getLayoutParams().height;
                    }
                }
                // Halving gives a resistance effect: a 100-pixel drag adds 50 pixels.
                int distance = (int) ((ev.getY() - startY) * 0.5f);
                if (distance < 0) {
                    // Dragging back above the start point ends the pull and resets the heights. A
                    // later move at the top starts a new pull.
                    restore();
                    pulling = false;
                    break;
                }
                setExtra(distance);
                // Consumed so the ScrollView doesn't also scroll during the pull.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Current extra height: 250 now against 200 at the start gives 50, which is
                    // animated down to 0.
                    int extra = zoomView.getLayoutParams().height - zoomHeight;
                    ValueAnimator animator = ValueAnimator.ofInt(Math.max(0, extra), 0);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setExtra((Integer) animation.getAnimatedValue());
                        }
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After the animation, the original layout-param values replace the
                            // fixed pixel heights.
                            restore();
                        }
                    });
                    animator.setDuration(200).start();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 图片和头部布局比原高度多出 extra 像素
     */
    private void setExtra(int extra) {
        setHeight(zoomView, zoomHeight + extra);
        if (linearLayout != null) {
            setHeight(linearLayout, layoutHeight + extra);
        }
    }

    /**
     * 恢复布局中原来的高度设置
     */
    private void restore() {
        setHeight(zoomView, zoomParamHeight);
        if (linearLayout != null) {
            setHeight(linearLayout, layoutParamHeight);
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
