package com.briletix.module.com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	/**
	 * Calls upto AdapterView.setEmptyView()
	 * Note: This is different to setEmptyView()
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * Calls PullToRefresh's setEmptyView()
	 */
	public void setEmptyView(View emptyView);

}
