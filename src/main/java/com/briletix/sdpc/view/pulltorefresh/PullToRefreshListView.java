/*
 * ListView form of the pull-to-refresh wrapper. The list gets the loading header as its first,
 * non-selectable header view, and is ready to pull when its first row sits at the top padding. The
 * wrapper registers itself as the list's scroll listener. It records whether the end of the list
 * is in view, fires OnLastItemVisibleListener when scrolling stops there, then passes each event
 * to the listener set through setOnScrollListener.
 */
package com.briletix.sdpc.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.briletix.sdpc.view.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * 下拉刷新的ListView。刷新头部是列表的第一个header，所以条目的 position 从 1 开始。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener onLastItemVisibleListener;
    private AbsListView.OnScrollListener onScrollListener;
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Outside listeners are chained through this class's setOnScrollListener, so this
        // registration on the list is never replaced.
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new InternalListView(context, attrs);
        // 布局属性同时作用于外层和列表：列表换用自己的id并保持可见，显示与否由外层决定
        listView.setId(android.R.id.list);
        listView.setVisibility(View.VISIBLE);
        // Because the header comes first, adapter position 0 is the header.
        listView.addHeaderView(getHeaderLayout(), null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        if (listView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = listView.getChildAt(0);
        // An empty list with no child views counts as being at the top.
        return first == null || first.getTop() >= listView.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The minus one reports the end one item early. With 20 items, first 15 and 4 visible, 19
        // >= 19 holds while index 19 is not yet on screen.
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling settles, not during a fling; each later idle stop near the end
        // calls it again.
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Exposes ListView.setEmptyView under the name required by EmptyViewMethodAccessor.
     */
    private static class InternalListView extends ListView implements EmptyViewMethodAccessor {

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyViewInternal(View newEmptyView) {
            super.setEmptyView(newEmptyView);
        }
    }
}
