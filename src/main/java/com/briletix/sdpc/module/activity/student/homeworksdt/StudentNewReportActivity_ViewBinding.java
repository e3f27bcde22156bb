/*
 * Finds each view of a StudentNewReportActivity layout by resource id, checks its type, and stores
 * it in the matching field of the activity, then reads two pixel sizes from resources into the
 * activity. Binding happens entirely in the constructor, so the activity's fields are filled as
 * soon as this object exists. Later, unbind clears every view field again, and the target
 * reference doubles as the record of whether that has already happened. The one-argument
 * constructor delegates to the two-argument one, so both paths run the same lookups in the same
 * order.
 */
package com.briletix.sdpc.module.activity.student.homeworksdt;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.briletix.sdpc.R;
import com.briletix.sdpc.view.BarChartView;
import com.briletix.sdpc.view.LevelView;
import com.briletix.sdpc.view.SegmentView;

/**
 * Implementing Unbinder lets a holder release all these bindings through the single unbind method
 * without depending on this class or the activity type.
 */
public class StudentNewReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; it stays non-null from construction until the first
   * unbind, which sets it to null so that any later unbind can tell the bindings are already gone.
   */
  private StudentNewReportActivity target;

  /**
   * Uses the window's decor view as the search root, so every id under the whole window, including
   * the content view, can be found; the layout must already be set on the activity, or the first
   * lookup fails.
   */
  @UiThread
  public StudentNewReportActivity_ViewBinding(StudentNewReportActivity target) {
    // Calling getWindow on the activity needs it to be attached to a window, so this constructor
    // cannot run earlier than the point where the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches for every id beneath the given source view, so the same fields can be bound against
   * any view tree that contains these ids.
   */
  @UiThread
  public StudentNewReportActivity_ViewBinding(StudentNewReportActivity target, View source) {
    // The target is stored before any lookup, but if a lookup below throws, this object is never
    // returned, and the fields assigned so far stay set on the activity.
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException when the id is absent under
    // source and fails when the view is not of the given class; the quoted field text only serves
    // to name the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.segmentView = Utils.findRequiredViewAsType(source, R.id.segmentView, "field 'segmentView'", SegmentView.class);
    target.right_icon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'right_icon'", ImageView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.ll_4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll_4'", LinearLayout.class);
    target.ll_5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll_5'", LinearLayout.class);
    target.ll_6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll_6'", LinearLayout.class);
    target.ll_7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll_7'", LinearLayout.class);
    target.print_report_ll = Utils.findRequiredViewAsType(source, R.id.print_report_ll, "field 'print_report_ll'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
    target.internet_error_iv = Utils.findRequiredViewAsType(source, R.id.internet_error_iv, "field 'internet_error_iv'", ImageView.class);
    target.internet_error_tv = Utils.findRequiredViewAsType(source, R.id.internet_error_tv, "field 'internet_error_tv'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.subject_tv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subject_tv'", TextView.class);
    target.studentCode_tv = Utils.findRequiredViewAsType(source, R.id.studentCode_tv, "field 'studentCode_tv'", TextView.class);
    target.gread_tv = Utils.findRequiredViewAsType(source, R.id.gread_tv, "field 'gread_tv'", TextView.class);
    target.testName_tv = Utils.findRequiredViewAsType(source, R.id.testName_tv, "field 'testName_tv'", TextView.class);
    target.area_tv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'area_tv'", TextView.class);
    target.schoolName_tv = Utils.findRequiredViewAsType(source, R.id.schoolName_tv, "field 'schoolName_tv'", TextView.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv_7'", TextView.class);
    target.tv_8 = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tv_8'", TextView.class);
    target.summary_title_tv = Utils.findRequiredViewAsType(source, R.id.summary_title_tv, "field 'summary_title_tv'", TextView.class);
    target.summary_tv_1 = Utils.findRequiredViewAsType(source, R.id.summary_tv_1, "field 'summary_tv_1'", TextView.class);
    target.summary_tv_2 = Utils.findRequiredViewAsType(source, R.id.summary_tv_2, "field 'summary_tv_2'", TextView.class);
    target.summary_tv_3 = Utils.findRequiredViewAsType(source, R.id.summary_tv_3, "field 'summary_tv_3'", TextView.class);
    target.txt_sum_next = Utils.findRequiredViewAsType(source, R.id.txt_sum_next, "field 'txt_sum_next'", TextView.class);
    target.summary_tv_4 = Utils.findRequiredViewAsType(source, R.id.summary_tv_4, "field 'summary_tv_4'", TextView.class);
    target.summary_ll_1 = Utils.findRequiredViewAsType(source, R.id.summary_ll_1, "field 'summary_ll_1'", LinearLayout.class);
    target.summary_ll_2 = Utils.findRequiredViewAsType(source, R.id.summary_ll_2, "field 'summary_ll_2'", LinearLayout.class);
    // The radar and bar chart types come from the MPAndroidChart library, so each of these ids
    // must name a view of exactly that chart class in the layout, not just any View.
    target.radarChart_1 = Utils.findRequiredViewAsType(source, R.id.radarChart_1, "field 'radarChart_1'", RadarChart.class);
    target.radarChart_2 = Utils.findRequiredViewAsType(source, R.id.radarChart_2, "field 'radarChart_2'", RadarChart.class);
    target.radarChart_3 = Utils.findRequiredViewAsType(source, R.id.radarChart_3, "field 'radarChart_3'", RadarChart.class);
    target.radarChart_4 = Utils.findRequiredViewAsType(source, R.id.radarChart_4, "field 'radarChart_4'", RadarChart.class);
    target.barchart_1 = Utils.findRequiredViewAsType(source, R.id.barchart_1, "field 'barchart_1'", BarChart.class);
    target.barchart_2 = Utils.findRequiredViewAsType(source, R.id.barchart_2, "field 'barchart_2'", BarChart.class);
    target.barchart_3 = Utils.findRequiredViewAsType(source, R.id.barchart_3, "field 'barchart_3'", BarChart.class);
    target.barchart_4 = Utils.findRequiredViewAsType(source, R.id.barchart_4, "field 'barchart_4'", BarChart.class);
    target.blur_iv_1 = Utils.findRequiredViewAsType(source, R.id.blur_iv_1, "field 'blur_iv_1'", ImageView.class);
    target.blur_iv_2 = Utils.findRequiredViewAsType(source, R.id.blur_iv_2, "field 'blur_iv_2'", ImageView.class);
    target.blur_iv_3 = Utils.findRequiredViewAsType(source, R.id.blur_iv_3, "field 'blur_iv_3'", ImageView.class);
    // The field name does not follow the id here: barChartView is bound to bcv_compare_with_class,
    // so renaming either the id or the field means editing this line by hand.
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.bcv_compare_with_class, "field 'barChartView'", BarChartView.class);
    // Same mismatch as above: lvLevel is filled from the lv_level id, and the class check fails
    // unless that view is a LevelView.
    target.lvLevel = Utils.findRequiredViewAsType(source, R.id.lv_level, "field 'lvLevel'", LevelView.class);
    target.textPersonCompareWithGrade = Utils.findRequiredViewAsType(source, R.id.text_person_compare_with_grade, "field 'textPersonCompareWithGrade'", TextView.class);
    target.textClassOrGradeAvgScorePercent = Utils.findRequiredViewAsType(source, R.id.text_class_or_grade_avg_score_percent, "field 'textClassOrGradeAvgScorePercent'", TextView.class);
    target.textClassOrGradeAvgScorePercent_1 = Utils.findRequiredViewAsType(source, R.id.text_class_or_grade_avg_score_percent_1, "field 'textClassOrGradeAvgScorePercent_1'", TextView.class);
    target.textClassOrGradeAvgScorePercent_2 = Utils.findRequiredViewAsType(source, R.id.text_class_or_grade_avg_score_percent_2, "field 'textClassOrGradeAvgScorePercent_2'", TextView.class);
    target.textClassOrGradeAvgScorePercent_3 = Utils.findRequiredViewAsType(source, R.id.text_class_or_grade_avg_score_percent_3, "field 'textClassOrGradeAvgScorePercent_3'", TextView.class);
    target.textClassOrGradeAnalysisGraph = Utils.findRequiredViewAsType(source, R.id.text_class_or_grade_analysis_graph, "field 'textClassOrGradeAnalysisGraph'", TextView.class);
    // The two match-type containers are both required, so the layout must contain both ids even if
    // the activity shows only one of them at a time.
    target.llInfoMatchType1 = Utils.findRequiredViewAsType(source, R.id.ll_info_match_type_1, "field 'llInfoMatchType1'", LinearLayout.class);
    target.llInfoMatchType2 = Utils.findRequiredViewAsType(source, R.id.ll_info_match_type_2, "field 'llInfoMatchType2'", LinearLayout.class);
    target.textPersonalInfoPhoneNumber = Utils.findRequiredViewAsType(source, R.id.text_personal_info_phone_number, "field 'textPersonalInfoPhoneNumber'", TextView.class);
    target.textPersonalInfoParentName = Utils.findRequiredViewAsType(source, R.id.text_personal_info_parent_name, "field 'textPersonalInfoParentName'", TextView.class);
    target.textPersonalInfoTestName = Utils.findRequiredViewAsType(source, R.id.text_personal_info_test_name, "field 'textPersonalInfoTestName'", TextView.class);
    target.textPersonalInfoTestDate = Utils.findRequiredViewAsType(source, R.id.text_personal_info_test_date, "field 'textPersonalInfoTestDate'", TextView.class);
    target.textPersonalInfoArea = Utils.findRequiredViewAsType(source, R.id.text_personal_info_area, "field 'textPersonalInfoArea'", TextView.class);
    target.textPersonalInfoSchoolName = Utils.findRequiredViewAsType(source, R.id.text_personal_info_school_name, "field 'textPersonalInfoSchoolName'", TextView.class);

    // Resources are taken from the source view's context, so dimensions resolve for the same
    // configuration and density as the views just found.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize turns the dimension into whole pixels at the current density, rounding
    // so a nonzero size gives at least one pixel; for example, 10dp at density 1.5 yields 15.
    target.radarLongNameHeight = res.getDimensionPixelSize(R.dimen.dp350);
    target.normalLongNameHeight = res.getDimensionPixelSize(R.dimen.dp250);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, or the view fields
   * would stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the steps below can still reach the
    // activity after this object has dropped its reference.
    StudentNewReportActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run at most once for each
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this object no longer holds the activity even
    // while the nulling below is in progress.
    this.target = null;

    // Each view field assigned in the constructor is set to null here, so the activity keeps no
    // views after unbinding; any new binding added above needs its own line in this list.
    target.title = null;
    target.segmentView = null;
    target.right_icon = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.ll_5 = null;
    target.ll_6 = null;
    target.ll_7 = null;
    target.print_report_ll = null;
    target.sv = null;
    target.internet_error_ll = null;
    target.internet_error_iv = null;
    target.internet_error_tv = null;
    target.name_tv = null;
    target.subject_tv = null;
    target.studentCode_tv = null;
    target.gread_tv = null;
    target.testName_tv = null;
    target.area_tv = null;
    target.schoolName_tv = null;
    target.date_tv = null;
    target.tv_4 = null;
    target.tv_6 = null;
    target.tv_7 = null;
    target.tv_8 = null;
    target.summary_title_tv = null;
    target.summary_tv_1 = null;
    target.summary_tv_2 = null;
    target.summary_tv_3 = null;
    target.txt_sum_next = null;
    target.summary_tv_4 = null;
    target.summary_ll_1 = null;
    target.summary_ll_2 = null;
    target.radarChart_1 = null;
    target.radarChart_2 = null;
    target.radarChart_3 = null;
    target.radarChart_4 = null;
    target.barchart_1 = null;
    target.barchart_2 = null;
    target.barchart_3 = null;
    target.barchart_4 = null;
    target.blur_iv_1 = null;
    target.blur_iv_2 = null;
    target.blur_iv_3 = null;
    target.barChartView = null;
    target.lvLevel = null;
    target.textPersonCompareWithGrade = null;
    target.textClassOrGradeAvgScorePercent = null;
    target.textClassOrGradeAvgScorePercent_1 = null;
    target.textClassOrGradeAvgScorePercent_2 = null;
    target.textClassOrGradeAvgScorePercent_3 = null;
    target.textClassOrGradeAnalysisGraph = null;
    target.llInfoMatchType1 = null;
    target.llInfoMatchType2 = null;
    target.textPersonalInfoPhoneNumber = null;
    target.textPersonalInfoParentName = null;
    target.textPersonalInfoTestName = null;
    target.textPersonalInfoTestDate = null;
    target.textPersonalInfoArea = null;
    // radarLongNameHeight and normalLongNameHeight are plain pixel values holding no view, so they
    // are left as they are and keep their numbers after unbind.
    target.textPersonalInfoSchoolName = null;
  }
}
