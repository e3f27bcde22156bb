/*
 * Looks up the views of ThinkingItemizedComparativeActivity by id and stores them in its fields,
 * then sets them to null on unbind. The views include three ArcProgress views, a LineChart and a
 * BarChart from MPAndroidChart, several layouts and text views, dashed-line views, a ScrollView
 * and a network-error layout. Every lookup is required and throws when the id is missing. Typed
 * lookups also throw when the view has another class. unbind may run only once.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.briletix.sdpc.R;
import com.briletix.sdpc.view.ArcProgress;

public class ThinkingItemizedComparativeActivity_ViewBinding implements Unbinder {
  private ThinkingItemizedComparativeActivity target;

  @UiThread
  public ThinkingItemizedComparativeActivity_ViewBinding(ThinkingItemizedComparativeActivity target) {
    // Without an explicit root, lookups search the whole window decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThinkingItemizedComparativeActivity_ViewBinding(ThinkingItemizedComparativeActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progress_1 = Utils.findRequiredViewAsType(source, R.id.progress_1, "field 'progress_1'", ArcProgress.class);
    target.progress_2 = Utils.findRequiredViewAsType(source, R.id.progress_2, "field 'progress_2'", ArcProgress.class);
    target.progress_3 = Utils.findRequiredViewAsType(source, R.id.progress_3, "field 'progress_3'", ArcProgress.class);
    // Field and id names differ here: lineChart is found under R.id.chart_1, and barChart below
    // under R.id.barchart. Renaming either id therefore means editing these lookups.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart_1, "field 'lineChart'", LineChart.class);
    target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    target.rl_3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
    // The three dash lines use findRequiredView, which returns a plain View without a type check,
    // so any view class is accepted for these ids.
    target.dash_line_1 = Utils.findRequiredView(source, R.id.dash_line_1, "field 'dash_line_1'");
    target.dash_line_2 = Utils.findRequiredView(source, R.id.dash_line_2, "field 'dash_line_2'");
    target.dash_line_3 = Utils.findRequiredView(source, R.id.dash_line_3, "field 'dash_line_3'");
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv_7'", TextView.class);
    target.tv_8 = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tv_8'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
    // The string argument names the field in the error message thrown when the id is absent from
    // the layout.
    target.txtGreadAvgTip = Utils.findRequiredViewAsType(source, R.id.txt_gread_avg_tip, "field 'txtGreadAvgTip'", TextView.class);
    target.txtClassToGread = Utils.findRequiredViewAsType(source, R.id.txt_class_to_gread, "field 'txtClassToGread'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'barChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThinkingItemizedComparativeActivity target = this.target;
    // A second unbind throws, because the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there needs a matching
    // line in this method.
    target.title = null;
    target.progress_1 = null;
    target.progress_2 = null;
    target.progress_3 = null;
    target.lineChart = null;
    target.rl_1 = null;
    target.rl_2 = null;
    target.rl_3 = null;
    target.dash_line_1 = null;
    target.dash_line_2 = null;
    target.dash_line_3 = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_7 = null;
    target.tv_8 = null;
    target.sv = null;
    target.internet_error_ll = null;
    target.txtGreadAvgTip = null;
    target.txtClassToGread = null;
    target.barChart = null;
  }
}
