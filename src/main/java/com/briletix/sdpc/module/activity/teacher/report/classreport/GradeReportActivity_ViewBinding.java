/*
 * Looks up eight required views of GradeReportActivity by id and stores them in its fields, then
 * resolves the popup width from resources. unbind clears the view fields. The one-argument
 * constructor searches the activity's decor view, and unbind may run only once.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.GrapeGridview;

public class GradeReportActivity_ViewBinding implements Unbinder {
  private GradeReportActivity target;

  @UiThread
  public GradeReportActivity_ViewBinding(GradeReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GradeReportActivity_ViewBinding(GradeReportActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right_menu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'right_menu'", TextView.class);
    target.subject_tv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subject_tv'", TextView.class);
    target.report_name_tv = Utils.findRequiredViewAsType(source, R.id.report_name_tv, "field 'report_name_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.gridTitle_tv = Utils.findRequiredViewAsType(source, R.id.gridTitle_tv, "field 'gridTitle_tv'", TextView.class);
    target.grade_report_gv = Utils.findRequiredViewAsType(source, R.id.grade_report_gv, "field 'grade_report_gv'", GrapeGridview.class);
    target.guide_mask_ll = Utils.findRequiredViewAsType(source, R.id.guide_mask_ll, "field 'guide_mask_ll'", LinearLayout.class);

    // popWindowWidth is read through the source view's context; getDimensionPixelSize converts
    // R.dimen.dp120 to whole pixels.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.popWindowWidth = res.getDimensionPixelSize(R.dimen.dp120);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeReportActivity target = this.target;
    // The target is nulled before its fields are cleared, so a repeated unbind reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; popWindowWidth is a primitive and keeps its value.
    target.title = null;
    target.right_menu = null;
    target.subject_tv = null;
    target.report_name_tv = null;
    target.time_tv = null;
    target.gridTitle_tv = null;
    target.grade_report_gv = null;
    target.guide_mask_ll = null;
  }
}
