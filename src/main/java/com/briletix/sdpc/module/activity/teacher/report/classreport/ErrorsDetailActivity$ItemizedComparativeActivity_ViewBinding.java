/*
 * Connects ItemizedComparativeActivity's view fields to the views in its layout and later releases
 * them, following ButterKnife's Unbinder contract. The constructor looks up each view by resource
 * id under a root view and assigns it to the matching field of the activity. unbind clears those
 * same fields and the held target, so the binding keeps no hold on the activity's views. The
 * fields set here must match the bound fields declared in the nested activity, one id per field.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.briletix.sdpc.R;
import com.briletix.sdpc.view.CustomClipLoading;
import com.briletix.sdpc.view.GrapeGridview;
import com.briletix.sdpc.view.HollowPieChart;
import com.briletix.sdpc.view.PieChart;

public class ErrorsDetailActivity$ItemizedComparativeActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind knows which activity to clear. It becomes null once unbind has run, which
   * is how a second unbind is detected.
   */
  private ErrorsDetailActivity.ItemizedComparativeActivity target;

  @UiThread
  public ErrorsDetailActivity$ItemizedComparativeActivity_ViewBinding(
      ErrorsDetailActivity.ItemizedComparativeActivity target) {
    // Binds against the window's decor view, so every id below is searched in the activity's whole
    // content hierarchy. The window must already have its content set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorsDetailActivity$ItemizedComparativeActivity_ViewBinding(
      ErrorsDetailActivity.ItemizedComparativeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view is not of the given class. A layout change that drops or retypes one of these views
    // therefore breaks binding at once instead of leaving a null field.
    target.txtInfoRead = Utils.findRequiredViewAsType(source, R.id.txt_info_read, "field 'txtInfoRead'", TextView.class);
    target.txtClassInfo = Utils.findRequiredViewAsType(source, R.id.txt_class_info, "field 'txtClassInfo'", TextView.class);
    target.txtClassGreadCompare1 = Utils.findRequiredViewAsType(source, R.id.txt_class_gread_compare1, "field 'txtClassGreadCompare1'", TextView.class);
    target.txtClassGreadCompare2 = Utils.findRequiredViewAsType(source, R.id.txt_class_gread_compare2, "field 'txtClassGreadCompare2'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.tree_view = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'tree_view'", CustomClipLoading.class);
    // The three chart fields are bound to the ids chart, chart_1 and chart_2, whose names do not
    // follow the field names.
    target.hollowPieChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'hollowPieChart'", HollowPieChart.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.chart_1, "field 'pieChart'", PieChart.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart_2, "field 'lineChart'", LineChart.class);
    target.knowledge_point_gv = Utils.findRequiredViewAsType(source, R.id.knowledge_point_gv, "field 'knowledge_point_gv'", GrapeGridview.class);
    target.average_score_tv = Utils.findRequiredViewAsType(source, R.id.average_score_tv, "field 'average_score_tv'", TextView.class);
    target.average_score_rate_tv = Utils.findRequiredViewAsType(source, R.id.average_score_rate_tv, "field 'average_score_rate_tv'", TextView.class);
    target.full_score_tv = Utils.findRequiredViewAsType(source, R.id.full_score_tv, "field 'full_score_tv'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv_7'", TextView.class);
    target.txtGreadAvgTip = Utils.findRequiredViewAsType(source, R.id.txt_gread_avg_tip, "field 'txtGreadAvgTip'", TextView.class);
    target.txtClassToGread = Utils.findRequiredViewAsType(source, R.id.txt_class_to_gread, "field 'txtClassToGread'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorsDetailActivity.ItemizedComparativeActivity target = this.target;
    // A second call, or any call after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding holds no reference to the activity once this
    // returns.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there must also be added
    // here.
    target.txtInfoRead = null;
    target.txtClassInfo = null;
    target.txtClassGreadCompare1 = null;
    target.txtClassGreadCompare2 = null;
    target.title = null;
    target.sv = null;
    target.tree_view = null;
    target.hollowPieChart = null;
    target.pieChart = null;
    target.lineChart = null;
    target.knowledge_point_gv = null;
    target.average_score_tv = null;
    target.average_score_rate_tv = null;
    target.full_score_tv = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_7 = null;
    target.txtGreadAvgTip = null;
    target.txtClassToGread = null;
  }
}
