/*
 * Connects the report activity's view fields to views in its layout, and clears them again later.
 * The constructor looks up each id under a source view and assigns the result to the matching
 * field on the target. unbind drops the target reference and then nulls each field. Both steps
 * touch views, so they are marked for the UI thread.
 */
package com.briletix.sdpc.module.activity.student.homeworksdt;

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

public class HomeworkFourDimensionClassReportStudentActivity_ViewBinding implements Unbinder {
  private HomeworkFourDimensionClassReportStudentActivity target;

  @UiThread
  public HomeworkFourDimensionClassReportStudentActivity_ViewBinding(HomeworkFourDimensionClassReportStudentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkFourDimensionClassReportStudentActivity_ViewBinding(HomeworkFourDimensionClassReportStudentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view is not of the given class, so a layout change surfaces here at once.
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
    HomeworkFourDimensionClassReportStudentActivity target = this.target;
    // A second unbind call finds target already null and throws, instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
