/*
 * Binds the view fields of SelfItemizedComparativeActivity to views from its layout and releases
 * them on unbind, using the same required lookup: every field must be found under its id and be of
 * the stated type. The three chart fields use the ids chart, chart_1 and chart_2, so field names
 * and ids differ there. unbind clears the target reference first, so it can run only once per
 * binding.
 */
package com.briletix.sdpc.module.activity.student.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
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

public class SelfItemizedComparativeActivity_ViewBinding implements Unbinder {
  private SelfItemizedComparativeActivity target;

  @UiThread
  public SelfItemizedComparativeActivity_ViewBinding(SelfItemizedComparativeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfItemizedComparativeActivity_ViewBinding(SelfItemizedComparativeActivity target, View source) {
    // Every field below is bound in one pass; the first missing or mistyped view stops the
    // constructor with an error naming that field.
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tree_view = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'tree_view'", CustomClipLoading.class);
    // The hollow pie chart, pie chart and line chart are bound to ids that do not match their
    // field names, so renaming either side needs the other side checked.
    target.hollowPieChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'hollowPieChart'", HollowPieChart.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.chart_1, "field 'pieChart'", PieChart.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart_2, "field 'lineChart'", LineChart.class);
    target.knowledge_point_gv = Utils.findRequiredViewAsType(source, R.id.knowledge_point_gv, "field 'knowledge_point_gv'", GrapeGridview.class);
    target.average_score_tv = Utils.findRequiredViewAsType(source, R.id.average_score_tv, "field 'average_score_tv'", TextView.class);
    target.average_score_rate_tv = Utils.findRequiredViewAsType(source, R.id.average_score_rate_tv, "field 'average_score_rate_tv'", TextView.class);
    target.full_score_tv = Utils.findRequiredViewAsType(source, R.id.full_score_tv, "field 'full_score_tv'", TextView.class);
    // tv_1 to tv_12 pair strictly by number, so each field must keep pointing at the same numbered
    // id in the layout.
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv_7'", TextView.class);
    target.tv_8 = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tv_8'", TextView.class);
    target.tv_9 = Utils.findRequiredViewAsType(source, R.id.tv_9, "field 'tv_9'", TextView.class);
    target.tv_10 = Utils.findRequiredViewAsType(source, R.id.tv_10, "field 'tv_10'", TextView.class);
    target.tv_11 = Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'tv_11'", TextView.class);
    target.tv_12 = Utils.findRequiredViewAsType(source, R.id.tv_12, "field 'tv_12'", TextView.class);
    // The four gread_compare text fields, and the two upper_compare text fields and layouts,
    // follow the same numbered pairing.
    target.gread_compare_tv_1 = Utils.findRequiredViewAsType(source, R.id.gread_compare_tv_1, "field 'gread_compare_tv_1'", TextView.class);
    target.gread_compare_tv_2 = Utils.findRequiredViewAsType(source, R.id.gread_compare_tv_2, "field 'gread_compare_tv_2'", TextView.class);
    target.gread_compare_tv_3 = Utils.findRequiredViewAsType(source, R.id.gread_compare_tv_3, "field 'gread_compare_tv_3'", TextView.class);
    target.gread_compare_tv_4 = Utils.findRequiredViewAsType(source, R.id.gread_compare_tv_4, "field 'gread_compare_tv_4'", TextView.class);
    target.upper_compare_tv_1 = Utils.findRequiredViewAsType(source, R.id.upper_compare_tv_1, "field 'upper_compare_tv_1'", TextView.class);
    target.upper_compare_tv_2 = Utils.findRequiredViewAsType(source, R.id.upper_compare_tv_2, "field 'upper_compare_tv_2'", TextView.class);
    target.upper_compare_ll = Utils.findRequiredViewAsType(source, R.id.upper_compare_ll, "field 'upper_compare_ll'", LinearLayout.class);
    target.upper_compare_ll_1 = Utils.findRequiredViewAsType(source, R.id.upper_compare_ll_1, "field 'upper_compare_ll_1'", LinearLayout.class);
    target.analysis_ll = Utils.findRequiredViewAsType(source, R.id.analysis_ll, "field 'analysis_ll'", LinearLayout.class);
    target.suggest_ll = Utils.findRequiredViewAsType(source, R.id.suggest_ll, "field 'suggest_ll'", LinearLayout.class);
    // sv and internet_error_ll use the same ids as in the four-dimensions binding, so both layouts
    // must define views under those ids with these types.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfItemizedComparativeActivity target = this.target;
    // A second unbind throws, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; a field added to one list must be added
    // to the other, or it stays set after unbind.
    target.title = null;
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
    target.tv_8 = null;
    target.tv_9 = null;
    target.tv_10 = null;
    target.tv_11 = null;
    target.tv_12 = null;
    target.gread_compare_tv_1 = null;
    target.gread_compare_tv_2 = null;
    target.gread_compare_tv_3 = null;
    target.gread_compare_tv_4 = null;
    target.upper_compare_tv_1 = null;
    target.upper_compare_tv_2 = null;
    target.upper_compare_ll = null;
    target.upper_compare_ll_1 = null;
    target.analysis_ll = null;
    target.suggest_ll = null;
    target.sv = null;
    target.internet_error_ll = null;
  }
}
