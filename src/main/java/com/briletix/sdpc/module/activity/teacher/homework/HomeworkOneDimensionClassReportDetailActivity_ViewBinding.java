/*
 * Assigns the nine annotated view fields of HomeworkOneDimensionClassReportDetailActivity from
 * views under a root view, and nulls them on unbind. No listeners are attached. Every lookup
 * requires a view of the declared type, including the custom RoundProgressBar and MyListView.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.RoundProgressBar;

public class HomeworkOneDimensionClassReportDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value here marks the binding as already released.
   */
  private HomeworkOneDimensionClassReportDetailActivity target;

  @UiThread
  public HomeworkOneDimensionClassReportDetailActivity_ViewBinding(
      HomeworkOneDimensionClassReportDetailActivity target) {
    // The window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkOneDimensionClassReportDetailActivity_ViewBinding(
      HomeworkOneDimensionClassReportDetailActivity target, View source) {
    this.target = target;

    // The fields can be looked up in any order, because the lookups are independent and each one
    // fails on its own if its id or type does not match.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progressScorerate = Utils.findRequiredViewAsType(source, R.id.progress_scorerate, "field 'progressScorerate'", RoundProgressBar.class);
    target.txtHint = Utils.findRequiredViewAsType(source, R.id.txt_hint, "field 'txtHint'", TextView.class);
    target.txtPercent = Utils.findRequiredViewAsType(source, R.id.txt_percent, "field 'txtPercent'", TextView.class);
    target.txtBanjiwancheng = Utils.findRequiredViewAsType(source, R.id.txt_banjiwancheng, "field 'txtBanjiwancheng'", TextView.class);
    target.txtNumOfClass = Utils.findRequiredViewAsType(source, R.id.txt_num_of_class, "field 'txtNumOfClass'", TextView.class);
    target.txtSubmitNum = Utils.findRequiredViewAsType(source, R.id.txt_submit_num, "field 'txtSubmitNum'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.listDetail = Utils.findRequiredViewAsType(source, R.id.list_detail, "field 'listDetail'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkOneDimensionClassReportDetailActivity target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are set to null here, so the activity must not use them after unbinding.
    target.title = null;
    target.progressScorerate = null;
    target.txtHint = null;
    target.txtPercent = null;
    target.txtBanjiwancheng = null;
    target.txtNumOfClass = null;
    target.txtSubmitNum = null;
    target.llTop = null;
    target.listDetail = null;
  }
}
