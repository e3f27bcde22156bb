package com.briletix.sdpc.view.pulltorefresh.internal;

import android.view.View;

/**
 * Class that allows Wrapper classes to go around the limiting
 * access modifiers in Android's View class. If we want the setEmptyView
 * methods to work correctly in Wrapper classes.
 *
 */
public interface EmptyViewMethodAccessor {

    
    /**
     * 设置EMPTY视图
     * @param newEmptyView
     */
    public void setEmptyViewInternal(View newEmptyView);

   
    /**
     * 设置EMPTY视图
     * @param emptyView
     */
    public void setEmptyView(View emptyView);
}
