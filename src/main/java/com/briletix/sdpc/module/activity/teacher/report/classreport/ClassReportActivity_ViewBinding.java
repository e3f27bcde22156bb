/*
 * Attaches the views and resource values of a class report screen to the fields of a
 * ClassReportActivity and later detaches them. One constructor searches a given root view and the
 * other uses the activity window's decor view as that root. Each view is looked up by id and
 * stored straight into the activity's fields, then a color, two pixel sizes and seven strings are
 * read from that view's context. unbind() may run only once per instance; it drops the activity
 * reference and nulls every view field the constructor set, so the screen's views are not kept
 * alive through this object.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.briletix.sdpc.R;
import com.briletix.sdpc.view.MixtureTextView;
import com.briletix.sdpc.view.MyListView;

/**
 * Implements the Butter Knife Unbinder contract: all binding work happens in the constructor, and
 * the owner keeps the returned object and calls unbind() when its views go away.
 */
public class ClassReportActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity between construction and unbind(); a null value here marks the
   * binding as already cleared.
   */
  private ClassReportActivity target;

  /**
   * Binds against the whole window, so it can only be used once the activity's content view is
   * set; otherwise the decor view holds none of these ids and the first lookup fails. It must run
   * on the main thread, as the annotation requires.
   */
  @UiThread
  public ClassReportActivity_ViewBinding(ClassReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the target's fields from views found under source, on the main thread; source may be any
   * view that contains the report layout.
   */
  @UiThread
  public ClassReportActivity_ViewBinding(ClassReportActivity target, View source) {
    // The reference is stored first so unbind() can later reach the activity. If any lookup below
    // throws, the constructor never returns and no binder exists to unbind.
    this.target = target;

    // Each required lookup finds the view by id under source and casts it to the given class.
    // Butter Knife throws IllegalStateException if the id is absent or the view has another type,
    // and the quoted text names the field in that message, so a layout change shows up here as a
    // crash that names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    // The two combined charts are bound by position in the layout: combinedChart_1 goes to the
    // distribution field and combinedChart_2 to the compare field. Swapping these ids in the
    // layout would swap which chart each field draws into.
    target.combinedChartDistribution = Utils.findRequiredViewAsType(source, R.id.combinedChart_1, "field 'combinedChartDistribution'", CombinedChart.class);
    target.combinedChartCompare = Utils.findRequiredViewAsType(source, R.id.combinedChart_2, "field 'combinedChartCompare'", CombinedChart.class);
    // The four radar charts map one to one from radarChart_1 through radarChart_4 to the fields of
    // the same number.
    target.radarChart_1 = Utils.findRequiredViewAsType(source, R.id.radarChart_1, "field 'radarChart_1'", RadarChart.class);
    target.radarChart_2 = Utils.findRequiredViewAsType(source, R.id.radarChart_2, "field 'radarChart_2'", RadarChart.class);
    target.radarChart_3 = Utils.findRequiredViewAsType(source, R.id.radarChart_3, "field 'radarChart_3'", RadarChart.class);
    target.radarChart_4 = Utils.findRequiredViewAsType(source, R.id.radarChart_4, "field 'radarChart_4'", RadarChart.class);
    // MyListView is the app's own list class, so the layout must declare that exact class for the
    // cast to succeed.
    target.lvClassExpression = Utils.findRequiredViewAsType(source, R.id.class_expression_lv, "field 'lvClassExpression'", MyListView.class);
    target.three_comparison_lv = Utils.findRequiredViewAsType(source, R.id.three_comparison_lv, "field 'three_comparison_lv'", MyListView.class);
    // The seven LinearLayout fields match ids of the same names, ll_1 through ll_7.
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.ll_4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll_4'", LinearLayout.class);
    target.ll_5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll_5'", LinearLayout.class);
    target.ll_6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll_6'", LinearLayout.class);
    target.ll_7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll_7'", LinearLayout.class);
    target.tips_iv = Utils.findRequiredViewAsType(source, R.id.tips_iv, "field 'tips_iv'", ImageView.class);
    // The field name differs from its id: the ranking-in-group text is the view with id tv_3. The
    // neighbouring tv_ fields keep their id names, and no tv_5 is bound here.
    target.textClassReportRankingInGroup = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'textClassReportRankingInGroup'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv_7'", TextView.class);
    target.tv_8 = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tv_8'", TextView.class);
    // The base-information text fields begin here; each id is the field name in snake case.
    target.textBaseInfoClassName = Utils.findRequiredViewAsType(source, R.id.text_base_info_class_name, "field 'textBaseInfoClassName'", TextView.class);
    target.textBaseInfoTextName = Utils.findRequiredViewAsType(source, R.id.text_base_info_text_name, "field 'textBaseInfoTextName'", TextView.class);
    target.textBaseInfoSchoolName = Utils.findRequiredViewAsType(source, R.id.text_base_info_school_name, "field 'textBaseInfoSchoolName'", TextView.class);
    target.textBaseInfoTestDate = Utils.findRequiredViewAsType(source, R.id.text_base_info_test_date, "field 'textBaseInfoTestDate'", TextView.class);
    target.textBaseInfoTestSubject = Utils.findRequiredViewAsType(source, R.id.text_base_info_test_subject, "field 'textBaseInfoTestSubject'", TextView.class);
    target.textSummarizeTitleTarget = Utils.findRequiredViewAsType(source, R.id.text_summarize_title_target, "field 'textSummarizeTitleTarget'", TextView.class);
    target.textSummarizeItemKnowledgeDimension = Utils.findRequiredViewAsType(source, R.id.text_summarize_item_knowledge_dimension, "field 'textSummarizeItemKnowledgeDimension'", TextView.class);
    target.textSummarizeItemSkillDimension = Utils.findRequiredViewAsType(source, R.id.text_summarize_item_skill_dimension, "field 'textSummarizeItemSkillDimension'", TextView.class);
    target.textSummarizeItemAbilityTendency = Utils.findRequiredViewAsType(source, R.id.text_summarize_item_ability_tendency, "field 'textSummarizeItemAbilityTendency'", TextView.class);
    // The grade comparison text for the knowledge dimension is bound among the test-info fields,
    // away from its skill and ability siblings further down.
    target.textClassCompareGradeKnowledgeDimension = Utils.findRequiredViewAsType(source, R.id.text_class_compare_grade_knowledge_dimension, "field 'textClassCompareGradeKnowledgeDimension'", TextView.class);
    target.textTestInfoClassRealHeadcount = Utils.findRequiredViewAsType(source, R.id.text_test_info_class_real_headcount, "field 'textTestInfoClassRealHeadcount'", TextView.class);
    target.textTestInfoClassMissHeadcount = Utils.findRequiredViewAsType(source, R.id.text_test_info_class_miss_headcount, "field 'textTestInfoClassMissHeadcount'", TextView.class);
    target.textTestInfoGradeRealHeadcount = Utils.findRequiredViewAsType(source, R.id.text_test_info_grade_real_headcount, "field 'textTestInfoGradeRealHeadcount'", TextView.class);
    target.textTestInfoGradeMissHeadcount = Utils.findRequiredViewAsType(source, R.id.text_test_info_grade_miss_headcount, "field 'textTestInfoGradeMissHeadcount'", TextView.class);
    target.textTestInfoUnionRealHeadcount = Utils.findRequiredViewAsType(source, R.id.text_test_info_union_real_headcount, "field 'textTestInfoUnionRealHeadcount'", TextView.class);
    target.textTestInfoUnionMissHeadcount = Utils.findRequiredViewAsType(source, R.id.text_test_info_union_miss_headcount, "field 'textTestInfoUnionMissHeadcount'", TextView.class);
    target.textClassExpressUpperNum = Utils.findRequiredViewAsType(source, R.id.text_class_expression_upper_num, "field 'textClassExpressUpperNum'", TextView.class);
    target.textClassExpressUnderPassNum = Utils.findRequiredViewAsType(source, R.id.text_class_express_under_pass_num, "field 'textClassExpressUnderPassNum'", TextView.class);
    // The scroll container and the views around it are bound like the rest. Several txt ids use
    // the spelling gread, and the fields keep that spelling, so a search for grade will not find
    // them.
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
    target.concaveLl = Utils.findRequiredViewAsType(source, R.id.concave_ll, "field 'concaveLl'", LinearLayout.class);
    target.txtCanScroll = Utils.findRequiredViewAsType(source, R.id.txt_can_scroll, "field 'txtCanScroll'", TextView.class);
    target.txtCanScroll2 = Utils.findRequiredViewAsType(source, R.id.txt_can_scroll_2, "field 'txtCanScroll2'", TextView.class);
    target.txtClassAvg = Utils.findRequiredViewAsType(source, R.id.txt_class_avg, "field 'txtClassAvg'", TextView.class);
    target.txtClassMid = Utils.findRequiredViewAsType(source, R.id.txt_class_mid, "field 'txtClassMid'", TextView.class);
    target.txtGreadAvg = Utils.findRequiredViewAsType(source, R.id.txt_gread_avg, "field 'txtGreadAvg'", TextView.class);
    target.txtGreadMid = Utils.findRequiredViewAsType(source, R.id.txt_gread_mid, "field 'txtGreadMid'", TextView.class);
    target.blueLabel = Utils.findRequiredViewAsType(source, R.id.blue_label, "field 'blueLabel'", LinearLayout.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    // These three fields need the app's MixtureTextView class in the layout, not a plain TextView,
    // or the cast fails.
    target.mTxtAvg = Utils.findRequiredViewAsType(source, R.id.mTxt_avg, "field 'mTxtAvg'", MixtureTextView.class);
    target.mTxtMid = Utils.findRequiredViewAsType(source, R.id.mTxt_mid, "field 'mTxtMid'", MixtureTextView.class);
    target.mTxtAvgMid = Utils.findRequiredViewAsType(source, R.id.mTxt_avg_mid, "field 'mTxtAvgMid'", MixtureTextView.class);
    // Four bar charts, one per dimension. The ability field reads the view with id
    // bar_chart_ability_tendency, and the though spelling is shared by the id and the field.
    target.barChartKnowledgeDimension = Utils.findRequiredViewAsType(source, R.id.bar_chart_knowledge_dimension, "field 'barChartKnowledgeDimension'", BarChart.class);
    target.barChartSkillDimension = Utils.findRequiredViewAsType(source, R.id.bar_chart_skill_dimension, "field 'barChartSkillDimension'", BarChart.class);
    target.barChartAbilityDimension = Utils.findRequiredViewAsType(source, R.id.bar_chart_ability_tendency, "field 'barChartAbilityDimension'", BarChart.class);
    target.barChartThoughDimension = Utils.findRequiredViewAsType(source, R.id.bar_chart_though_dimension, "field 'barChartThoughDimension'", BarChart.class);
    // The remaining text views each match an id that is the field name in snake case; the hole
    // spelling appears in both.
    target.textClassExpressionUpperHighScoreLine = Utils.findRequiredViewAsType(source, R.id.text_class_expression_upper_high_score_line, "field 'textClassExpressionUpperHighScoreLine'", TextView.class);
    target.textClassExpressionGroupGrade = Utils.findRequiredViewAsType(source, R.id.text_class_expression_group_grade, "field 'textClassExpressionGroupGrade'", TextView.class);
    target.textClassReportClassScoreCompareWithGroup = Utils.findRequiredViewAsType(source, R.id.text_class_report_class_score_compare_with_group, "field 'textClassReportClassScoreCompareWithGroup'", TextView.class);
    target.textClassCompareWithGroupTitle = Utils.findRequiredViewAsType(source, R.id.text_class_compare_with_group_title, "field 'textClassCompareWithGroupTitle'", TextView.class);
    target.textClassReportGroupAvgScore = Utils.findRequiredViewAsType(source, R.id.text_class_report_group_avg_score, "field 'textClassReportGroupAvgScore'", TextView.class);
    target.textClassReportCompareGroupAvgScore = Utils.findRequiredViewAsType(source, R.id.text_class_report_compare_group_avg_score, "field 'textClassReportCompareGroupAvgScore'", TextView.class);
    target.textClassReportClassAndGroupCompareGraph = Utils.findRequiredViewAsType(source, R.id.text_class_report_class_and_group_compare_graph, "field 'textClassReportClassAndGroupCompareGraph'", TextView.class);
    target.textKnowledgeDimensionGradeAvgScoreRate = Utils.findRequiredViewAsType(source, R.id.text_knowledge_dimension_grade_avg_score_rate, "field 'textKnowledgeDimensionGradeAvgScoreRate'", TextView.class);
    target.textSkillDimensionGradeAvgScoreRate = Utils.findRequiredViewAsType(source, R.id.text_skill_dimension_grade_avg_score_rate, "field 'textSkillDimensionGradeAvgScoreRate'", TextView.class);
    target.textAbilityTendencyGradeAvgScoreRate = Utils.findRequiredViewAsType(source, R.id.text_ability_tendency_grade_avg_score_rate, "field 'textAbilityTendencyGradeAvgScoreRate'", TextView.class);
    target.textThoughTendencyGradeAvgScoreRate = Utils.findRequiredViewAsType(source, R.id.text_though_tendency_grade_avg_score_rate, "field 'textThoughTendencyGradeAvgScoreRate'", TextView.class);
    target.textClassReportCompareWithHoleGroup = Utils.findRequiredViewAsType(source, R.id.text_class_report_compare_with_hole_group, "field 'textClassReportCompareWithHoleGroup'", TextView.class);
    target.textClassCompareGradeSkillDimension = Utils.findRequiredViewAsType(source, R.id.text_class_compare_grade_skill_dimension, "field 'textClassCompareGradeSkillDimension'", TextView.class);
    target.textClassCompareGradeAbilityTendency = Utils.findRequiredViewAsType(source, R.id.text_class_compare_grade_ability_tendency, "field 'textClassCompareGradeAbilityTendency'", TextView.class);
    // The compare color views are found with findRequiredView, which checks only that the id
    // exists and does no cast, so any View subclass in the layout is accepted.
    target.vCompare1Color = Utils.findRequiredView(source, R.id.v_compare1_color, "field 'vCompare1Color'");
    target.vCompare1ColorXi = Utils.findRequiredView(source, R.id.v_compare1_color_xi, "field 'vCompare1ColorXi'");
    target.vCompare2Color = Utils.findRequiredView(source, R.id.v_compare2_color, "field 'vCompare2Color'");
    target.vCompare3Color = Utils.findRequiredView(source, R.id.v_compare3_color, "field 'vCompare3Color'");
    target.vCompare4Color = Utils.findRequiredView(source, R.id.v_compare4_color, "field 'vCompare4Color'");

    // Resources come from the source view's context, not from the activity itself, so they follow
    // that view's theme and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns the resolved ARGB int on old and new API levels alike,
    // applying the context's theme where the platform supports it.
    target.colorClassReportItemForeground = ContextCompat.getColor(context, R.color.colorClassReportItemForeground);
    // getDimensionPixelSize converts the dp resources to whole pixels for the current screen
    // density; for example, 350dp at density 2.0 gives 700. The value is read once here, so the
    // field does not follow later density changes unless the binding is made again.
    target.radarLongNameHeight = res.getDimensionPixelSize(R.dimen.dp350);
    target.normalLongNameHeight = res.getDimensionPixelSize(R.dimen.dp250);
    // Seven report label strings are copied into fields once at bind time. They stay on the
    // activity after unbind(), which clears only the view fields.
    target.textClassReportExpressionMaxScore = res.getString(R.string.text_class_report_expression_max_score);
    target.textClassReportExpressionHighScoreLine = res.getString(R.string.text_class_report_expression_high_score_line);
    target.textClassReportExpressionAvgScore = res.getString(R.string.text_class_report_expression_avg_score);
    target.textClassReportExpressionDegreeDiffer = res.getString(R.string.text_class_report_expression_degree_differ);
    target.textClassReportExpressionMinScore = res.getString(R.string.text_class_report_expression_min_score);
    target.textClassReportExpressionExcellentRate = res.getString(R.string.text_class_report_expression_excellent_rate);
    target.textClassReportExpressionQualifiedRate = res.getString(R.string.text_class_report_expression_qualified_rate);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the view fields below can
    // still be nulled through it.
    ClassReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard and this assignment together make unbind() one-shot: after this line any later
    // call hits the null check above and throws IllegalStateException.
    this.target = null;

    // Each view field is nulled in the order the constructor set it, so adding a view binding
    // above also needs a matching line here.
    target.title = null;
    target.pieChart = null;
    target.combinedChartDistribution = null;
    target.combinedChartCompare = null;
    target.radarChart_1 = null;
    target.radarChart_2 = null;
    target.radarChart_3 = null;
    target.radarChart_4 = null;
    target.lvClassExpression = null;
    target.three_comparison_lv = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.ll_5 = null;
    target.ll_6 = null;
    target.ll_7 = null;
    target.tips_iv = null;
    target.textClassReportRankingInGroup = null;
    target.tv_4 = null;
    target.tv_6 = null;
    target.tv_7 = null;
    target.tv_8 = null;
    target.textBaseInfoClassName = null;
    target.textBaseInfoTextName = null;
    target.textBaseInfoSchoolName = null;
    target.textBaseInfoTestDate = null;
    target.textBaseInfoTestSubject = null;
    target.textSummarizeTitleTarget = null;
    target.textSummarizeItemKnowledgeDimension = null;
    target.textSummarizeItemSkillDimension = null;
    target.textSummarizeItemAbilityTendency = null;
    target.textClassCompareGradeKnowledgeDimension = null;
    target.textTestInfoClassRealHeadcount = null;
    target.textTestInfoClassMissHeadcount = null;
    target.textTestInfoGradeRealHeadcount = null;
    target.textTestInfoGradeMissHeadcount = null;
    target.textTestInfoUnionRealHeadcount = null;
    target.textTestInfoUnionMissHeadcount = null;
    target.textClassExpressUpperNum = null;
    target.textClassExpressUnderPassNum = null;
    target.svRoot = null;
    target.concaveLl = null;
    target.txtCanScroll = null;
    target.txtCanScroll2 = null;
    target.txtClassAvg = null;
    target.txtClassMid = null;
    target.txtGreadAvg = null;
    target.txtGreadMid = null;
    target.blueLabel = null;
    target.textView5 = null;
    target.mTxtAvg = null;
    target.mTxtMid = null;
    target.mTxtAvgMid = null;
    target.barChartKnowledgeDimension = null;
    target.barChartSkillDimension = null;
    target.barChartAbilityDimension = null;
    target.barChartThoughDimension = null;
    target.textClassExpressionUpperHighScoreLine = null;
    target.textClassExpressionGroupGrade = null;
    target.textClassReportClassScoreCompareWithGroup = null;
    target.textClassCompareWithGroupTitle = null;
    target.textClassReportGroupAvgScore = null;
    target.textClassReportCompareGroupAvgScore = null;
    target.textClassReportClassAndGroupCompareGraph = null;
    target.textKnowledgeDimensionGradeAvgScoreRate = null;
    target.textSkillDimensionGradeAvgScoreRate = null;
    target.textAbilityTendencyGradeAvgScoreRate = null;
    target.textThoughTendencyGradeAvgScoreRate = null;
    target.textClassReportCompareWithHoleGroup = null;
    target.textClassCompareGradeSkillDimension = null;
    target.textClassCompareGradeAbilityTendency = null;
    // The plain View fields are cleared last, like the typed views. The color, pixel sizes and
    // strings read at bind time are left in place.
    target.vCompare1Color = null;
    target.vCompare1ColorXi = null;
    target.vCompare2Color = null;
    target.vCompare3Color = null;
    target.vCompare4Color = null;
  }
}
