/*
 * Contract for an activity hosting a SwipeBackLayout: exposes the layout, toggles swipe-back and
 * finishes by scrolling away.
 */
package com.briletix.sdpc.view.swipebacklayout;

public interface SwipeBackActivityBase {
  SwipeBackLayout getSwipeBackLayout();

  void setSwipeBackEnable(boolean enable);

  void scrollToFinishActivity();

}
