/*
 * Slides a view in or out by animating the bottom margin of its RelativeLayout params, and can
 * move a second view the opposite way in the same frames. The direction is fixed when the
 * animation is built. A bottom margin of 0 collapses to minus the view's height; any other value
 * expands back to 0. Each frame writes the interpolated margin and calls requestLayout. The view
 * is made visible at build time and hidden only when a collapse completes.
 */
package com.briletix.sdpc.utils.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class ViewExpandAnimation extends Animation {  
      
    private View mAnimationView = null;     // 执行动画的view  
    private View mSecondAnimationView = null; // 第二个执行动画的view 
    private RelativeLayout.LayoutParams mViewLayoutParams = null;      // view的LayoutParams  
    private int mStart = 0;                 // view的初始margin的bottom  
    private int mEnd = 0;                   // view的结束的margin的bottom
    
    private RelativeLayout.LayoutParams mSecondViewLayoutParams = null;      // 第二个view的LayoutParams  
    private int mSecondStart = 0;           // 第二个view的初始margin的bottom  
    private int mSecondEnd = 0;             // 第二个view的结束的margin的bottom  
    /** 
     * view的第一个属性动画，上下移动 
     *  
     * @param view 
     */  
    public ViewExpandAnimation(View view) {  
        animationSettings(view, 400);  
    }  
      
    /** 
     * view的第一个属性动画和第二个view的属性动画相反，并且同是移动 
     *  
     * @param view 
     * @param secondView 
     */  
    public ViewExpandAnimation(View view, View secondView) {  
        // Must be assigned before animationSettings, which reads it to capture the second view's
        // layout params.
        mSecondAnimationView = secondView;  
        animationSettings(view, 400);  
    }  
      
    /** 
     * view的第一个属性动画和第二个view的属性动画相反，并且同是移动 
     *  
     * @param view 
     * @param secondView 
     * @param duration 
     *            动画执行的时间 
     */  
    public ViewExpandAnimation(View view, View secondView, int duration) {  
        mSecondAnimationView = secondView;  
        animationSettings(view, duration);  
    }  
      
    private void animationSettings(View view, int duration) {  
        setDuration(duration);  
        mAnimationView = view;  
        // The cast means the view must sit in a RelativeLayout; margin and height are read here,
        // so the view should already be laid out, or getHeight gives 0 and a collapse travels
        // nowhere.
        mViewLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();  
        mStart = mViewLayoutParams.bottomMargin;  
        
        if(mStart == 0) { // 如果初始margin的bottom等于0，结束margin的bottom应该等于 0 - view的高度  
            // E.g. a height of 120 gives start 0 and end -120; at interpolated time 0.5 the margin
            // is -60.
            mEnd = 0 - view.getHeight();
        } else {   // 如果初始bottom不等于0，mEnd设为0  
            mEnd = 0;  
        }  
        if (mSecondAnimationView != null) { 
            mSecondViewLayoutParams = (RelativeLayout.LayoutParams) mSecondAnimationView.getLayoutParams();  
            // The second view swaps the ends, moving from -120 to 0 in the same example, opposite
            // to the first.
            mSecondStart = mEnd;  
            mSecondEnd = mStart;   
        }
        // Shown before moving so that an expanding view, which a prior collapse set to GONE, is
        // visible while it slides in.
        mAnimationView.setVisibility(View.VISIBLE);  
    }  
      
    @Override  
    protected void applyTransformation(float interpolatedTime, Transformation t) {  
        super.applyTransformation(interpolatedTime, t);  
        // 动画未完成时，按进度计算margin  
        if (interpolatedTime < 1.0f) {  
            mViewLayoutParams.bottomMargin = mStart + (int) ((mEnd - mStart) * interpolatedTime);  
            mAnimationView.requestLayout();  
            if (mSecondAnimationView != null) { 
                mSecondViewLayoutParams.bottomMargin = mSecondStart + (int) ((mSecondEnd - mSecondStart) * interpolatedTime);  
                mSecondAnimationView.requestLayout();  
            }  
        } else {  
            // The final frame writes the exact end values, since the int cast truncates the
            // in-between margins.
            mViewLayoutParams.bottomMargin = mEnd;  
            mAnimationView.requestLayout();  
            if (mSecondAnimationView != null) { 
                mSecondViewLayoutParams.bottomMargin = mSecondEnd;  
                mSecondAnimationView.requestLayout();  
            }  
            // mEnd is non-zero only when the animation is a collapse.
            if (mEnd != 0) {  
            	// 收起后隐藏view
                mAnimationView.setVisibility(View.GONE);  
            }  
        }  
    }  
}
