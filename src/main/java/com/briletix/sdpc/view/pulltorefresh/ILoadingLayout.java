package com.briletix.sdpc.view.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 下拉刷新需要用到的接口
 */
public interface ILoadingLayout {
	/**
	 * 设置正在刷新的文本
	 * @param refreshingLabel
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);
	/**
	 * 设置最后更新的时间标签文本
	 * @param label
	 */
	public void setLastUpdatedLabel(CharSequence label);
	/**
	 * 设置下拉时的标签文本
	 * @param pullLabel
	 */
	public void setPullLabel(CharSequence pullLabel);
	/**
	 * 设置释放时的标签文本
	 * @param releaseLabel
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
	/**
	 * 设置加载时的图标 
	 * @param drawable
	 */
	public void setLoadingDrawable(Drawable drawable);
	/**
	 * 设置文本类型的字型
	 * @param tf
	 */
	public void setTextTypeface(Typeface tf);
}
