/*
 * Binds ClassReportListActivity's view fields and popup width to a view hierarchy, and clears
 * those view fields again on unbind. Each view is looked up by id as a required view of the given
 * type, so a layout lacking one of them fails at bind time instead of later.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.GrapeGridview;

public class ClassReportListActivity_ViewBinding implements Unbinder {
  private ClassReportListActivity target;

  @UiThread
  public ClassReportListActivity_ViewBinding(ClassReportListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassReportListActivity_ViewBinding(ClassReportListActivity target, View source) {
    this.target = target;

    // The quoted field description is what Butter Knife puts in its error message if the id is
    // missing or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subject_tv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subject_tv'", TextView.class);
    target.report_name_tv = Utils.findRequiredViewAsType(source, R.id.report_name_tv, "field 'report_name_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.gridTitle_tv = Utils.findRequiredViewAsType(source, R.id.gridTitle_tv, "field 'gridTitle_tv'", TextView.class);
    target.personal_report_gv = Utils.findRequiredViewAsType(source, R.id.personal_report_gv, "field 'personal_report_gv'", GrapeGridview.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.guide_mask_ll = Utils.findRequiredViewAsType(source, R.id.guide_mask_ll, "field 'guide_mask_ll'", LinearLayout.class);
    target.txtChangeSubject = Utils.findRequiredViewAsType(source, R.id.txt_change_subject, "field 'txtChangeSubject'", TextView.class);

    // Converts the dp120 dimension to whole pixels using the source view's context resources.
    Context context = source.getContext();
    target.popWindowWidth = context.getResources().getDimensionPixelSize(
        R.dimen.dp120);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassReportListActivity target = this.target;
    // A second unbind call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subject_tv = null;
    target.report_name_tv = null;
    target.time_tv = null;
    target.gridTitle_tv = null;
    target.personal_report_gv = null;
    target.ll_2 = null;
    target.guide_mask_ll = null;
    target.txtChangeSubject = null;
  }
}
