package com.briletix.ui.widget.swipebacklayout;

/**
 * 支持滑动返回的Activity接口
 * @ClassName: SwipeBackActivityBase
 *
 */
public interface SwipeBackActivityBase {
    /**
     * 获得 SwipeBackActivity的SwipeBackLayout
     */
    public SwipeBackLayout getSwipeBackLayout();

    /**
     * 启用或禁止触摸滑动 Activity
     */
    public void setSwipeBackEnable(boolean enable);

    /**
     * 滚动并关闭Activity
     */
    public void scrollToFinishActivity();
}
