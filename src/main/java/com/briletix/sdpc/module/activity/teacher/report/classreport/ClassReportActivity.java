/*
 * Builds a teacher's class diagnosis report screen from one server response. start reads the test,
 * grade, subject and class keys from the launching Intent, wires click handlers and list adapters,
 * then getData posts those keys to teacher/classreport/index. On success the Gson JsonObject is
 * split section by section (base info, dimensions, level counts, headcounts, score comparison,
 * score distribution, score summary, three-rate comparison) into views, adapter lists and
 * chart-entry fields. Only after that parsing are the two combined charts drawn from those fields.
 * unionTestId, set from the base section, is shared state that switches labels, format strings and
 * wording from grade to regional comparison, and it is forwarded to most child screens opened from
 * onClick.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.ClassExpressionEntity;
import com.briletix.sdpc.bean.entity.DimensionIndicatorEntity;
import com.briletix.sdpc.bean.entity.RateEntity;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.module.activity.other.ClassDataComparisonActivity;
import com.briletix.sdpc.module.activity.other.DistributionStatisticsActivity;
import com.briletix.sdpc.module.activity.other.LevelAnnotationActivity;
import com.briletix.sdpc.module.activity.other.PrefaceActivity;
import com.briletix.sdpc.module.activity.other.StudentGradeTableActivity;
import com.briletix.sdpc.module.activity.other.TermInterpretationActivity;
import com.briletix.sdpc.module.adapter.ClassExpressionAdapter;
import com.briletix.sdpc.module.adapter.ThreeComparisonOneAdapter;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.JsonUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.view.MixtureTextView;
import com.briletix.sdpc.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every view used below is a ButterKnife-bound field, so each method assumes binding has already
 * filled them. The class is its own View.OnClickListener: start registers it on the section rows
 * and links, and one onClick switch dispatches on the clicked view's id.
 */
public class ClassReportActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.text_base_info_class_name) TextView textBaseInfoClassName;
    @BindView(R.id.text_base_info_school_name) TextView textBaseInfoSchoolName;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.text_base_info_test_date) TextView textBaseInfoTestDate;
    @BindView(R.id.text_base_info_text_name) TextView textBaseInfoTextName;
    @BindView(R.id.text_base_info_test_subject) TextView textBaseInfoTestSubject;
    @BindView(R.id.text_summarize_title_target) TextView textSummarizeTitleTarget;
    @BindView(R.id.text_summarize_item_knowledge_dimension) TextView textSummarizeItemKnowledgeDimension;
    @BindView(R.id.text_summarize_item_skill_dimension) TextView textSummarizeItemSkillDimension;
    @BindView(R.id.text_summarize_item_ability_tendency) TextView textSummarizeItemAbilityTendency;
    @BindView(R.id.tips_iv) ImageView tips_iv;
    @BindView(R.id.text_knowledge_dimension_grade_avg_score_rate) TextView textKnowledgeDimensionGradeAvgScoreRate;
    @BindView(R.id.text_skill_dimension_grade_avg_score_rate) TextView textSkillDimensionGradeAvgScoreRate;
    @BindView(R.id.text_though_tendency_grade_avg_score_rate) TextView textThoughTendencyGradeAvgScoreRate;
    @BindView(R.id.text_ability_tendency_grade_avg_score_rate) TextView textAbilityTendencyGradeAvgScoreRate;
    @BindView(R.id.text_class_compare_grade_knowledge_dimension) TextView textClassCompareGradeKnowledgeDimension;
    @BindView(R.id.text_class_compare_grade_skill_dimension) TextView textClassCompareGradeSkillDimension;
    @BindView(R.id.text_class_compare_grade_ability_tendency) TextView textClassCompareGradeAbilityTendency;
    @BindView(R.id.bar_chart_knowledge_dimension) BarChart barChartKnowledgeDimension;
    @BindView(R.id.bar_chart_skill_dimension) BarChart barChartSkillDimension;
    @BindView(R.id.bar_chart_ability_tendency) BarChart barChartAbilityDimension;
    @BindView(R.id.bar_chart_though_dimension) BarChart barChartThoughDimension;
    @BindView(R.id.radarChart_1) RadarChart radarChart_1;
    @BindView(R.id.radarChart_2) RadarChart radarChart_2;
    @BindView(R.id.radarChart_3) RadarChart radarChart_3;
    @BindView(R.id.radarChart_4) RadarChart radarChart_4;
    @BindView(R.id.ll_1) LinearLayout ll_1;
    @BindView(R.id.ll_2) LinearLayout ll_2;
    @BindView(R.id.ll_3) LinearLayout ll_3;
    @BindView(R.id.ll_4) LinearLayout ll_4;
    @BindView(R.id.ll_5) LinearLayout ll_5;
    @BindView(R.id.ll_6) LinearLayout ll_6;
    @BindView(R.id.ll_7) LinearLayout ll_7;
    @BindView(R.id.three_comparison_lv) MyListView three_comparison_lv;
    @BindView(R.id.class_expression_lv) MyListView lvClassExpression;
    @BindView(R.id.text_test_info_grade_miss_headcount) TextView textTestInfoGradeMissHeadcount;
    @BindView(R.id.text_test_info_grade_real_headcount) TextView textTestInfoGradeRealHeadcount;
    @BindView(R.id.text_test_info_class_miss_headcount) TextView textTestInfoClassMissHeadcount;
    @BindView(R.id.text_test_info_class_real_headcount) TextView textTestInfoClassRealHeadcount;
    @BindView(R.id.text_test_info_union_miss_headcount) TextView textTestInfoUnionMissHeadcount;
    @BindView(R.id.text_test_info_union_real_headcount) TextView textTestInfoUnionRealHeadcount;
    @BindView(R.id.text_class_report_class_score_compare_with_group) TextView textClassReportClassScoreCompareWithGroup;
    @BindDimen(R.dimen.dp250) int normalLongNameHeight;
    /**
     * Pixel height taken from a dimension resource. initRadarChart assigns it to a radar chart's
     * layout params when any indicator name is longer than six characters.
     */
    @BindDimen(R.dimen.dp350) int radarLongNameHeight;
    @BindView(R.id.pie_chart) PieChart pieChart;
    @BindColor(R.color.colorClassReportItemForeground) int colorClassReportItemForeground;
    @BindView(R.id.mTxt_avg) MixtureTextView mTxtAvg;
    @BindView(R.id.mTxt_mid) MixtureTextView mTxtMid;
    @BindView(R.id.mTxt_avg_mid) MixtureTextView mTxtAvgMid;
    @BindView(R.id.combinedChart_2) CombinedChart combinedChartCompare;
    @BindView(R.id.combinedChart_1) CombinedChart combinedChartDistribution;
    @BindView(R.id.v_compare4_color) View vCompare4Color;
    @BindView(R.id.v_compare3_color) View vCompare3Color;
    @BindView(R.id.v_compare2_color) View vCompare2Color;
    @BindView(R.id.v_compare1_color) View vCompare1Color;
    @BindView(R.id.v_compare1_color_xi) View vCompare1ColorXi;
    @BindView(R.id.text_class_report_compare_group_avg_score) TextView textClassReportCompareGroupAvgScore;
    @BindView(R.id.text_class_report_class_and_group_compare_graph) TextView textClassReportClassAndGroupCompareGraph;
    @BindView(R.id.text_class_compare_with_group_title) TextView textClassCompareWithGroupTitle;
    /**
     * Row titles for the class expression list. scoreInfo pairs each title with a class value and
     * a grade value, in the order it adds them.
     */
    @BindString(R.string.text_class_report_expression_max_score) String textClassReportExpressionMaxScore;
    @BindString(R.string.text_class_report_expression_high_score_line) String textClassReportExpressionHighScoreLine;
    @BindString(R.string.text_class_report_expression_avg_score) String textClassReportExpressionAvgScore;
    @BindString(R.string.text_class_report_expression_degree_differ) String textClassReportExpressionDegreeDiffer;
    @BindString(R.string.text_class_report_expression_min_score) String textClassReportExpressionMinScore;
    @BindString(R.string.text_class_report_expression_excellent_rate) String textClassReportExpressionExcellentRate;
    @BindString(R.string.text_class_report_expression_qualified_rate) String textClassReportExpressionQualifiedRate;
    @BindView(R.id.text_class_report_group_avg_score) TextView textClassReportGroupAvgScore;
    @BindView(R.id.text_class_report_compare_with_hole_group) TextView textClassReportCompareWithHoleGroup;
    @BindView(R.id.text_class_express_under_pass_num) TextView textClassExpressUnderPassNum;
    @BindView(R.id.text_class_expression_upper_num) TextView textClassExpressUpperNum;
    @BindView(R.id.text_class_expression_group_grade) TextView textClassExpressionGroupGrade;
    @BindView(R.id.text_class_expression_upper_high_score_line) TextView textClassExpressionUpperHighScoreLine;
    @BindView(R.id.tv_3) TextView textClassReportRankingInGroup;
    @BindView(R.id.concave_ll) LinearLayout concaveLl;
    @BindView(R.id.blue_label) LinearLayout blueLabel;
    @BindView(R.id.sv_root) ScrollView svRoot;
    @BindView(R.id.txt_can_scroll_2) TextView txtCanScroll2;
    @BindView(R.id.txt_can_scroll) TextView txtCanScroll;
    @BindView(R.id.txt_gread_avg) TextView txtGreadAvg;
    @BindView(R.id.txt_gread_mid) TextView txtGreadMid;
    @BindView(R.id.txt_class_avg) TextView txtClassAvg;
    @BindView(R.id.txt_class_mid) TextView txtClassMid;
    @BindView(R.id.tv_4) TextView tv_4;
    @BindView(R.id.tv_6) TextView tv_6;
    @BindView(R.id.tv_7) TextView tv_7;
    @BindView(R.id.tv_8) TextView tv_8;
    @BindView(R.id.textView5) TextView textView5;
    /**
     * Grade-wide average and median exactly as received in scoreCompare. They are shown verbatim
     * in text views and parsed to float only for the flat reference lines; an empty or null value
     * is treated as 0 there.
     */
    String greadMedianScore;
    String greadAverageScore;
    private ClassExpressionAdapter classExpressionAdapter;
    /**
     * This list is shared with ClassExpressionAdapter from start onward. scoreInfo appends seven
     * rows to it and then notifies the adapter, so the list object must never be replaced.
     */
    private List<ClassExpressionEntity> classExpressionList = new ArrayList<>();
    /**
     * This list is shared with ThreeComparisonOneAdapter. threeRateCompare appends one entity per
     * numbered entry and then notifies the adapter.
     */
    private List<DimensionIndicatorEntity> threeComparisonList = new ArrayList<>();
    private ThreeComparisonOneAdapter threeComparisonAdapter;
    /**
     * Request keys copied from the Intent extras in start. They are sent to the server and
     * forwarded to most child screens, which read them under the same extra names.
     */
    private String testId;
    private String grade;
    private String subject;
    private String classNumber;
    /**
     * Set by fillBaseInfo from union_test_id. A value above 0 selects union labels, union string
     * resources and regional wording, so any section parsed before fillBaseInfo would still see 0.
     */
    private int unionTestId;
    /**
     * Position of this class's bar in compareYVal. It is one-based because x=0 holds a placeholder
     * bar. generateBarData type 2 paints this index in the highlight colour. If no class in the
     * response equals classNumber it stays 0, which is the invisible placeholder.
     */
    private int myClassIndex;
    /**
     * Axis labels for the comparison chart, with index 0 blank for the placeholder bar. It stays
     * null when the response has no class averages, and getData checks for that before drawing the
     * comparison chart.
     */
    protected String[] compareXVal;
    double compareYMax;
    private int compareBarNum;
    /**
     * Largest count and bar count for the distribution chart. The bar count includes the
     * placeholder at x=0, so five score bands give distributionBarNum 6.
     */
    int distributionYMax;
    private int distributionBarNum;
    protected String[] distributionXVal;
    /**
     * These are colour resource ids, not resolved colour values. setPieChartData resolves them
     * through ResourcesUtils.getColor and maps levels A to E to them in this order.
     */
    int colorLevelA = R.color.red_db;
    int colorLevelB = R.color.blue;
    int colorLevelC = R.color.yellow_f3;
    int colorLevelD = R.color.blue_b3;
    int colorLevelE = R.color.gray_ca;

    /**
     * Bar entries for the distribution chart. x=0 is a zero-height placeholder and the bands
     * follow at x=1..n, so each band's x equals its label index in distributionXVal.
     */
    ArrayList<BarEntry> distributionYVal = new ArrayList<BarEntry>();
    private float distributionScaleX = 1f;

    String classAverageScore, classMidScore;
    /**
     * Series for the comparison chart: class averages as bars at x=1..n, class medians as a line
     * at the same x, and two flat grade lines spanning x=0..compareBarNum. Nothing here clears
     * these lists; they only grow as scoreCompare and initCombinedChart add to them.
     */
    ArrayList<BarEntry> compareYVal = new ArrayList<BarEntry>();
    ArrayList<Entry> compareMidYVal = new ArrayList<Entry>();
    ArrayList<Entry> compareGreadAvgYVal = new ArrayList<Entry>();
    ArrayList<Entry> compareGreadMidYVal = new ArrayList<Entry>();
    private float compareScaleX = 1f;
    /**
     * Horizontal zoom per bar, which scaleNum multiplies by the bar count. Seven bars give about
     * 0.93, so everything fits on screen, while eight bars give about 1.07. This matches the
     * scroll hints being hidden at seven bars or fewer.
     */
    private float scalePercent = 0.133333333333333333333333333333333333333f;

    @Override protected int getLayoutResId() {
        return R.layout.activity_class_report;
    }

    /**
     * Static text, listeners and adapters are set up before the request is issued. This order
     * means the adapters and the pie chart exist by the time onSuccess fills their lists and data.
     */
    @Override protected void start() {
        title.setText("班级诊断报告");
        String target = ResourcesUtils.getString(activity, R.string.text_summarize_title_target, "班级整体");
        SpannableStringBuilder builder = new SpannableStringBuilder(target);
        // Colours the span from the first 班 up to, but not including, the first 水平 in the
        // formatted target text. The template must contain both strings; otherwise indexOf returns
        // -1 and setSpan rejects the range.
        builder.setSpan(new ForegroundColorSpan(colorClassReportItemForeground), target.indexOf("班"), target.indexOf("水平"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ResourcesUtils.setText(textSummarizeTitleTarget, builder);
        // Each extra is read under the key the launching screen used. The grade arrives under
        // gread, which is also the key sent to the server and to the child screens.
        testId = getIntent().getStringExtra("testId");
        grade = getIntent().getStringExtra("gread");
        subject = getIntent().getStringExtra("subject");
        classNumber = getIntent().getStringExtra("class_number");

        // The subject line is filled from the Intent value right away, before any server data
        // arrives.
        textBaseInfoTestSubject.setText(FormatUtils.formatSubject(subject));


        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        ll_7.setOnClickListener(this);
        tips_iv.setOnClickListener(this);
        textClassReportRankingInGroup.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);
        tv_8.setOnClickListener(this);
        // Only the pie chart's static appearance is configured here. Its entries arrive later
        // through analysisLevel and setPieChartData.
        initPieChart();

        classExpressionAdapter = new ClassExpressionAdapter(classExpressionList);
        lvClassExpression.setAdapter(classExpressionAdapter);
        // A row click opens ThreeComparisonActivity with the row position as pageType. The int
        // cast requires the adapter to have stored an Integer under R.id.tag_position on the
        // clicked view. unionTestId is read at click time, so it reflects the base info loaded by
        // then.
        threeComparisonAdapter = new ThreeComparisonOneAdapter(threeComparisonList, new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(activity, ThreeComparisonActivity.class);
                int position = (int) v.getTag(R.id.tag_position);
                intent.putExtra("pageType", position);
                intent.putExtra("testId", testId);
                intent.putExtra("gread", grade);
                intent.putExtra("subject", subject);
                intent.putExtra("class_number", classNumber);
                intent.putExtra("unionTestId", unionTestId);
                startActivity(intent);
            }
        });
        three_comparison_lv.setAdapter(threeComparisonAdapter);
        // The request is issued last, so every view, adapter and listener above is ready when the
        // response is applied.
        getData();
    }

    /**
     * Builds the form parameters from the four Intent values. The server receives the class number
     * under the key class, while the Intent and child screens use class_number.
     */
    private void getData() {
        String url = "teacher/classreport/index";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("testId", testId);
        params.put("subject", subject);
        params.put("gread", grade);
        params.put("class", classNumber);
        // onStart shows the loading dialog. onCompleted scrolls the page back to the top and
        // dismisses that dialog.
        Api.getApi().post(url, this, params, new RequestHandler<JsonObject>(JsonObject.class) {
            @Override public void onStart() {
                showLoadDialog();
            }

            @Override public void onSuccess(JsonObject result) {

                // fillBaseInfo runs first so that unionTestId is set before the sections that pick
                // wording or string resources by it.
                fillBaseInfo(result);
                // A response counts as a full report only when its dimension object carries
                // avgRateStandard; Gson's get returns null for an absent key. Otherwise only the
                // base info is shown and no chart is built. The parsers below fill the fields the
                // charts read, so they must run before the chart calls.
                if (result.has("dimension") && result.get("dimension").getAsJsonObject().get("avgRateStandard") != null) {
                    analysisDimension(result);  //分析维度数据
                    analysisLevel(result);  //分析班级成绩等级分布数据
                    analysisNum(result);  //分析各年级参考人数
                    scoreCompare(result); //班级成绩对比统计
                    scoreDistribution(result); //班级成绩分布统计
                    scoreInfo(result);
                    threeRateCompare(result);
                    //画图
                    initCombinedChart(combinedChartDistribution, 1, distributionYVal, distributionXVal, distributionYMax, distributionBarNum, false);
                    // Both charts are built only after scoreCompare and scoreDistribution have
                    // filled the entry, label, maximum and count fields. The comparison chart is
                    // skipped when no class averages arrived, because compareXVal is then still
                    // null.
                    if (compareXVal != null) {
                        initCombinedChart(combinedChartCompare, 2, compareYVal, compareXVal, (float) compareYMax, compareBarNum, true);
                    }

                }

            }

            @Override public void onCompleted() {
                svRoot.smoothScrollTo(0, 0);//显示到顶
                cancelLoadDialog();
            }
        });
    }

    /**
     * Runs three parsers on the same dimension object. analysisAvgRate fills the summary lines,
     * analysisAvgStandard writes the class-versus-grade sentences, and
     * analysisClassAndGradeDimension builds the per-dimension charts.
     */
    private void analysisDimension(JsonObject result) {
        if (result.has("dimension")) {
            JsonObject dimension = result.get("dimension").getAsJsonObject();
            analysisAvgRate(dimension);
            analysisAvgStandard(dimension);
            analysisClassAndGradeDimension(dimension);
        }
    }

    /**
     * Reads the keys "1".."n" for i = 0..n-1, so the object's keys must run consecutively from 1.
     * Rows 0 to 2 get fixed titles and any further row gets no title. Each entry needs
     * excellent_rate, failure_rate and qualified_rate objects, each with class and gread strings.
     * A missing one makes a chained call fail before the adapter is notified.
     */
    private void threeRateCompare(JsonObject result) {
        JsonObject threeRateCompare = result.get("threeRateCompare").getAsJsonObject();
        for (int i = 0; i < threeRateCompare.size(); i++) {
            DimensionIndicatorEntity entity = new DimensionIndicatorEntity();
            switch (i) {
                case 0:
                    entity.setTitleName("知识维度");
                    break;
                case 1:
                    entity.setTitleName("技能维度");
                    break;
                case 2:
                    entity.setTitleName("能力倾向");
                    break;
                default:
                    break;
            }
            JsonObject itemJson = threeRateCompare.get(String.valueOf(i + 1)).getAsJsonObject();
            JsonObject excellentRate = itemJson.get("excellent_rate").getAsJsonObject();
            JsonObject failureRate = itemJson.get("failure_rate").getAsJsonObject();
            JsonObject qualifiedRate = itemJson.get("qualified_rate").getAsJsonObject();
            // Each RateEntity is built from the class value first and the grade value second.
            entity.setExcellentRateEntity(new RateEntity(excellentRate.get("class").getAsString(), excellentRate.get("gread").getAsString()));
            entity.setQualifiedRateEntity(new RateEntity(qualifiedRate.get("class").getAsString(), qualifiedRate.get("gread").getAsString()));
            entity.setFailureRateEntity(new RateEntity(failureRate.get("class").getAsString(), failureRate.get("gread").getAsString()));
            threeComparisonList.add(entity);
        }
        threeComparisonAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the headcount lines and the seven rows of the expression list. Nothing is added unless
     * both the class object and the gread object are present.
     */
    private void scoreInfo(JsonObject result) {
        if (result.has("scoreInfo")) {
            JsonObject scoreInfo = result.get("scoreInfo").getAsJsonObject();
            JsonObject classJson, gradeJson;
            if (scoreInfo.has("class") && scoreInfo.has("gread")) {
                classJson = scoreInfo.get("class").getAsJsonObject();
                gradeJson = scoreInfo.get("gread").getAsJsonObject();
                // The full score comes from the class object, or from the grade object when the
                // class object lacks it. If neither has full_score, setFullScore is not called.
                if (classJson.has("full_score")) {
                    classExpressionAdapter.setFullScore(classJson.get("full_score").getAsDouble());
                } else if (gradeJson.has("full_score")) {
                    classExpressionAdapter.setFullScore(gradeJson.get("full_score").getAsDouble());
                }
                // Both counts default to 0 when the class object lacks the key, so the two
                // headcount lines are always filled.
                String headcountOfGradeHighLine = "0";
                String headcountOfDownOfPassLine = "0";
                if (classJson.has("upper_num")) {
                    headcountOfGradeHighLine = classJson.get("upper_num").getAsString();//年级高分线以上人数
                }
                if (classJson.has("pass_num")) {
                    headcountOfDownOfPassLine = classJson.get("pass_num").getAsString();//年级及格线以下人数
                }
                textClassExpressUnderPassNum.setText(ResourcesUtils.getString(activity, R.string.text_class_report_base_info_headcount, headcountOfDownOfPassLine));
                textClassExpressUpperNum.setText(ResourcesUtils.getString(activity, R.string.text_class_report_base_info_headcount, headcountOfGradeHighLine));
                // Each statistic is read through JsonUtils.getStringAsDouble with 0.0 as the
                // fallback value. The grade block below follows the same pattern.
                double classAvgScore = JsonUtils.getStringAsDouble(classJson, "average_score", 0.0);
                double classDegreeDiffer = JsonUtils.getStringAsDouble(classJson, "degree_differ", 0.0);
                double classExcellentRate = JsonUtils.getStringAsDouble(classJson, "excellent_rate", 0.0);
                double classLowerQuartileScore = JsonUtils.getStringAsDouble(classJson, "lower_quartile_score", 0.0);
                double classMaxScore = JsonUtils.getStringAsDouble(classJson, "max_score", 0.0);
                double classMinScore = JsonUtils.getStringAsDouble(classJson, "min_score", 0.0);
                double classQualifiedRate = JsonUtils.getStringAsDouble(classJson, "qualified_rate", 0.0);
                double classUpperQuartileScore = JsonUtils.getStringAsDouble(classJson, "upper_quartile_score", 0.0);



                double gradeAvgScore = JsonUtils.getStringAsDouble(gradeJson, "average_score", 0.0);
                double gradeDegreeDiffer = JsonUtils.getStringAsDouble(gradeJson, "degree_differ", 0.0);
                double gradeExcellentRate = JsonUtils.getStringAsDouble(gradeJson, "excellent_rate", 0.0);
                double gradeLowerQuartileScore = JsonUtils.getStringAsDouble(gradeJson, "lower_quartile_score", 0.0);
                double gradeMaxScore = JsonUtils.getStringAsDouble(gradeJson, "max_score", 0.0);
                double gradeMinScore = JsonUtils.getStringAsDouble(gradeJson, "min_score", 0.0);
                double gradeQualifiedRate = JsonUtils.getStringAsDouble(gradeJson, "qualified_rate", 0.0);
                double gradeUpperQuartileScore = JsonUtils.getStringAsDouble(gradeJson, "upper_quartile_score", 0.0);

                // Rows are added in display order: maximum, high-score line (upper quartile),
                // average, degree_differ, minimum, excellent rate and qualified rate. Each row
                // pairs the class value with the matching grade value.
                classExpressionList.add(new ClassExpressionEntity(textClassReportExpressionMaxScore, classMaxScore, gradeMaxScore));
                classExpressionList.add(new ClassExpressionEntity(textClassReportExpressionHighScoreLine, classUpperQuartileScore, gradeUpperQuartileScore));
                classExpressionList.add(new ClassExpressionEntity(textClassReportExpressionAvgScore, classAvgScore, gradeAvgScore));
                classExpressionList.add(new ClassExpressionEntity(textClassReportExpressionDegreeDiffer, classDegreeDiffer, gradeDegreeDiffer));
                classExpressionList.add(new ClassExpressionEntity(textClassReportExpressionMinScore, classMinScore, gradeMinScore));
                classExpressionList.add(new ClassExpressionEntity(textClassReportExpressionExcellentRate, classExcellentRate, gradeExcellentRate));
                classExpressionList.add(new ClassExpressionEntity(textClassReportExpressionQualifiedRate, classQualifiedRate, gradeQualifiedRate));

                classExpressionAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Turns the distribution array into bar entries and labels, with a placeholder at x=0. For
     * example, three bands t1..t3 with counts 4, 9 and 2 give distributionBarNum 4 and
     * distributionXVal [" ", t1, t2, t3]. distributionYVal then holds (0,0), (1,4), (2,9) and
     * (3,2).
     */
    private void scoreDistribution(JsonObject result) {
        if (result.has("scoreDistribution")) {
            JsonObject scoreDistributionJson = result.get("scoreDistribution").getAsJsonObject();
            JsonArray distributionArray = scoreDistributionJson.get("distribution").getAsJsonArray();
            // The axis maximum is taken from the server's max value, read as an int, rather than
            // computed from the counts.
            distributionYMax = scoreDistributionJson.get("max").getAsInt();
            // An empty array leaves distributionBarNum at 0 and distributionXVal null.
            if (distributionArray != null && distributionArray.size() != 0) {
                distributionBarNum = distributionArray.size() + 1;
                distributionXVal = new String[distributionArray.size() + 1];
                distributionYVal.add(new BarEntry(0, 0));
                distributionXVal[0] = " ";
                for (int i = 0; i < distributionArray.size(); i++) {
                    distributionYVal.add(new BarEntry(i + 1, distributionArray.get(i).getAsJsonObject().get("num").getAsInt()));
                    distributionXVal[i + 1] = distributionArray.get(i).getAsJsonObject().get("title").getAsString();
                }
            }

            // Seven bars or fewer keep scaleNum below 1, so they fit without scrolling and the
            // scroll hint is hidden. From eight bars the hint stays visible.
            if (distributionBarNum <= 7) {
                txtCanScroll.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Parses the class comparison section. It writes three explanatory sentences and the grade
     * average and median. It also fills compareYVal, compareXVal, compareMidYVal and the two
     * grade-line lists that initCombinedChart and generateLineOneData read. Finally it records
     * myClassIndex, classAverageScore and classMidScore for the class whose class value equals
     * classNumber.
     */
    private void scoreCompare(JsonObject result) {
        if (result.has("scoreCompare")) {
            JsonObject scoreDistributionJson = result.get("scoreCompare").getAsJsonObject();
            JsonArray compareAverageArray = scoreDistributionJson.get("classAverageScore").getAsJsonArray();
            JsonArray classMedianScoreArray = scoreDistributionJson.get("classMedianScore").getAsJsonArray();
            // max arrives as a string and is parsed with Double.parseDouble, which throws
            // NumberFormatException for a non-numeric value.
            compareYMax = Double.parseDouble(scoreDistributionJson.get("max").getAsString());
            greadAverageScore = scoreDistributionJson.get("greadAverageScore").getAsString();
            greadMedianScore = scoreDistributionJson.get("greadMedianScore").getAsString();
            txtGreadAvg.setText(greadAverageScore);
            txtGreadMid.setText(greadMedianScore);

            String avgTxt1 = "";
            String avgTxt2 = "";
            String avgTxt3 = "";
            String avgTxt4 = "";
            // Each text part stays an empty string when its key is absent, so the sentence can
            // always be concatenated.
            JsonObject txtAvgJson = scoreDistributionJson.get("avgCompare").getAsJsonObject();
            if (txtAvgJson != null && txtAvgJson.has("text1")) {
                avgTxt1 = txtAvgJson.get("text1").getAsString();
            }
            if (txtAvgJson != null && txtAvgJson.has("text2")) {
                avgTxt2 = txtAvgJson.get("text2").getAsString();
            }
            if (txtAvgJson != null && txtAvgJson.has("text3")) {
                avgTxt3 = txtAvgJson.get("text3").getAsString();
            }
            if (txtAvgJson != null && txtAvgJson.has("text4")) {
                avgTxt4 = txtAvgJson.get("text4").getAsString();
            }
            // The unit suffix " 分。" is appended only when text3 is non-empty. A missing value ends
            // the sentence with a plain full stop instead.
            String avgText = " 本班平均分处于年级" + avgTxt1 + "，" + avgTxt2 + "年级平均水平 " + avgTxt3 + (avgTxt3 != null && !avgTxt3.equals("") ? " 分。" : "。");
            // For a union test every 年级 is replaced with 区域. replaceAll treats its first argument
            // as a regex, but this pattern has no metacharacters, so it matches literally.
            if (unionTestId > 0) {
                avgText = avgText.replaceAll("年级", "区域");
            }
            mTxtAvg.setText(avgText);


            String midTxt1 = "";
            String midTxt2 = "";
            String midTxt3 = "";
            String midTxt4 = "";
            JsonObject txtMidJson = scoreDistributionJson.get("medCompare").getAsJsonObject();
            if (txtMidJson != null && txtMidJson.has("text1")) {
                midTxt1 = txtMidJson.get("text1").getAsString();
            }
            if (txtMidJson != null && txtMidJson.has("text2")) {
                midTxt2 = txtMidJson.get("text2").getAsString();
            }
            if (txtMidJson != null && txtMidJson.has("text3")) {
                midTxt3 = txtMidJson.get("text3").getAsString();
            }
            if (txtMidJson != null && txtMidJson.has("text4")) {
                midTxt4 = txtMidJson.get("text4").getAsString();
            }
            // An empty text3 hides the median sentence, although its text is still set below.
            if (midTxt3 == null || midTxt3.equals("")) {
                mTxtMid.setVisibility(View.GONE);
            }

            String text = " 本班分数中位数处于年级" + midTxt1 + "，" + midTxt2 + "年级中位数水平 " + midTxt3 + (midTxt3 != null && !midTxt3.equals("") ? " 分" : "。")
                    + "，代表本班学生中等以上水平的成绩整体上要较年级中等以上水平学生" + midTxt4 + "。";
            if (unionTestId > 0) {
                text = text.replaceAll("年级", "区域");
            }
            mTxtMid.setText(text);

            String avgMidTxt1 = "";
            String avgMidTxt2 = "";
            JsonObject txtAvgMidJson = scoreDistributionJson.get("avgMedCompare").getAsJsonObject();
            if (txtAvgMidJson != null && txtAvgMidJson.has("text1")) {
                avgMidTxt1 = txtAvgMidJson.get("text1").getAsString();
            }
            if (txtAvgMidJson != null && txtAvgMidJson.has("text2")) {
                avgMidTxt2 = txtAvgMidJson.get("text2").getAsString();
            }

            String middleText = " 本班成绩中位数" + avgMidTxt1 + "平均分，说明本班大于平均成绩的学生人数比小于平均成绩的人数" + avgMidTxt2 + "。";
            if (unionTestId > 0) {
                middleText = middleText.replaceAll("年级", "区域");
            }
            mTxtAvgMid.setText(middleText);

            // Class averages become bars at x=1..n labelled with the class plus 班. For example,
            // classes 1, 2 and 3 in a report for class 2 give compareXVal [" ", 1班, 2班, 3班],
            // compareBarNum 4 and myClassIndex 2.
            if (compareAverageArray != null && compareAverageArray.size() != 0) {
                compareBarNum = compareAverageArray.size() + 1;
                compareXVal = new String[compareAverageArray.size() + 1];
                compareYVal.add(new BarEntry(0, 0));
                compareXVal[0] = " ";
                compareXVal[0] = " ";

                for (int i = 0; i < compareAverageArray.size(); i++) {
                    compareYVal.add(new BarEntry(i + 1, (float) Double.parseDouble(compareAverageArray.get(i).getAsJsonObject().get("average_score").getAsString())));
                    compareXVal[i + 1] = compareAverageArray.get(i).getAsJsonObject().get("class").getAsString() + "班";
                    // Matching uses exact string equality with classNumber from the Intent. If
                    // several entries match, the last one wins.
                    if (compareAverageArray.get(i).getAsJsonObject().get("class").getAsString().equals(classNumber)) {
                        myClassIndex = i + 1;
                        classAverageScore = compareAverageArray.get(i).getAsJsonObject().get("average_score").getAsString();
                    }
                }
            }

            // This follows the same rule as the distribution chart: at seven bars or fewer the
            // second scroll hint is hidden.
            if (compareBarNum <= 7) {
                txtCanScroll2.setVisibility(View.GONE);
            }

            // An empty or missing grade value becomes 0f, so the reference lines are still drawn.
            // A non-numeric string makes Float.parseFloat throw.
            Float greadMidScoreF = (greadMedianScore != null && !greadMedianScore.equals("")) ? Float.parseFloat(greadMedianScore) : 0f;
            Float greadAvgScoreF = (greadAverageScore != null && !greadAverageScore.equals("")) ? Float.parseFloat(greadAverageScore) : 0f;
            // The grade lines get compareBarNum + 1 points at x=0..compareBarNum, one more than
            // the bars, so they reach past the last bar. With compareBarNum 4 the points run
            // x=0..4, while the axis ends at 3.5.
            for (int i = 0; i <= compareBarNum; i++) {
                if (i == 0) {
                    compareGreadMidYVal.add(new Entry(0f, greadMidScoreF));
                    compareGreadAvgYVal.add(new Entry(0f, greadAvgScoreF));
                } else {
                    compareGreadMidYVal.add(new Entry(i, greadMidScoreF));
                    compareGreadAvgYVal.add(new Entry(i, greadAvgScoreF));
                }
            }

            // Class medians are placed at x=i+1 in array order. They line up with the average bars
            // only if both arrays list the classes in the same order.
            if (classMedianScoreArray != null && classMedianScoreArray.size() != 0) {
                for (int i = 0; i < classMedianScoreArray.size(); i++) {
                    compareMidYVal.add(new Entry(i + 1, (float) Double.parseDouble(classMedianScoreArray.get(i).getAsJsonObject().get("median_score").getAsString())));
                    if (classMedianScoreArray.get(i).getAsJsonObject().get("class").getAsString().equals(classNumber)) {
                        classMidScore = classMedianScoreArray.get(i).getAsJsonObject().get("median_score").getAsString();
                    }
                }
            }
            // If no entry matched classNumber, these fields are still null and the views show no
            // text.
            txtClassAvg.setText(classAverageScore);
            txtClassMid.setText(classMidScore);
        }
    }

    /**
     * 如果有区域成绩，修改界面信息到班级区域对比
     */
    private void changePageInfoToClassCompareWithUnion() {
        // Called only from fillBaseInfo when unionTestId > 0, before any rows are added. It swaps
        // each grade-comparison label for its union string resource and calls setGrade(false) on
        // the three-rate adapter.
        threeComparisonAdapter.setGrade(false);
        textClassExpressionUpperHighScoreLine.setText(R.string.text_class_report_upper_high_score_line_union);
        textClassExpressionGroupGrade.setText(R.string.text_class_express_group_union);
        textClassReportClassScoreCompareWithGroup.setText(R.string.text_class_report_class_score_compare_with_union);
        textClassCompareWithGroupTitle.setText(R.string.text_class_compare_with_union);
        textClassReportGroupAvgScore.setText(R.string.text_class_report_union_avg_score);
        textClassReportCompareGroupAvgScore.setText(R.string.text_class_report_compare_group_union);
        textClassReportClassAndGroupCompareGraph.setText(R.string.text_class_report_class_and_union_compare_graph);
        textKnowledgeDimensionGradeAvgScoreRate.setText(R.string.text_union_avg_score_rate);
        textSkillDimensionGradeAvgScoreRate.setText(R.string.text_union_avg_score_rate);
        textAbilityTendencyGradeAvgScoreRate.setText(R.string.text_union_avg_score_rate);
        textThoughTendencyGradeAvgScoreRate.setText(R.string.text_union_avg_score_rate);
        textClassReportCompareWithHoleGroup.setText(R.string.text_compare_with_hole_grade);
        textClassReportRankingInGroup.setText(R.string.text_class_report_ranking_in_union);
    }

    /**
     * The class, gread and union objects are each optional. Any one that is present must carry
     * integer miss and real values, each shown through the same headcount format string. The local
     * classJson is reused for all three objects.
     */
    private void analysisNum(JsonObject result) {
        if (result.has("num")) {
            JsonObject numJson = result.get("num").getAsJsonObject();
            JsonObject classJson;
            if (numJson.has("class")) {
                classJson = numJson.get("class").getAsJsonObject();
                int classMiss = classJson.get("miss").getAsInt();
                int classReal = classJson.get("real").getAsInt();
                textTestInfoClassMissHeadcount.setText(ResourcesUtils.getString(activity, R.string.text_class_report_base_info_headcount, String.valueOf(classMiss)));
                textTestInfoClassRealHeadcount.setText(ResourcesUtils.getString(activity, R.string.text_class_report_base_info_headcount, String.valueOf(classReal)));
            }
            if (numJson.has("gread")) {
                classJson = numJson.get("gread").getAsJsonObject();
                int gradeMiss = classJson.get("miss").getAsInt();
                int gradeReal = classJson.get("real").getAsInt();
                textTestInfoGradeMissHeadcount.setText(ResourcesUtils.getString(activity, R.string.text_class_report_base_info_headcount, String.valueOf(gradeMiss)));
                textTestInfoGradeRealHeadcount.setText(ResourcesUtils.getString(activity, R.string.text_class_report_base_info_headcount, String.valueOf(gradeReal)));
            }

            if (numJson.has("union")) {
                classJson = numJson.get("union").getAsJsonObject();
                int unionMiss = classJson.get("miss").getAsInt();
                int unionReal = classJson.get("real").getAsInt();
                textTestInfoUnionMissHeadcount.setText(ResourcesUtils.getString(activity, R.string.text_class_report_base_info_headcount, String.valueOf(unionMiss)));
                textTestInfoUnionRealHeadcount.setText(ResourcesUtils.getString(activity, R.string.text_class_report_base_info_headcount, String.valueOf(unionReal)));
            }
        }
    }

    /**
     * Collects pie entries for levels A to E in that order, skipping absent letters and counts of
     * zero or less so no empty slice is drawn. For example, A=3, B=0 and C=12 with D and E absent
     * yield two entries, A and C. The list is passed on even when it is empty.
     */
    private void analysisLevel(JsonObject result) {
        if (result.has("level")) {
            JsonObject levelJson = result.get("level").getAsJsonObject();
            ArrayList<PieEntry> entries = new ArrayList<>();
            if (levelJson.has("A")) {
                int num = levelJson.get("A").getAsInt();
                if (num > 0) {
                    entries.add(new PieEntry(num, "A"));
                }
            }
            if (levelJson.has("B")) {
                int num = levelJson.get("B").getAsInt();
                if (num > 0) {
                    entries.add(new PieEntry(num, "B"));
                }
            }
            if (levelJson.has("C")) {
                int num = levelJson.get("C").getAsInt();
                if (num > 0) {
                    entries.add(new PieEntry(num, "C"));
                }
            }
            if (levelJson.has("D")) {
                int num = levelJson.get("D").getAsInt();
                if (num > 0) {
                    entries.add(new PieEntry(num, "D"));
                }
            }
            if (levelJson.has("E")) {
                int num = levelJson.get("E").getAsInt();
                if (num > 0) {
                    entries.add(new PieEntry(num, "E"));
                }
            }
            setPieChartData(entries);
        }
    }

    /**
     * 分析各维度的班级与年级数据，dimension_id 从 1 开始
     */
    private void analysisClassAndGradeDimension(JsonObject dimension) {
        // Both the class and gread objects are keyed "1".."n". The loop length comes from the
        // class object, so the grade object needs at least the same keys. Indices 0 to 3 select
        // the four radar/bar field pairs; a fifth key would keep the defaults set before the
        // switch, which are the first pair.
        JsonObject classJson = dimension.get("class").getAsJsonObject();
        JsonObject gradeJson = dimension.get("gread").getAsJsonObject();
        RadarChart chart;
        BarChart barChart;
        JsonArray classItem;
        JsonArray gradeItem;
        for (int i = 0; i < classJson.size(); i++) {
            classItem = classJson.get(String.valueOf(i + 1)).getAsJsonArray();
            gradeItem = gradeJson.get(String.valueOf(i + 1)).getAsJsonArray();
            chart = radarChart_1;
            barChart = barChartKnowledgeDimension;
            switch (i) {
                case 0:
                    chart = radarChart_1;
                    barChart = barChartKnowledgeDimension;
                    break;
                case 1:
                    chart = radarChart_2;
                    barChart = barChartSkillDimension;
                    break;
                case 2:
                    chart = radarChart_3;
                    barChart = barChartAbilityDimension;
                    break;
                case 3:
                    chart = radarChart_4;
                    barChart = barChartThoughDimension;
                    break;
            }
            fillRadarOrBarChart(chart, barChart, classItem, gradeItem);
            chart.notifyDataSetChanged();
        }
    }

    /**
     * 指标不超过两项时用柱状图，否则用雷达图
     */
    private void fillRadarOrBarChart(RadarChart radarChart, BarChart barChart, JsonArray classJsonArray, JsonArray gradeJsonArray) {
        // Two indicators or fewer use a grouped bar chart, because a radar web with two axes would
        // collapse to a line. The other chart of the pair is hidden. Three or more use the radar
        // chart. Names come only from the class array, and every value is average_score_rate with
        // 0 as the fallback.
        if (classJsonArray.size() <= 2) {
            radarChart.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
            ArrayList<BarEntry> classEntryList = new ArrayList<>();
            ArrayList<BarEntry> gradeEntryList = new ArrayList<>();
            ArrayList<String> nameList = new ArrayList<>();
            JsonObject item;
            String name;
            // Entries are indexed by array position, so class and grade values are paired by order
            // in their arrays, not by name.
            for (int i = 0; i < classJsonArray.size(); i++) {
                item = classJsonArray.get(i).getAsJsonObject();
                name = JsonUtils.get(item, "name", "");
                classEntryList.add(new BarEntry(i, (float) JsonUtils.getStringAsDouble(item, "average_score_rate", 0)));
                nameList.add(name);
            }
            for (int i = 0; i < gradeJsonArray.size(); i++) {
                item = gradeJsonArray.get(i).getAsJsonObject();
                gradeEntryList.add(new BarEntry(i, (float) JsonUtils.getStringAsDouble(item, "average_score_rate", 0)));
            }
            initBarChart(barChart, classEntryList, gradeEntryList, nameList);
        } else {
            radarChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);

            ArrayList<RadarEntry> classEntryList = new ArrayList<>();
            ArrayList<RadarEntry> gradeEntryList = new ArrayList<>();
            ArrayList<String> nameList = new ArrayList<>();
            JsonObject item;
            // The radar branch pairs class and grade values by array position in the same way.
            // RadarEntry carries no x value; its axis is its index in the list.
            for (int i = 0; i < classJsonArray.size(); i++) {
                item = classJsonArray.get(i).getAsJsonObject();
                classEntryList.add(new RadarEntry((float) JsonUtils.getStringAsDouble(item, "average_score_rate", 0)));
                nameList.add(JsonUtils.get(item, "name", ""));
            }
            for (int i = 0; i < gradeJsonArray.size(); i++) {
                item = gradeJsonArray.get(i).getAsJsonObject();
                gradeEntryList.add(new RadarEntry((float) JsonUtils.getStringAsDouble(item, "average_score_rate", 0)));
            }
            initRadarChart(radarChart, classEntryList, gradeEntryList, nameList);
        }
    }

    /**
     * Draws the class set and the grade set side by side for each indicator on a fixed 0 to 100
     * scale. Touch and scaling are disabled, so the chart is static.
     */
    private void initBarChart(BarChart barChart, ArrayList<BarEntry> classEntryList, ArrayList<BarEntry> gradeEntryList, ArrayList<String> nameList) {

        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setTouchEnabled(false);

        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.getLegend().setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        // Centred labels with granularity 1 put each name under the middle of its group. The
        // formatter truncates the x value, takes it modulo the list size, clamps a negative result
        // to 0, and returns "0" for an empty list. With groups on [0,1] and [1,2], labels fall at
        // 0.5 and 1.5, which map to indices 0 and 1.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s;
                if (nameList.size() <= 0) {
                    s = "0";
                } else {
                    int index = ((int) value % nameList.size());
                    if (index < 0) {
                        index = 0;
                    }
                    s = nameList.get(index);
                }
                return s;
            }
        });

        YAxis leftAxis = barChart.getAxisLeft();
        // The value axis is fixed at 0 to 100 regardless of the data, which matches the percent
        // value formatter below.
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100);
        leftAxis.setDrawGridLines(false);

        barChart.getAxisRight().setEnabled(false);

        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setDrawAxisLine(false);
        barChart.setScaleEnabled(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setTextSize(9);
        barChart.getAxisRight().setEnabled(false);//设置y轴右边能否显示
        barChart.getAxisLeft().setDrawAxisLine(false);//设置左边的Y轴及刻度是否显示
        barChart.getAxisLeft().setAxisMinimum(0f);
        barChart.getAxisLeft().setAxisMaximum(100f);
        barChart.getAxisLeft().setLabelCount(2);// 设置分段个数
        barChart.getDescription().setEnabled(false);
        barChart.animateXY(1000, 2000);

        // Group width is 2 × (barWidth + barSpace) + groupSpace = 2 × 0.35 + 0.3 = 1.0, so each
        // indicator's pair takes exactly one x unit. Changing any of these three values changes
        // that width and the axis maximum set below.
        float groupSpace = 0.3f;
        float barSpace = 0.175f;
        float barWidth = 0.175f;

        // If the chart already holds data, the two existing sets receive the new values in place.
        // This branch relies on sets at indices 0 and 1, as the else branch creates them.
        if (barChart.getData() != null &&
                ((BarData) barChart.getData()).getDataSetCount() > 0) {
            BarDataSet set1, set2;

            set1 = (BarDataSet) ((BarData) barChart.getData()).getDataSetByIndex(0);
            set2 = (BarDataSet) ((BarData) barChart.getData()).getDataSetByIndex(1);
            set1.setValues(classEntryList);
            set2.setValues(gradeEntryList);

            ((BarData) barChart.getData()).notifyDataChanged();
            barChart.notifyDataSetChanged();

        } else {
            // create 2 datasets
            BarDataSet set1 = new BarDataSet(classEntryList, "Class");
            set1.setColor(ResourcesUtils.getColor(activity, R.color.yellow_line));

            // The bar chart colours class yellow_line and grade blue. setRadarData uses the
            // opposite pairing.
            BarDataSet set2 = new BarDataSet(gradeEntryList, "Grade");
            set2.setColor(ResourcesUtils.getColor(activity, R.color.blue));

            BarData data = new BarData(set1, set2);
            data.setDrawValues(true);
            // Each value prints as the float followed by %, with no rounding; for example, 85.5
            // prints as 85.5%.
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value + "%";
                }
            });
            barChart.setData(data);
        }
        // The bar width is set before groupBars. The x axis runs from 0 to group width × indicator
        // count, so two indicators give 0..2.0, and groupBars lays the groups out starting from
        // x=0.
        barChart.getBarData().setBarWidth(barWidth);
        barChart.getXAxis().setAxisMinimum(0);
        barChart.getXAxis().setAxisMaximum(0 + barChart.getBarData().getGroupWidth(groupSpace, barSpace) * classEntryList.size());
        barChart.groupBars(0, groupSpace, barSpace);

        barChart.invalidate();
    }

    /**
     * For each key 1..3 that is present, formats the class average, the comparison word and the
     * grade average into a sentence. It then colours the first occurrence of the comparison word.
     * That word must appear in the formatted string; otherwise indexOf returns -1 and the span
     * start is invalid.
     */
    private void analysisAvgStandard(JsonObject dimension) {
        if (dimension.has("avgStandard")) {
            JsonObject avgStandard = dimension.get("avgStandard").getAsJsonObject();
            String classAverageScore;
            String compare;
            String gradeAvgScore;
            String string;
            if (avgStandard.has("1")) {
                JsonObject knowledgeDimensionJson = avgStandard.get("1").getAsJsonObject();
                classAverageScore = knowledgeDimensionJson.get("class_average_score").getAsString();
                compare = knowledgeDimensionJson.get("compare").getAsString();
                gradeAvgScore = knowledgeDimensionJson.get("gread_average_score").getAsString();
                // The grade or union resource is chosen by unionTestId, so the sentence depends on
                // fillBaseInfo having run first.
                string = ResourcesUtils.getString(activity, (unionTestId <= 0 ? R.string.text_class_compare_grade_knowledge_dimension : R.string.text_class_compare_union_knowledge_dimension), classAverageScore, compare, gradeAvgScore);
                SpannableStringBuilder builder = new SpannableStringBuilder(string);
                int start = string.indexOf(compare);
                builder.setSpan(new ForegroundColorSpan(colorClassReportItemForeground), start, start + compare.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ResourcesUtils.setText(textClassCompareGradeKnowledgeDimension, builder);
            }
            if (avgStandard.has("2")) {
                JsonObject skillDimensionJson = avgStandard.get("2").getAsJsonObject();
                classAverageScore = skillDimensionJson.get("class_average_score").getAsString();
                compare = skillDimensionJson.get("compare").getAsString();
                gradeAvgScore = skillDimensionJson.get("gread_average_score").getAsString();
                string = ResourcesUtils.getString(activity, (unionTestId <= 0 ? R.string.text_class_compare_grade_skill_dimension : R.string.text_class_compare_union_skill_dimension), classAverageScore, compare, gradeAvgScore);
                SpannableStringBuilder builder = new SpannableStringBuilder(string);
                int start = string.indexOf(compare);
                builder.setSpan(new ForegroundColorSpan(colorClassReportItemForeground), start, start + compare.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ResourcesUtils.setText(textClassCompareGradeSkillDimension, builder);
            }
            if (avgStandard.has("3")) {
                JsonObject abilityTendencyJson = avgStandard.get("3").getAsJsonObject();
                classAverageScore = abilityTendencyJson.get("class_average_score").getAsString();
                compare = abilityTendencyJson.get("compare").getAsString();
                gradeAvgScore = abilityTendencyJson.get("gread_average_score").getAsString();
                string = ResourcesUtils.getString(activity, (unionTestId <= 0 ? R.string.text_class_compare_grade_ability_tendency : R.string.text_class_compare_union_ability_tendency), classAverageScore, compare, gradeAvgScore);
                SpannableStringBuilder builder = new SpannableStringBuilder(string);
                int start = string.indexOf(compare);
                builder.setSpan(new ForegroundColorSpan(colorClassReportItemForeground), start, start + compare.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ResourcesUtils.setText(textClassCompareGradeAbilityTendency, builder);
            }
        }
    }

    /**
     * Each key 1..3 holds a plain status string. It is inserted into its dimension's summary
     * sentence and coloured at its first occurrence. An absent key leaves that summary line as the
     * layout defined it.
     */
    private void analysisAvgRate(JsonObject dimension) {
        if (dimension.has("avgRateStandard")) {
            JsonObject avgRateStandard = dimension.get("avgRateStandard").getAsJsonObject();
            String string;
            String status;
            if (avgRateStandard.has("1")) {
                status = avgRateStandard.get("1").getAsString();
                string = ResourcesUtils.getString(activity, R.string.text_knowledge_dimension, status);
                SpannableStringBuilder builder = new SpannableStringBuilder(string);
                int start = string.indexOf(status);
                builder.setSpan(new ForegroundColorSpan(colorClassReportItemForeground), start, start + status.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ResourcesUtils.setText(textSummarizeItemKnowledgeDimension, builder);
            }
            if (avgRateStandard.has("2")) {
                status = avgRateStandard.get("2").getAsString();
                string = ResourcesUtils.getString(activity, R.string.text_skill_dimension, status);
                SpannableStringBuilder builder = new SpannableStringBuilder(string);
                int start = string.indexOf(status);
                builder.setSpan(new ForegroundColorSpan(colorClassReportItemForeground), start, start + status.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ResourcesUtils.setText(textSummarizeItemSkillDimension, builder);
            }
            if (avgRateStandard.has("3")) {
                status = avgRateStandard.get("3").getAsString();
                string = ResourcesUtils.getString(activity, R.string.text_ability_tendency, status);
                SpannableStringBuilder builder = new SpannableStringBuilder(string);
                int start = string.indexOf(status);
                builder.setSpan(new ForegroundColorSpan(colorClassReportItemForeground), start, start + status.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ResourcesUtils.setText(textSummarizeItemAbilityTendency, builder);
            }
        }
    }

    /**
     * Requires union_test_id, class_name, school_name, test_date, test_name and zero in the base
     * object; a missing key fails at getAsInt or getAsString. unionTestId is stored before
     * anything else so the label switch below and the later parsers see it.
     */
    private void fillBaseInfo(JsonObject result) {
        if (result.has("base")) {
            JsonObject baseData = result.get("base").getAsJsonObject();
            unionTestId = baseData.get("union_test_id").getAsInt();
            String className = baseData.get("class_name").getAsString();
            String schoolName = baseData.get("school_name").getAsString();
            String testDate = baseData.get("test_date").getAsString();
            String testName = baseData.get("test_name").getAsString();
            String zero = baseData.get("zero").getAsString();

            textBaseInfoClassName.setText(className);
            textBaseInfoSchoolName.setText(ResourcesUtils.getString(activity, R.string.text_school_name, schoolName));
            textBaseInfoTestDate.setText(ResourcesUtils.getString(activity, R.string.text_test_date, testDate));
            textBaseInfoTextName.setText(testName);

            if (unionTestId > 0) {
                changePageInfoToClassCompareWithUnion();
            }
        }
    }

    /**
     * Draws either the score distribution (type 1) or the class comparison (type 2) with shared
     * framing. That framing is a bordered chart, a horizontal zoom of barNum × scalePercent, an x
     * axis starting at 0.5 to hide the placeholder, and a y axis from 0 to YMax + 0.5.
     */
    private void initCombinedChart(CombinedChart combinedChart, int type, ArrayList<BarEntry> yVals, String[] xVal, float YMax, int barNum, boolean hasLineOne) {
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setBackgroundColor(0xFFFFFFFF);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);
        combinedChart.setHighlightFullBarEnabled(false);
        combinedChart.setDrawBorders(true);
        combinedChart.setBorderColor(ResourcesUtils.getColor(activity, R.color.blue_92));
        combinedChart.setScaleXEnabled(false);
        combinedChart.setScaleYEnabled(false);
        combinedChart.setHorizontalScrollBarEnabled(true);
        combinedChart.setDrawGridBackground(true);
        combinedChart.setGridBackgroundColor(ResourcesUtils.getColor(activity, R.color.blue_f7));
        Matrix matrix = new Matrix();
        // A single class gives labels [" ", class], a length of 2. barNum becomes 5 because the
        // else branch below adds three more bars. Zoom is then about 0.67 and the axis ends at
        // 4.5.
        if (type == 2 && xVal.length <= 2) {
            barNum = 5;
        }
        matrix.postScale(scaleNum(barNum), 1f);
        // Applying the matrix through refresh sets the viewport zoom directly, since user scaling
        // is disabled. A factor above 1 makes the chart scroll horizontally.
        combinedChart.getViewPortHandler().refresh(matrix, combinedChart, false);

        combinedChart.animateX(1000);
        combinedChart.getLegend().setEnabled(false);
        combinedChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMinimum(0f);
        // Half a unit of headroom keeps the tallest bar below the top border.
        leftAxis.setAxisMaximum(YMax + 0.5f);
        // For small distributions the label count equals YMax; for example, a tallest band of 6
        // students requests 6 labels. Above 10 the library chooses the count.
        if (type == 1 && YMax <= 10f) {
            leftAxis.setLabelCount((int) (YMax));// 设置分段个数
        }


        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Starting at 0.5 hides the zero-height placeholder at x=0. That placeholder exists so the
        // real bars start at x=1 and match their label indices.
        xAxis.setAxisMinimum(0.5f);
        xAxis.setGranularity(1f);
        xAxis.setGridColor(ResourcesUtils.getColor(activity, R.color.blue_92));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels are found by truncating and wrapping the x value, so x=3 reads xVal[3].
                return xVal[(int) value % xVal.length];
            }
        });

        CombinedData data = new CombinedData();
        BarData barData;
        if (type == 1) {
            barData = generateBarData(yVals, barNum, 1);
            data.setData(barData);
        } else if (type == 2) {
            // With more than one class, the three reference lines are added first. The bars are
            // then coloured so that myClassIndex stands out.
            if (xVal.length > 2) {
                data.setData(generateLineOneData());
                barData = generateBarData(yVals, barNum, 2);
                data.setData(barData);
            } else {
                // 只有一个班级时，把班级中位数、年级平均分、年级中位数也画成柱子
                yVals.add(new BarEntry(2, compareMidYVal.get(0).getY()));
                // These appends extend the shared compareYVal list to five entries at x=0..4:
                // placeholder, class average, class median, grade average and grade median.
                // compareMidYVal must hold at least one point, which comes from the class median
                // array.
                yVals.add(new BarEntry(3, compareGreadAvgYVal.get(0).getY()));
                yVals.add(new BarEntry(4, compareGreadMidYVal.get(0).getY()));
                // Only position 2 is labelled, with the single class name from xVal[1]; the other
                // four positions print empty strings.
                final String[] xVal_new = new String[]{"", "", xVal[1], "", ""};
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {

                        return xVal_new[(int) value % xVal_new.length];
                    }
                });
                // Type 3 colours the five bars one by one and recolours the legend swatches to
                // match them.
                barData = generateBarData(yVals, 5, 3);
                data.setData(barData);
            }
        }

        // The distribution axis ends half a unit past the largest x, for example 3.5 for three
        // bands. The comparison axis ends at barNum - 0.5, for example 4.5 for four classes
        // (barNum 5) or for the single-class case.
        if (type == 1) {
            xAxis.setAxisMaximum(data.getXMax() + 0.5f);
        } else {
            xAxis.setAxisMaximum((barNum - 0.5f));
        }
        combinedChart.setData(data);
        combinedChart.invalidate();
    }

    /**
     * The zoom is linear in the bar count: 4 bars give about 0.53 and 15 bars give 2.0.
     */
    private float scaleNum(int barNum) {
        return barNum * scalePercent;
    }

    /**
     * Shows class and grade score rates on one radar chart with a fixed 0 to 100 scale, hidden
     * value labels and no touch.
     */
    private void initRadarChart(RadarChart radarChart, ArrayList<RadarEntry> classEntryList, ArrayList<RadarEntry> gradeEntryList, ArrayList<String> nameList) {
        radarChart.setWebLineWidth(1f);
        int Max = 0;
        for (RadarEntry bean : classEntryList) {
            float y = bean.getValue();
            if (y > Max) {
                Max = (int) y;
            }
        }
        for (RadarEntry bean : gradeEntryList) {
            float y = bean.getValue();
            if (y > Max) {
                Max = (int) y;
            }
        }
        radarChart.setWebColor(Color.LTGRAY);
        radarChart.setWebColorInner(Color.LTGRAY);
        radarChart.setTouchEnabled(false);
        boolean ifUseLongHeight = false;
        // String length counts UTF-16 units, so a name of seven Chinese characters is enough to
        // trigger the taller layout.
        for (String name : nameList) {
            if (name.length() > 6) {
                ifUseLongHeight = true;
            }
        }
        if (ifUseLongHeight) {
            // The cast requires the radar chart's parent to be a LinearLayout. The height is only
            // ever raised here, never set back.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radarChart.getLayoutParams();
            params.height = radarLongNameHeight;
            radarChart.setLayoutParams(params);
        }
        radarChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Each axis index maps into nameList by truncation and modulo. This path is
                // reached only with three or more indicators, so the list is never empty here.
                return nameList.get((int) (value % nameList.size()));
            }
        });
        setRadarData(radarChart, classEntryList, gradeEntryList);
        radarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
        radarChart.getDescription().setEnabled(false);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_333));
        xAxis.setDrawGridLines(true);

        YAxis yAxis = radarChart.getYAxis();
        // Forcing three labels on 0..100 places them at 0, 50 and 100, and the inner web rings
        // follow those positions. The labels themselves are not drawn.
        yAxis.setLabelCount(3, true);
        yAxis.setDrawAxisLine(true);
        yAxis.setTextSize(9f);
        yAxis.setDrawLabels(false);
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(100);
        Legend l = radarChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Builds two outline-only sets with values hidden: class in blue and grade in yellow_line.
     * Sets are drawn in list order, so the grade outline lies over the class outline.
     */
    public void setRadarData(RadarChart radarChart, ArrayList<RadarEntry> classEntryList, ArrayList<RadarEntry> gradeEntryList) {


        RadarDataSet set1 = new RadarDataSet(classEntryList, "Class");
        set1.setColor(ResourcesUtils.getColor(activity, R.color.blue));
        set1.setDrawFilled(false);
        set1.setFillAlpha(180);
        set1.setLineWidth(3f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        RadarDataSet set2 = new RadarDataSet(gradeEntryList, "Grade");
        set2.setColor(ResourcesUtils.getColor(activity, R.color.yellow_line));
        set2.setDrawFilled(false);
        set2.setFillAlpha(180);
        set2.setLineWidth(3f);
        set2.setDrawHighlightCircleEnabled(true);
        set2.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        sets.add(set2);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        radarChart.setData(data);
        radarChart.invalidate();
    }

    /**
     * 产生组合图中的柱状图数据
     */
    private BarData generateBarData(ArrayList<BarEntry> yVals1, int barNum, int type) {


        // All bars share one data set, so colours are given per entry. Type 1 paints every bar
        // blue, type 2 highlights the bar at index myClassIndex, and type 3 uses five fixed
        // colours by position.
        BarDataSet set1 = new BarDataSet(yVals1, "班级分数段");
        if (type == 1) {
            set1.setColors(new int[]{ResourcesUtils.getColor(activity, R.color.blue)});
        } else if (type == 2) {
            // colors has one slot per entry. Index j matches x=j because the entries were added at
            // x=0..n in order.
            int[] colors = new int[yVals1.size()];
            for (int j = 0; j < colors.length; j++) {
                if (j == myClassIndex) {
                    colors[j] = ResourcesUtils.getColor(activity, R.color.yellow_class_flag);
                } else {
                    colors[j] = ResourcesUtils.getColor(activity, R.color.blue);
                }
            }
            set1.setColors(colors);
        } else if (type == 3) {

            int[] colors = new int[]{ResourcesUtils.getColor(activity, R.color.yellow_class_flag), ResourcesUtils.getColor(activity, R.color.blue), ResourcesUtils.getColor(activity, R.color.umeng_blue)
                    , ResourcesUtils.getColor(activity, R.color.yellow_class_flag), ResourcesUtils.getColor(activity, R.color.orange_f6)};
            set1.setColors(colors);

            vCompare1Color.setVisibility(View.GONE);    //修改班级区域对比图的颜色块
            vCompare1ColorXi.setVisibility(View.VISIBLE);
            vCompare2Color.setBackgroundColor(ResourcesUtils.getColor(activity, R.color.yellow_class_flag));
            vCompare3Color.setBackgroundColor(ResourcesUtils.getColor(activity, R.color.umeng_blue));
            vCompare4Color.setBackgroundColor(ResourcesUtils.getColor(activity, R.color.orange_f6));
        }

        set1.setDrawValues(false);
        set1.setHighlightEnabled(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData d = new BarData(dataSets);
        float barWidth = 0.5f;
        d.setValueTextSize(8f);
        // Bar width grows with the bar count as 0.5 × barNum / 8, for example 0.25 for 4 bars and
        // 0.625 for 10. In the single-class case barNum 5 gives 0.3125.
        barWidth = barWidth * barNum / 8;
        d.setBarWidth(barWidth);


        return d;
    }

    /**
     * 初始化饼图
     */
    private void initPieChart() {
        // Values are shown as raw counts, not percentages, so the formatter in setPieChartData can
        // print whole numbers.
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        //设置拖动的阻力系数，范围为0f-1f,越大则速度减小得越快
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setExtraOffsets(5, 5, 5, 5);

        //不显示中间的孔
        pieChart.setDrawHoleEnabled(false);
        //饼图中间的颜色
        pieChart.setHoleColor(Color.WHITE);
        //透明环，即在实心环和孔之间，在孔的外环
        pieChart.setTransparentCircleColor(Color.WHITE);
        //透明环透明度,0-255
        pieChart.setTransparentCircleAlpha(110);
        //孔的半径
        pieChart.setHoleRadius(58f);
        //透明环的半径
        pieChart.setTransparentCircleRadius(61f);

        // The later rotation of -90 replaces the 0 set first, so the first slice, level A when
        // present, starts at the top of the circle.
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        // Touch is disabled a few lines below, so the rotation and tap-highlight settings are
        // never triggered by the user.
        pieChart.setHighlightPerTapEnabled(true);
        // Slice labels are off; each slice's text comes from the value formatter set in
        // setPieChartData, drawn outside the slice.
        pieChart.setDrawEntryLabels(false);
        pieChart.setRotationAngle(-90);
        //触控无效，状态变成静态的
        pieChart.setTouchEnabled(false);


        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is configured but then disabled, so no legend is drawn.
        l.setEnabled(false);
    }

    /**
     * Returns three left-axis lines with no circles or values: grade average (width 1), class
     * median (width 1.2) and grade median (width 1.5, dashed 10 on and 15 off). All three read
     * lists that scoreCompare filled, so this must run after scoreCompare.
     */
    private LineData generateLineOneData() {
        LineData lineData = new LineData();

        LineDataSet set1 = new LineDataSet(compareGreadAvgYVal, "Line DataSet");//年级平均分
        set1.setColor(ResourcesUtils.getColor(activity, R.color.yellow_f6));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setDrawHighlightIndicators(false);

        LineDataSet set11 = new LineDataSet(compareMidYVal, "Line DataSet");//班级中位数
        set11.setColor(ResourcesUtils.getColor(activity, R.color.orange_ff));
        set11.setLineWidth(1.2f);
        set11.setDrawCircles(false);
        set11.setDrawValues(false);
        set11.setDrawHighlightIndicators(false);

        LineDataSet set2 = new LineDataSet(compareGreadMidYVal, "Line DataSet");//年级中位数
        set2.setColor(ResourcesUtils.getColor(activity, R.color.orange_xu));
        set2.setLineWidth(1.5f);
        set2.setDrawCircles(false);
        set2.setDrawValues(false);
        set2.setDrawHighlightIndicators(false);
        set2.enableDashedLine(10, 15, 0);

        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set11.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);

        lineData.addDataSet(set1);
        lineData.addDataSet(set11);
        lineData.addDataSet(set2);

        return lineData;
    }

    /**
     * Each entry present gets the colour of its level letter.
     */
    private void setPieChartData(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        //饼块之间的间距用像素表示
        dataSet.setSliceSpace(1f);
        //选中过后，该部分分裂出来的大小，用半径的百分比表示
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(true);
        //数据连接线距图形片内部边界的距离，为百分数
        dataSet.setValueLinePart1OffsetPercentage(30f);

        ArrayList<Integer> colors = new ArrayList<>();
        // Colours are looked up per entry by the label's position in "ABCDE", so the colour list
        // follows the entries' order. For example, entries A and C use colorLevelA and
        // colorLevelC. Labels come from analysisLevel, which produces only A to E, so the index
        // stays within 0..4.
        int[] levelColors = new int[]{colorLevelA, colorLevelB, colorLevelC, colorLevelD, colorLevelE};
        for (PieEntry entry : entries) {
            colors.add(ResourcesUtils.getColor(activity, levelColors["ABCDE".indexOf(entry.getLabel())]));
        }
        dataSet.setColors(colors);

        // These later calls override values set earlier in this method: the offset goes from 30 to
        // 80 and the selection shift from 5 to 3. The last value is the one used.
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.7f);
        //线与文字的颜色
        dataSet.setValueLineColor(ResourcesUtils.getColor(activity, R.color.gray_999));
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setSliceSpace(1f);//饼块之间的间距
        dataSet.setSelectionShift(3f);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(16f);
        data.setValueTextColor(ResourcesUtils.getColor(activity, R.color.gray_999));
        pieChart.setData(data);
        // The formatter is attached after setData, to each set in the chart's data. It passes the
        // level letter and the count, truncated to int, to a format resource; for example, label C
        // with value 12.0 passes C and 12.
        List<IPieDataSet> dataSets = pieChart.getData().getDataSets();
        for (IPieDataSet set : dataSets) {
            set.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    PieEntry pieEntry = (PieEntry) entry;
                    return ResourcesUtils.getString(activity, R.string.text_class_report_level_pie_chart_item_label, pieEntry.getLabel(), (int) pieEntry.getValue());
                }
            });
        }

        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Each branch starts one child screen with the extras that screen reads. Most forward testId,
     * gread, subject and class_number, and several also add unionTestId. tips_iv opens the level
     * notes with no extras at all.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_1:
                Intent intent = new Intent(activity, PrefaceActivity.class);
                intent.putExtra("gread", grade);
                intent.putExtra("subject", subject);
                intent.putExtra("testId", testId);
                intent.putExtra("class_number", classNumber);
                startActivity(intent);
                break;
            case R.id.tips_iv:
                Intent intent1 = new Intent(activity, LevelAnnotationActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_3:            //分布统计
                Intent intent2 = new Intent(activity, DistributionStatisticsActivity.class);   //分布统计
                intent2.putExtra("gread", grade);
                intent2.putExtra("subject", subject);
                intent2.putExtra("testId", testId);
                intent2.putExtra("class_number", classNumber);
                intent2.putExtra("unionTestId", unionTestId);
                startActivity(intent2);
                break;

            // tv_4, tv_6 and tv_7 open the same itemized comparison screen. They differ only in
            // pageType 1 to 3 and the matching dimension string "1" to "3".
            case R.id.tv_4:
                Intent tv_4_intent = new Intent(activity, ErrorsDetailActivity.ItemizedComparativeActivity.class);   //分项目对比页面
                tv_4_intent.putExtra("pageType", 1);
                tv_4_intent.putExtra("testId", testId);
                tv_4_intent.putExtra("gread", grade);
                tv_4_intent.putExtra("subject", subject);
                tv_4_intent.putExtra("class_number", classNumber);
                tv_4_intent.putExtra("unionTestId", unionTestId);
                tv_4_intent.putExtra("dimension", "1");
                startActivity(tv_4_intent);
                break;

            case R.id.tv_6:
                Intent tv_6_intent = new Intent(activity, ErrorsDetailActivity.ItemizedComparativeActivity.class);   //分项目对比页面
                tv_6_intent.putExtra("pageType", 2);
                tv_6_intent.putExtra("testId", testId);
                tv_6_intent.putExtra("gread", grade);
                tv_6_intent.putExtra("subject", subject);
                tv_6_intent.putExtra("class_number", classNumber);
                tv_6_intent.putExtra("unionTestId", unionTestId);
                tv_6_intent.putExtra("dimension", "2");
                startActivity(tv_6_intent);

                break;

            case R.id.tv_7:
                Intent tv_7_intent = new Intent(activity, ErrorsDetailActivity.ItemizedComparativeActivity.class);   //分项目对比页面
                tv_7_intent.putExtra("pageType", 3);
                tv_7_intent.putExtra("testId", testId);
                tv_7_intent.putExtra("gread", grade);
                tv_7_intent.putExtra("subject", subject);
                tv_7_intent.putExtra("class_number", classNumber);
                tv_7_intent.putExtra("unionTestId", unionTestId);
                tv_7_intent.putExtra("dimension", "3");
                startActivity(tv_7_intent);

                break;

            case R.id.tv_8:
                // tv_8 opens a separate screen and sends neither pageType nor dimension.
                Intent tv_8_intent = new Intent(activity, ThinkingItemizedComparativeActivity.class);   //分项目对比页面
                tv_8_intent.putExtra("testId", testId);
                tv_8_intent.putExtra("gread", grade);
                tv_8_intent.putExtra("subject", subject);
                tv_8_intent.putExtra("class_number", classNumber);
                tv_8_intent.putExtra("unionTestId", unionTestId);
                startActivity(tv_8_intent);

                break;


            case R.id.ll_2: //诊断结果
                Intent intent2_1 = new Intent(activity, DiagnosisResultActivity.class);   //诊断结果
                intent2_1.putExtra("testId", testId);
                intent2_1.putExtra("gread", grade);
                intent2_1.putExtra("subject", subject);
                intent2_1.putExtra("class_number", classNumber);
                // DiagnosisResultActivity receives unionTestId as a String extra, while the other
                // screens receive an int. Each receiver must read it with the matching getter.
                intent2_1.putExtra("unionTestId", String.valueOf(unionTestId));
                startActivity(intent2_1);
                break;
            case R.id.ll_3: //知识维度、技能维度、能力倾向、思维能力
                Intent intent3_1 = new Intent(activity, ClassFourDimensionsActivity.class);   //学科维度
                intent3_1.putExtra("testId", testId);
                intent3_1.putExtra("gread", grade);
                intent3_1.putExtra("subject", subject);
                intent3_1.putExtra("class_number", classNumber);
                intent3_1.putExtra("unionTestId", unionTestId);
                startActivity(intent3_1);
                break;
            case R.id.ll_4: //班级数据分析
                // ll_4 and ll_5 forward only the four basic keys, without unionTestId.
                Intent intent4_1 = new Intent(activity, ClassDataComparisonActivity.class);   //班级数据对比
                intent4_1.putExtra("testId", testId);
                intent4_1.putExtra("gread", grade);
                intent4_1.putExtra("subject", subject);
                intent4_1.putExtra("class_number", classNumber);
                startActivity(intent4_1);
                break;

            case R.id.ll_5:
                Intent intent5 = new Intent(activity, StudentGradeTableActivity.class);   //学生成绩表
                intent5.putExtra("testId", testId);
                intent5.putExtra("gread", grade);
                intent5.putExtra("subject", subject);
                intent5.putExtra("class_number", classNumber);
                startActivity(intent5);
                break;

            case R.id.ll_6: //易错题排行
                Intent intent6 = new Intent(activity, ErrorsRankingActivity.class);   //易错题排行
                intent6.putExtra("testId", testId);
                intent6.putExtra("gread", grade);
                intent6.putExtra("subject", subject);
                intent6.putExtra("class_number", classNumber);
                intent6.putExtra("unionTestId", unionTestId);
                startActivity(intent6);
                break;

            case R.id.ll_7: //指标解读
                // ll_7 sends only testId, subject and class_number; gread is not sent.
                Intent intent7 = new Intent(activity, TermInterpretationActivity.class);   //指标解读
                intent7.putExtra("testId", testId); //考试ID
                intent7.putExtra("subject", subject);  //学科
                intent7.putExtra("class_number", classNumber);
                startActivity(intent7);
                break;
        }
    }
}
