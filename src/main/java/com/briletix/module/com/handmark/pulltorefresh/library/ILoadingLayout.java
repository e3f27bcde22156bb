package com.briletix.module.com.handmark.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	/**
	 * Set the drawable used in the loading layout.
	 * 
	 * @param drawable
	 *            - Drawable to display
	 */
	void setLoadingDrawable(Drawable drawable);

	/**
	 * Set text to display when the user has pulled the loading layout far
	 * enough to trigger a refresh.
	 * 
	 * @param pullLabel
	 *            - Label to display
	 */
	void setPullLabel(CharSequence pullLabel);

	/**
	 * Set text to display whilst the data is being refreshed.
	 * 
	 * @param refreshingLabel
	 *            - Label to display
	 */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set text to display when the user has released the Pull-to-Refresh
	 * gesture.
	 * 
	 * @param releaseLabel
	 *            - Label to display
	 */
	void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the typeface to use for all the text displayed by this Layout
	 * 
	 * @param tf
	 *            - Typeface to use
	 */
	void setTextTypeface(Typeface tf);

}
