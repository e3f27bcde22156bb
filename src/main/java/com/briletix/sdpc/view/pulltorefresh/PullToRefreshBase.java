/*
 * Wraps a scrollable view in a vertical LinearLayout and turns a downward drag, started while that
 * view is at its top, into a growing header. onInterceptTouchEvent decides when to take over the
 * gesture, and onTouchEvent sizes the header at half the finger's travel. A release past the
 * header's content height calls setRefreshing, which keeps the header open and notifies the
 * listener until onRefreshComplete collapses it. The subclass creates the wrapped view and places
 * the header inside it.
 */
package com.briletix.sdpc.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.briletix.sdpc.view.pulltorefresh.internal.LoadingLayout;

/**
 * 下拉刷新的基类：包着一个可刷新的控件 T，在它滚到顶部时继续下拉，
 * 拉过头部高度松手即进入刷新状态并回调 OnRefreshListener，刷新完成后调用 onRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** 不能下拉 */
        DISABLED,
        /** 从顶部下拉刷新 */
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Divides finger travel, so 240 px of drag exposes 120 px of header.
     */
    private static final float FRICTION = 2.0f;

    /**
     * Assigned before createRefreshableView runs in the constructor, so subclasses can already use
     * getHeaderLayout there.
     */
    private final LoadingLayout headerLayout;
    private final T refreshableView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    /**
     * When false, a refresh in progress blocks every touch to the wrapped view.
     */
    private boolean scrollingWhileRefreshingEnabled = true;
    private boolean beingDragged;
    private float initialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 创建被包装的控件，子类负责把 getHeaderLayout() 放进去
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 被包装的控件是否已滚到顶部，可以开始下拉
     */
    protected abstract boolean isReadyForPullStart();

    protected LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return headerLayout;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 显示刷新头部并回调 OnRefreshListener
     */
    public void setRefreshing() {
        // Repeat calls during a refresh are ignored, so the listener fires once per refresh.
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerLayout.refreshing();
        headerLayout.setVisibleHeight(headerLayout.getContentHeight());
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /**
     * 刷新完成，收起头部
     */
    public void onRefreshComplete() {
        // There is no state check here; calling it while not refreshing only hides the header.
        refreshing = false;
        headerLayout.setVisibleHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the whole gesture, and onTouchEvent consumes it as well, so the
        // content can be neither scrolled nor tapped until onRefreshComplete.
        if (refreshing && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        // While a refresh is running with scrolling allowed, touches go to the wrapped view and no
        // new pull can start.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward travel beyond the touch slop counts, and only while the wrapped
                // view is at its top; otherwise the wrapped view keeps the scroll.
                if (!beingDragged && ev.getY() - initialY > touchSlop && isReadyForPullStart()) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        if (!beingDragged) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the ACTION_DOWN point, slop included, and negative
                // values clamp to 0. Example: a 150 px drag gives 75 px, which is below a 120 px
                // header (60 dp at density 2), so the label still asks the user to pull.
                int height = (int) Math.max(0, (ev.getY() - initialY) / FRICTION);
                headerLayout.setVisibleHeight(height);
                headerLayout.pulling(height >= headerLayout.getContentHeight());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // The visible height equals the last pulled height, so the release threshold
                // matches the point where pulling switched the label.
                if (headerLayout.getVisibleHeight() >= headerLayout.getContentHeight()) {
                    setRefreshing();
                } else {
                    headerLayout.setVisibleHeight(0);
                }
                return true;
        }
        // Any other action during a drag, such as a second pointer, is also consumed.
        return true;
    }
}
