/*
 * Connects the views of TeacherRoleSelfThinkingItemizedComparativeActivity's layout to that
 * activity's fields, and later clears them. A binding is built from the activity itself, using its
 * window's decor view as the root, or from an explicit root view. Each field is looked up by its
 * resource id when the binding is built, and unbind sets them all back to null. Each binding can
 * be unbound once; a second call throws.
 */
package com.briletix.sdpc.module.activity.teacher.report.personalreport;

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
import com.briletix.sdpc.view.ArcProgress;

public class TeacherRoleSelfThinkingItemizedComparativeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null here marks this binding as already cleared.
     */
    private TeacherRoleSelfThinkingItemizedComparativeActivity target;

    @UiThread
    public TeacherRoleSelfThinkingItemizedComparativeActivity_ViewBinding(TeacherRoleSelfThinkingItemizedComparativeActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before this runs, or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherRoleSelfThinkingItemizedComparativeActivity_ViewBinding(TeacherRoleSelfThinkingItemizedComparativeActivity target, View source) {
        // Each findRequiredViewAsType call throws if the id is missing from the tree or the view
        // has another class. The quoted text names the field in that error.
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.progress_1 = Utils.findRequiredViewAsType(source, R.id.progress_1, "field 'progress_1'", ArcProgress.class);
        target.progress_2 = Utils.findRequiredViewAsType(source, R.id.progress_2, "field 'progress_2'", ArcProgress.class);
        target.progress_3 = Utils.findRequiredViewAsType(source, R.id.progress_3, "field 'progress_3'", ArcProgress.class);
        // The field lineChart is paired with the id chart_1, not an id matching its name, so
        // renaming either side must keep this pair in step.
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart_1, "field 'lineChart'", LineChart.class);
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
        target.tv_13 = Utils.findRequiredViewAsType(source, R.id.tv_13, "field 'tv_13'", TextView.class);
        target.tv_14 = Utils.findRequiredViewAsType(source, R.id.tv_14, "field 'tv_14'", TextView.class);
        target.tv_15 = Utils.findRequiredViewAsType(source, R.id.tv_15, "field 'tv_15'", TextView.class);
        target.upper_compare_ll = Utils.findRequiredViewAsType(source, R.id.upper_compare_ll, "field 'upper_compare_ll'", LinearLayout.class);
        target.upper_compare_ll_1 = Utils.findRequiredViewAsType(source, R.id.upper_compare_ll_1, "field 'upper_compare_ll_1'", LinearLayout.class);
        target.analysis_ll = Utils.findRequiredViewAsType(source, R.id.analysis_ll, "field 'analysis_ll'", LinearLayout.class);
        target.suggest_ll = Utils.findRequiredViewAsType(source, R.id.suggest_ll, "field 'suggest_ll'", LinearLayout.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherRoleSelfThinkingItemizedComparativeActivity target = this.target;
        // A second unbind fails loudly rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means the binding no longer holds the activity, even while
        // the fields below are being reset.
        this.target = null;

        // Nulling every view field drops the activity's references to the view tree. Any access to
        // these fields after unbind gets null.
        target.title = null;
        target.progress_1 = null;
        target.progress_2 = null;
        target.progress_3 = null;
        target.lineChart = null;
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
        target.tv_13 = null;
        target.tv_14 = null;
        target.tv_15 = null;
        target.upper_compare_ll = null;
        target.upper_compare_ll_1 = null;
        target.analysis_ll = null;
        target.suggest_ll = null;
        target.sv = null;
        target.internet_error_ll = null;
    }
}
