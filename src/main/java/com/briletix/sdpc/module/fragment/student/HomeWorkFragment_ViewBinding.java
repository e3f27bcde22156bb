/*
 * Binds a HomeWorkFragment to its layout. The constructor looks up twelve required views into the
 * fragment, sends clicks on both llTime and llSubject to onViewClicked(View), and reads three
 * pixel dimensions from the resources. unbind clears the view fields and both listeners, and
 * throws when repeated.
 */
package com.briletix.sdpc.module.fragment.student;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

public class HomeWorkFragment_ViewBinding implements Unbinder {
  private HomeWorkFragment target;

  private View llTimeView;

  private View llSubjectView;

  @UiThread
  public HomeWorkFragment_ViewBinding(final HomeWorkFragment target, View source) {
    this.target = target;

    target.calendarDay = Utils.findRequiredViewAsType(source, R.id.calendar_day, "field 'calendarDay'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    // vLine is typed as a plain View, so it is found without any type check or cast.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // A missing id throws IllegalStateException quoting this description, which names both the
    // field and the click method.
    View view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    llTimeView = view;
    // onViewClicked receives p0, the clicked view, so one method serves both llTime and llSubject.
    // The debouncing listener ignores quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subject, "field 'llSubject' and method 'onViewClicked'");
    target.llSubject = Utils.castView(view, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
    llSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshlistHomework = Utils.findRequiredViewAsType(source, R.id.refreshlist_homework, "field 'refreshlistHomework'", PullToRefreshListView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.internetErrorL = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internetErrorL'", LinearLayout.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    Context context = source.getContext();
    // Resources are fetched once and reused for the three dimensions. Each value is converted to
    // whole pixels for the screen density, so 100dp at density 3.0 becomes 300. unbind does not
    // reset these ints.
    Resources resources = context.getResources();
    target.popWindowTimeWidth = resources.getDimensionPixelSize(R.dimen.dp110);
    target.popWindowTimeHeight = resources.getDimensionPixelSize(R.dimen.dp600);
    target.popWindowTimeY = resources.getDimensionPixelSize(R.dimen.dp620);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkFragment target = this.target;
    // The first unbind nulls this.target, so a second call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarDay = null;
    target.rlHead = null;
    target.vLine = null;
    target.tvTime = null;
    target.llTime = null;
    target.llSubject = null;
    target.refreshlistHomework = null;
    target.iv = null;
    target.internetErrorL = null;
    target.tvSub = null;
    target.tvWeek = null;
    target.tvMonth = null;

    // Listeners are removed through the binding's own references, since the fragment's llTime and
    // llSubject fields were already nulled above.
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    llSubjectView.setOnClickListener(null);
    llSubjectView = null;
  }
}
