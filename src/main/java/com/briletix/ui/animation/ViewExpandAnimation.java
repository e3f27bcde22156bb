/*
 * Expands or collapses one view by animating its bottom margin inside a RelativeLayout, optionally
 * moving a second view the opposite way. The constructor reads the current margin once to pick the
 * direction, and each frame writes a new margin and requests layout.
 */
package com.briletix.ui.animation;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

/**
 *
 * 布局展开隐藏动画
 *
 */

public class ViewExpandAnimation extends Animation {
	/**
	 * 执行动画的view
	 */
	private View mAnimationView = null;
	/**
	 * 随mAnimationView反向移动的第二个view
	 */
	private View mSecondAnimationView = null;

	//第一个view
	private RelativeLayout.LayoutParams mViewLayoutParams = null;
	private int mStart = 0;
	private int mEnd = 0;

	//第二个view
	private RelativeLayout.LayoutParams mSecondViewLayoutParams = null;
	private int mSecondStart = 0;
	private int mSecondEnd = 0;

	/**
	 * 默认构造
	 * 显示时间为默认400，不带有第二个view
	 * @param animationView
	 */
	public ViewExpandAnimation(View animationView) {
		animationSettings(animationView, 400);
	}

	/**
	 * 可对多个view进行动画
	 * @param animationView
	 * @param secondView
	 */
	public ViewExpandAnimation(View animationView, View secondView) {
		this.mSecondAnimationView = secondView;
		animationSettings(animationView, 400);
	}

	/**
	 * 可指定显示时间
	 * @param animationView
	 * @param secondView
	 * @param duration
	 */
	public ViewExpandAnimation(View animationView, View secondView,
                               int duration) {
		this.mSecondAnimationView = secondView;
		animationSettings(animationView, duration);
	}

	/**
	 * Runs once per construction, so the animation should be built after layout and just before it
	 * starts. Before layout, getHeight() is 0, so a collapse would end at 0. The layout params
	 * must be RelativeLayout.LayoutParams or the cast throws.
	 */
	private void animationSettings(View view, int duration) {
		setDuration(duration);
		mAnimationView = view;
		mViewLayoutParams = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		mStart = mViewLayoutParams.bottomMargin;
		// Toggles direction. Margin 0 collapses to minus the height (height 120 gives 0 to -120);
		// any other margin expands back to 0.
		mEnd = (mStart == 0) ? -view.getHeight() : 0;
		Log.d("dddsss", "Height:"+view.getHeight());

		if (mSecondAnimationView != null) {
			mSecondViewLayoutParams = (RelativeLayout.LayoutParams) mSecondAnimationView
					.getLayoutParams();
			// The second view takes the reverse path, so in the collapse example it goes from -120
			// to 0.
			mSecondStart = mEnd;
			mSecondEnd = mStart;
		}
		// Shown up front so an expand starting from a hidden view is visible while the margin
		// changes.
		mAnimationView.setVisibility(View.VISIBLE);
	}

	/**
	 * 为动画view设置动作
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Linear blend of the two margins. With start 0, end -120 and time 0.25, the margin is
		// -30. requestLayout makes the new params take effect.
		if (interpolatedTime < 1.0f) {
			Log.d("rrrr", "mStart:"+mStart);
			Log.d("rrrr", "interpolatedTime:"+interpolatedTime);
			Log.d("rrrr", "interpolatedTime——1:"+(int) ((mEnd - mStart) * interpolatedTime));
			//bottomMargin从mStart逐渐变化到mEnd
			mViewLayoutParams.bottomMargin = mStart
					+ (int) ((mEnd - mStart) * interpolatedTime);//变化的值
			mAnimationView.requestLayout();

			if (mSecondAnimationView != null) {
				mSecondViewLayoutParams.bottomMargin = mSecondStart
						+ (int) ((mSecondEnd - mSecondStart) * interpolatedTime);
				mSecondAnimationView.requestLayout();
			}
		} else {
			// The final frame writes exact end values, so no remainder from the int cast is left.
			mViewLayoutParams.bottomMargin = mEnd;
			mAnimationView.requestLayout();
			if (mSecondAnimationView != null) {
				mSecondViewLayoutParams.bottomMargin = mSecondEnd;
				mSecondAnimationView.requestLayout();
			}
			// Only a collapse ends away from 0, so only a collapse hides the view.
			if (mEnd != 0) {
				mAnimationView.setVisibility(View.GONE);
			}
		}
	}
}
