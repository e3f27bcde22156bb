/*
 * Loads one student's diagnostic report for a teacher and renders it: a header block, a
 * score-distribution bar view, four dimension charts and a text summary. getData posts the report,
 * inschool and student ids and parses the response in a fixed order. Base info drives the header
 * and score bars, pay info sets the lock state, each of the four dimension arrays becomes a radar
 * or a grouped bar chart, and then the summary and print link are filled. Until is_pay is "1",
 * dimensions two to four are swapped for blurred snapshots once the window first gains focus. Taps
 * on locked features reopen a payment or authorisation dialog, and a payment event or a segment
 * switch clears the accumulated lists and reloads.
 */
package com.briletix.sdpc.module.activity.teacher.report.personalreport;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.KnowledgeChartEntity;
import com.briletix.sdpc.event.WXEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.other.DimensionDiagnoseExplainActivity;
import com.briletix.sdpc.module.activity.other.ExerciseListActivity;
import com.briletix.sdpc.module.activity.other.OrderDetailActivity;
import com.briletix.sdpc.utils.FastBlurUtil;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.LogUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.StringUtil;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.BarChartView;
import com.briletix.sdpc.view.LevelView;
import com.briletix.sdpc.view.PrintReportDialog;
import com.briletix.sdpc.view.ReportTipsDialog;
import com.briletix.sdpc.view.SegmentView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;

import android.util.Base64;

/**
 * A single activity-level click listener handles every tappable row and label. Navigation extras
 * are read from the fields that the last successful load filled, so taps made before the first
 * response arrive with defaults such as inschool "0" and an empty is_pay.
 */
public class TeacherRoleStudentReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.internet_error_iv)
    ImageView internet_error_iv;
    @BindView(R.id.internet_error_tv)
    TextView internet_error_tv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.right_icon)
    ImageView right_icon;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.segmentView)
    SegmentView segmentView;
    @BindDimen(R.dimen.dp250)
    int normalLongNameHeight;
    /**
     * Height applied to a radar chart's layout params when any of its axis names is longer than
     * six characters, giving long labels room around the web.
     */
    @BindDimen(R.dimen.dp350)
    int radarLongNameHeight;

    /**
     * Each radar chart has a bar chart partner for the same dimension (radarChart_1 with
     * barchart_1, and so on). getData makes exactly one of each pair visible, depending on whether
     * that dimension has more than two items.
     */
    @BindView(R.id.radarChart_1)
    RadarChart radarChart_1;
    @BindView(R.id.radarChart_2)
    RadarChart radarChart_2;
    @BindView(R.id.radarChart_3)
    RadarChart radarChart_3;
    @BindView(R.id.radarChart_4)
    RadarChart radarChart_4;
    /**
     * Placeholders for dimensions two, three and four in that order. blur_iv_1 covers radarChart_2
     * or barchart_2, and so on; dimension one has no blur placeholder and is always drawn plainly.
     */
    @BindView(R.id.blur_iv_1)
    ImageView blur_iv_1;
    @BindView(R.id.blur_iv_2)
    ImageView blur_iv_2;
    @BindView(R.id.blur_iv_3)
    ImageView blur_iv_3;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.ll_5)
    LinearLayout ll_5;
    @BindView(R.id.ll_6)
    LinearLayout ll_6;
    @BindView(R.id.ll_7)
    LinearLayout ll_7;

    @BindView(R.id.barchart_1)
    BarChart barchart_1;
    @BindView(R.id.barchart_2)
    BarChart barchart_2;
    @BindView(R.id.barchart_3)
    BarChart barchart_3;
    @BindView(R.id.barchart_4)
    BarChart barchart_4;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.subject_tv)
    TextView subject_tv;
    @BindView(R.id.gread_tv)
    TextView gread_tv;
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.testName_tv)
    TextView testName_tv;
    @BindView(R.id.schoolName_tv)
    TextView schoolName_tv;
    @BindView(R.id.area_tv)
    TextView area_tv;
    @BindView(R.id.tv_6)
    TextView tv_6;
    @BindView(R.id.tv_7)
    TextView tv_7;
    @BindView(R.id.tv_8)
    TextView tv_8;
    @BindView(R.id.lv_level)
    LevelView lvLevel;
    @BindView(R.id.studentCode_tv)
    TextView studentCode_tv;
    @BindView(R.id.txt_fulu4)
    TextView txtFulu4;
    @BindView(R.id.print_report_ll)
    LinearLayout print_report_ll;
    /**
     * Custom score-distribution view. fillBaseInfoChartAndFourDimensionalGraph clears and refills
     * it on every load, so items never pile up across reloads.
     */
    @BindView(R.id.bcv_compare_with_class)
    BarChartView barChartView;
    @BindView(R.id.text_person_compare_with_grade)
    TextView textPersonCompareWithGrade;
    @BindView(R.id.text_class_or_grade_analysis_graph)
    TextView textClassOrGradeAnalysisGraph;
    @BindView(R.id.text_class_or_grade_avg_score_percent)
    TextView textClassOrGradeAvgScorePercent;
    @BindView(R.id.text_class_or_grade_avg_score_percent_1)
    TextView textClassOrGradeAvgScorePercent_1;
    @BindView(R.id.text_class_or_grade_avg_score_percent_2)
    TextView textClassOrGradeAvgScorePercent_2;
    @BindView(R.id.text_class_or_grade_avg_score_percent_3)
    TextView textClassOrGradeAvgScorePercent_3;
    @BindView(R.id.txt_sum_next)
    TextView txt_sum_next;
    @BindView(R.id.summary_title_tv)
    TextView summary_title_tv;
    @BindView(R.id.summary_tv_1)
    TextView summary_tv_1;
    @BindView(R.id.summary_tv_2)
    TextView summary_tv_2;
    @BindView(R.id.summary_tv_3)
    TextView summary_tv_3;
    @BindView(R.id.summary_tv_4)
    TextView summary_tv_4;
    @BindView(R.id.summary_ll_1)
    LinearLayout summary_ll_1;
    @BindView(R.id.summary_ll_2)
    LinearLayout summary_ll_2;
    @BindView(R.id.ll_info_match_type_1)
    LinearLayout llInfoMatchType1;
    @BindView(R.id.ll_info_match_type_2)
    LinearLayout llInfoMatchType2;
    @BindView(R.id.text_personal_info_phone_number)
    TextView textPersonalInfoPhoneNumber;
    @BindView(R.id.text_personal_info_parent_name)
    TextView textPersonalInfoParentName;
    @BindView(R.id.text_personal_info_test_name)
    TextView textPersonalInfoTestName;
    @BindView(R.id.text_personal_info_test_date)
    TextView textPersonalInfoTestDate;
    @BindView(R.id.text_personal_info_area)
    TextView textPersonalInfoArea;
    @BindView(R.id.text_personal_info_school_name)
    TextView textPersonalInfoSchoolName;

    /**
     * Created on the first paid print tap and reused afterwards, so its listener is attached only
     * once.
     */
    PrintReportDialog printReportDialog;

    /**
     * Copied from the launching intent in start and passed on to the detail screens; reportType
     * defaults to 1 when the extra is missing.
     */
    private int reportType;
    private String reportGread;
    private String reportSubject;
    private String studentId;

    /**
     * Built by initDialog during the first load. The locked branches of the error-set, practice
     * and print taps call setContent and show on it directly, so they depend on that first dialog
     * having been created.
     */
    ReportTipsDialog paymentDialog;
    /**
     * Ensures the payment or authorisation prompt pops up automatically at most once per activity,
     * even though segment switches and payment events call getData again.
     */
    private boolean is_dialog_showed = false;
    /**
     * Set the first time the window gains focus while the report is visible. From then on each
     * successful load calls judgeIsPay to reconcile chart and placeholder visibility with the
     * current is_pay value.
     */
    private boolean is_chart_blured = false;

    /**
     * Parsed items of dimensions "1" to "4" of the response, in that order. getData only appends,
     * so refreshData must empty them before any reload or old items would be drawn again next to
     * the new ones.
     */
    ArrayList<KnowledgeChartEntity> labelList_1 = new ArrayList<>();
    ArrayList<KnowledgeChartEntity> labelList_2 = new ArrayList<>();
    ArrayList<KnowledgeChartEntity> labelList_3 = new ArrayList<>();
    ArrayList<KnowledgeChartEntity> labelList_4 = new ArrayList<>();

    private String reportId = "";
    /**
     * Sent as the inschool form field: "0" for the left segment and "1" for the right. Also
     * forwarded to the detail screens so they query the same scope.
     */
    private String inschool = "0";
    /**
     * Parsed from base.school_type. 1 selects the school layout with student number and class; 2
     * or 3 select the layout with phone and parent name plus the segment switch. Other values
     * leave both layouts unchanged.
     */
    private int schoolType = 0;
    private int union_test_id = 0;
    private String student_name = "";
    /**
     * Filled from data.printUrl on each successful load and copied to the clipboard by copy when a
     * paid user taps print.
     */
    private String printUrl = "";
    /**
     * Text of the last prompt built in getData or in a click handler. The click handlers change it
     * in place to name a feature and then change it back, so it stays in its general form between
     * taps.
     */
    private String dialogContent = "";
    private String price = "";
    /**
     * Lock state read from payInfo. "1" unlocks the charts, summary, error set, practice and
     * print; applyAuthorise sets it to "2" after a successful request, and the payment event sets
     * it to "1".
     */
    private String is_pay = "";
    private String payer_type = "";
    /**
     * Selects the kind of lock: "1" and "4" lead to preOrder with different endpoints and extras,
     * while "2" leads to applyAuthorise.
     */
    private String pay_type = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_report;
    }

    @Override
    protected void start() {
        // Hidden before loading: ll_6 and its appendix label are never shown by this screen, and
        // the share icon appears only after a successful load.
        ll_6.setVisibility(View.GONE);
        txtFulu4.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);

        reportId = getIntent().getStringExtra("reportId");
        reportGread = getIntent().getStringExtra("reportGread");
        reportSubject = getIntent().getStringExtra("reportSubject");
        reportType = getIntent().getIntExtra("reportType", 1);
        studentId = getIntent().getStringExtra("studentId");
        // Normalised to an empty string so the form field is always sent with a value.
        if (studentId == null) {
            studentId = "";
        }
        title.setText("个人诊断报告");
        LogUtils.d(reportId);
        segmentView.setLeft_str("全数据诊断");
        segmentView.setRight_str("学校内诊断");
        // A segment tap must clear the lists before getData, because getData appends to them. The
        // dialog and blur flags are not reset, so a switch neither reopens the prompt nor blurs
        // again; judgeIsPay handles visibility instead.
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                refreshData();
                if (position == 0) {
                    inschool = "0";
                } else if (position == 1) {
                    inschool = "1";
                }
                getData();
            }
        });

        right_icon.setOnClickListener(this);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        ll_7.setOnClickListener(this);
        print_report_ll.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);
        tv_8.setOnClickListener(this);

        // First load. The segment view starts on the whole-data side, which matches the initial
        // inschool value of "0".
        getData();
    }

    /**
     * 获取全部数据
     */
    private void getData() {
        // The loading dialog is cancelled in both the success and the failure callbacks, so every
        // path that shows it also closes it.
        showLoadDialog();
        String url = "https://app.api.reports.example/teacher/personalReport/index";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", reportId);
        params.addFormDataPart("inschool", inschool);
        // reportType is sent as an int, unlike the other fields, which are strings.
        params.addFormDataPart("type", reportType);
        params.addFormDataPart("studentId", studentId);
        params.addFormDataPart("token", Global.user.getToken());

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                LogUtils.d("--------" + jsonObject.toJSONString());
                // Status "0" marks success; any other value shows the server message and swaps the
                // report for the no-report placeholder.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    // base is optional. When it is missing the header, score bars and schoolType
                    // keep their previous values, and schoolType stays 0 on a first load.
                    if (data.containsKey("base")) {
                        JSONObject base = data.getJSONObject("base");
                        changePageContentBySchoolType(base);
                    }
                    // payInfo is read with no presence check, and each of its four fields is
                    // stored as a string for the later comparisons with "1", "2" and "4".
                    JSONObject payInfoObject = data.getJSONObject("payInfo");
                    price = payInfoObject.getString("price");
                    is_pay = payInfoObject.getString("is_pay");
                    payer_type = payInfoObject.getString("payer_type");
                    pay_type = payInfoObject.getString("pay_type");

                    // The four dimension arrays sit under the string keys "1" to "4" and are
                    // handled by four identical blocks, each feeding its own label list, entry
                    // pair and chart pair.
                    JSONObject dimensionObject = data.getJSONObject("dimension");

                    JSONArray knowledgeArray = dimensionObject.getJSONArray("1");
                    JSONArray skillArray = dimensionObject.getJSONArray("2");
                    JSONArray abilityArray = dimensionObject.getJSONArray("3");
                    JSONArray thkinngArray = dimensionObject.getJSONArray("4");

                    // Each item keeps its average rate, its score rate and its name as strings.
                    // The rates are parsed to float only where chart entries are built.
                    for (int i = 0; i < knowledgeArray.size(); i++) {
                        JSONObject object = knowledgeArray.getJSONObject(i);
                        KnowledgeChartEntity entity = new KnowledgeChartEntity();
                        entity.setAverage_score_rate(object.getString("avg_score_rate"));
                        entity.setScore_rate(object.getString("score_rate"));
                        entity.setPub_index_name(object.getString("name"));
                        labelList_1.add(entity);
                        // Radar entries are built only for arrays of three or more items. With two
                        // or fewer the entry lists stay empty and only the label list is used, by
                        // the bar chart.
                        if (knowledgeArray.size() > 2) {
                            entries1.add(new RadarEntry(Float.parseFloat(object.getString("avg_score_rate"))));
                            entries2.add(new RadarEntry(Float.parseFloat(object.getString("score_rate"))));
                        }
                    }
                    // A radar web needs at least three spokes to enclose an area, so a dimension
                    // with 0 to 2 items is drawn as grouped bars instead. For example, 5 items
                    // give a five-spoke radar, while 2 items give two bar groups.
                    if (labelList_1.size() > 2) {
                        initChart(radarChart_1, labelList_1, entries1, entries2);
                        // initChart has already called setData; this call makes the chart
                        // recompute its ranges from the new data before it is shown.
                        radarChart_1.notifyDataSetChanged();
                        radarChart_1.setVisibility(View.VISIBLE);
                    } else {
                        initBarChart(barchart_1);
                        initBarChartData(barchart_1, labelList_1);
                        barchart_1.setVisibility(View.VISIBLE);
                    }

                    for (int i = 0; i < skillArray.size(); i++) {
                        JSONObject object = skillArray.getJSONObject(i);
                        KnowledgeChartEntity entity = new KnowledgeChartEntity();
                        entity.setAverage_score_rate(object.getString("avg_score_rate"));
                        entity.setScore_rate(object.getString("score_rate"));
                        entity.setPub_index_name(object.getString("name"));
                        labelList_2.add(entity);
                        if (skillArray.size() > 2) {
                            entries3.add(new RadarEntry(Float.parseFloat(object.getString("avg_score_rate"))));
                            entries4.add(new RadarEntry(Float.parseFloat(object.getString("score_rate"))));
                        }
                    }
                    if (labelList_2.size() > 2) {
                        initChart(radarChart_2, labelList_2, entries3, entries4);
                        radarChart_2.notifyDataSetChanged();
                        radarChart_2.setVisibility(View.VISIBLE);
                    } else {
                        initBarChart(barchart_2);
                        initBarChartData(barchart_2, labelList_2);
                        barchart_2.setVisibility(View.VISIBLE);
                    }


                    for (int i = 0; i < abilityArray.size(); i++) {
                        JSONObject object = abilityArray.getJSONObject(i);
                        KnowledgeChartEntity entity = new KnowledgeChartEntity();
                        entity.setAverage_score_rate(object.getString("avg_score_rate"));
                        entity.setScore_rate(object.getString("score_rate"));
                        entity.setPub_index_name(object.getString("name"));
                        labelList_3.add(entity);
                        if (abilityArray.size() > 2) {
                            entries5.add(new RadarEntry(Float.parseFloat(object.getString("avg_score_rate"))));
                            entries6.add(new RadarEntry(Float.parseFloat(object.getString("score_rate"))));
                        }
                    }
                    if (labelList_3.size() > 2) {
                        initChart(radarChart_3, labelList_3, entries5, entries6);
                        radarChart_3.notifyDataSetChanged();
                        radarChart_3.setVisibility(View.VISIBLE);
                    } else {
                        initBarChart(barchart_3);
                        initBarChartData(barchart_3, labelList_3);
                        barchart_3.setVisibility(View.VISIBLE);
                    }

                    for (int i = 0; i < thkinngArray.size(); i++) {
                        JSONObject object = thkinngArray.getJSONObject(i);
                        KnowledgeChartEntity entity = new KnowledgeChartEntity();
                        entity.setAverage_score_rate(object.getString("avg_score_rate"));
                        entity.setScore_rate(object.getString("score_rate"));
                        entity.setPub_index_name(object.getString("name"));
                        labelList_4.add(entity);
                        if (thkinngArray.size() > 2) {
                            entries7.add(new RadarEntry(Float.parseFloat(object.getString("avg_score_rate"))));
                            entries8.add(new RadarEntry(Float.parseFloat(object.getString("score_rate"))));
                        }
                    }
                    if (labelList_4.size() > 2) {
                        initChart(radarChart_4, labelList_4, entries7, entries8);
                        radarChart_4.notifyDataSetChanged();
                        radarChart_4.setVisibility(View.VISIBLE);
                    } else {
                        initBarChart(barchart_4);
                        initBarChartData(barchart_4, labelList_4);
                        barchart_4.setVisibility(View.VISIBLE);
                    }


                    // False on the first load, because the focus callback has not run yet. On
                    // later loads it is true, and judgeIsPay either uncovers dimensions two to
                    // four once paid or keeps every chart in those dimensions hidden.
                    if (is_chart_blured) {
                        judgeIsPay();
                    }
                    // The student name comes from base, so a response without base shows whatever
                    // name the previous load stored, or an empty one.
                    summary_title_tv.setText(Html.fromHtml("本次测试数据显示，<span style='color: #F69000'>" + student_name + "</span>"));
                    JSONArray summaryArray = data.getJSONArray("summary");
                    // A single summary entry goes to summary_tv_3 as rendered HTML without
                    // blurring, and the follow-up label is hidden.
                    if (summaryArray.size() == 1) {
                        summary_tv_3.setText(Html.fromHtml(summaryArray.getString(0)));
                        summary_tv_3.setVisibility(View.VISIBLE);
                        txt_sum_next.setVisibility(View.GONE);
                    } else {
                        txt_sum_next.setVisibility(View.VISIBLE);
                        for (int i = 0; i < summaryArray.size(); i++) {
                            if (i == 0) {
                                if (!summaryArray.getString(i).equals("")) {
                                    judgePay(summary_tv_1, summaryArray.getString(i));
                                    summary_ll_1.setVisibility(View.VISIBLE);
                                }
                            } else if (i == 1) {
                                if (!summaryArray.getString(i).equals("")) {
                                    judgePay(summary_tv_2, summaryArray.getString(i));
                                    summary_ll_2.setVisibility(View.VISIBLE);
                                }
                            } else if (i == 2) {
                                if (!summaryArray.getString(i).equals("")) {
                                    judgePay(summary_tv_3, summaryArray.getString(i));
                                    summary_tv_3.setVisibility(View.VISIBLE);
                                }
                            } else if (i == 3) {
                                if (!summaryArray.getString(i).equals("")) {
                                    judgePay(summary_tv_4, summaryArray.getString(i));
                                    summary_tv_4.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    // Stored even when locked; copy only uses it after the paid check in the print
                    // handler.
                    printUrl = data.getString("printUrl");

                    // The flag is set before any checks, so a paid first load also counts as shown
                    // and later reloads never prompt automatically.
                    if (!is_dialog_showed) {
                        is_dialog_showed = true;
                        if (!is_pay.equals("1"))
                            if (is_pay.equals("2")) {
                                if (pay_type.equals("1")) {
                                    dialogContent = "该报告为付费报告，报告内模糊部分需要付费即可查看，付费金额为 <font color=\"#25B1C7\">" + payInfoObject.getString("price") + "元／份</font> 点击 <font color=\"#25B1C7\">确认付费</font> 进入付费流程";
                                    initDialog("【服务提示】", dialogContent, "确认付费");
                                } else if (pay_type.equals("2")) {
                                    dialogContent = "该报告为授权查看报告，报告内模糊部分需要机构授权才可查看，点击 <font color=\"#25B1C7\">“请求授权”</font> 等待机构授权后查看。";
                                    initDialog("【服务提示】", dialogContent, "学校授权中...");
                                }
                            } else if (pay_type.equals("1")) {
                                dialogContent = "该报告为付费报告，报告内模糊部分需要付费即可查看，付费金额为 <font color=\"#25B1C7\">" + payInfoObject.getString("price") + "元／份</font> 点击 <font color=\"#25B1C7\">确认付费</font> 进入付费流程";
                                initDialog("【服务提示】", dialogContent, "确认付费");
                            } else if (pay_type.equals("2")) {
                                dialogContent = "该报告为授权查看报告，报告内模糊部分需要机构授权才可查看，点击 <font color=\"#25B1C7\">“请求授权”</font> 等待机构授权后查看。";
                                initDialog("【服务提示】", dialogContent, "请求授权");
                            } else if (pay_type.equals("4")) {
                                dialogContent = "系统检测到您的账号在 <font color=\"#25B1C7\">" + payInfoObject.getString("begin_time") + "-" + payInfoObject.getString("end_time") + "</font> 期间的报告为付费报告，截止目前为止，示例教育在该期间已为您出具了 <font color=\"#25B1C7\">" + payInfoObject.getString("count") + "份</font> 报告，您只需支付 <font color=\"#25B1C7\">"+payInfoObject.getString("price")+"元</font> 的服务费，即可查看或下载打印此期间内所有的报告详情（模糊部分、错题集、针对性练习）。<br/>一旦支付，平台将不予退还。";
                                initDialog("【服务提示】", dialogContent, "确认付费");
                            }

                    }

                    // Scrolls back to the top because a reload refills views in place and can
                    // leave the scroll position mid-page.
                    sv.setVisibility(View.VISIBLE);
                    sv.smoothScrollTo(0, 0);
                    internet_error_ll.setVisibility(View.GONE);
                    right_icon.setVisibility(View.VISIBLE);
                } else {
                    showToast(jsonObject.getString("msg"));
                    internet_error_tv.setText("暂时无法查看报告");
                    internet_error_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_999));
                    internet_error_iv.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.no_report_img));
                    sv.setVisibility(View.GONE);
                    internet_error_ll.setVisibility(View.VISIBLE);
                    internet_error_ll.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, R.drawable.white_no_padding_corner));
                    if (schoolType == 1 || schoolType == 0) {
                        title.setVisibility(View.VISIBLE);
                    }
                    right_icon.setVisibility(View.GONE);
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                internet_error_tv.setText(R.string.internet_error);
                sv.setVisibility(View.GONE);
                right_icon.setVisibility(View.GONE);
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sv.getVisibility() == View.VISIBLE && !is_chart_blured) {
            is_chart_blured = true;
            if (!is_pay.equals("1"))
                if (hasFocus) {
                    // Each locked dimension blurs whichever chart of its pair getData made
                    // visible, using the same more-than-two rule, so the snapshot matches what was
                    // drawn.
                    if (labelList_2.size() > 2) {
                        judgeRadarChartBlur(radarChart_2, blur_iv_1);
                    } else {
                        judgeBarChartBlur(barchart_2, blur_iv_1);
                    }
                    if (labelList_3.size() > 2) {
                        judgeRadarChartBlur(radarChart_3, blur_iv_2);
                    } else {
                        judgeBarChartBlur(barchart_3, blur_iv_2);
                    }
                    if (labelList_4.size() > 2) {
                        judgeRadarChartBlur(radarChart_4, blur_iv_3);
                    } else {
                        judgeBarChartBlur(barchart_4, blur_iv_3);
                    }

                }
        }
    }

    /**
     * Called on reloads after the first blur. When paid, the visible chart of each pair in
     * dimensions two to four is shown and its placeholder hidden. Otherwise all six charts of
     * those dimensions are hidden and the placeholders stay as the blur left them.
     */
    private void judgeIsPay() {

        if (is_pay.equals("1")) {
            if (labelList_2.size() > 2) {
                radarChart_2.setVisibility(View.VISIBLE);
                blur_iv_1.setVisibility(View.GONE);
            } else {
                barchart_2.setVisibility(View.VISIBLE);
                blur_iv_1.setVisibility(View.GONE);
            }
            if (labelList_3.size() > 2) {
                radarChart_3.setVisibility(View.VISIBLE);
                blur_iv_2.setVisibility(View.GONE);
            } else {
                barchart_3.setVisibility(View.VISIBLE);
                blur_iv_2.setVisibility(View.GONE);
            }
            if (labelList_4.size() > 2) {
                radarChart_4.setVisibility(View.VISIBLE);
                blur_iv_3.setVisibility(View.GONE);
            } else {
                barchart_4.setVisibility(View.VISIBLE);
                blur_iv_3.setVisibility(View.GONE);
            }
        } else {
            radarChart_2.setVisibility(View.GONE);
            radarChart_3.setVisibility(View.GONE);
            radarChart_4.setVisibility(View.GONE);
            barchart_2.setVisibility(View.GONE);
            barchart_3.setVisibility(View.GONE);
            barchart_4.setVisibility(View.GONE);
        }
    }

    /**
     * FastBlurUtil.applyBlur receives the chart and the target image; the chart is hidden only
     * after that call, since hiding first would leave a chart that is not drawn.
     */
    private void judgeRadarChartBlur(RadarChart radarChart, ImageView iv) {
        FastBlurUtil.applyBlur(radarChart, iv, this);
        radarChart.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
    }

    private void judgeBarChartBlur(BarChart barchart, ImageView iv) {
        FastBlurUtil.applyBlur(barchart, iv, this);
        barchart.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Paid text is rendered as HTML; locked text goes through StringUtil.blurAllCharacter and is
     * set as plain text, so no HTML is rendered in that case.
     */
    private void judgePay(TextView tv, String data) {
        if (is_pay.equals("1")) {
            tv.setText(Html.fromHtml(data));
        } else {
            tv.setText(StringUtil.blurAllCharacter(data));

        }
    }

    /**
     * 根据学校类型切换页面显示的内容
     */
    private void changePageContentBySchoolType(JSONObject base) {
        // union_test_id and school_type are parsed only when present, so a missing key keeps the
        // value from a previous load, 0 on the first.
        if (base.containsKey("union_test_id")) {
            union_test_id = Integer.parseInt(base.getString("union_test_id"));
        }
        if (base.containsKey("school_type")) {
            schoolType = Integer.parseInt(base.getString("school_type"));
        }
        name_tv.setText(base.getString("student_name"));
        student_name = base.getString("student_name");

        subject_tv.setText(base.getString("subject"));

        // Type 1 uses the school header with student number, class and test details. The
        // comparison labels then depend on union_test_id: above 1 they use the area wording, and 1
        // or less use the grade wording.
        if (schoolType == 1) {
            title.setVisibility(View.VISIBLE);
            segmentView.setVisibility(View.GONE);
            llInfoMatchType1.setVisibility(View.VISIBLE);
            llInfoMatchType2.setVisibility(View.GONE);

            studentCode_tv.setText(base.getString("sNo"));
            // The class line is set only when both gread and class exist; FormatUtils.formatGrade
            // turns the grade value into display text before the class is appended in brackets.
            if (base.containsKey("gread") && base.containsKey("class")) {
                gread_tv.setText(FormatUtils.formatGrade(base.getString("gread")) + "（" + base.getString("class") + "）班");
            }
            testName_tv.setText(base.getString("test_name"));
            area_tv.setText(base.getString("area"));
            schoolName_tv.setText(base.getString("school_name"));
            date_tv.setText(base.getString("test_date"));

            if (union_test_id > 1) {
                textPersonCompareWithGrade.setText(R.string.text_person_compare_with_area);
                textClassOrGradeAvgScorePercent.setText(R.string.text_area_avg_score_percent);
                textClassOrGradeAvgScorePercent_1.setText(R.string.text_area_avg_score_percent);
                textClassOrGradeAvgScorePercent_2.setText(R.string.text_area_avg_score_percent);
                textClassOrGradeAvgScorePercent_3.setText(R.string.text_area_avg_score_percent);
                barChartView.setChartTitle(ResourcesUtils.getString(this, R.string.text_area_total_headcount));
                barChartView.setSpecDescStr(ResourcesUtils.getString(this, R.string.text_more_than_area));
            } else if (union_test_id <= 1) {
                textPersonCompareWithGrade.setText(R.string.text_person_compare_with_grade);
                textClassOrGradeAvgScorePercent.setText(R.string.text_grade_avg_score_percent);
                textClassOrGradeAvgScorePercent_1.setText(R.string.text_grade_avg_score_percent);
                textClassOrGradeAvgScorePercent_2.setText(R.string.text_grade_avg_score_percent);
                textClassOrGradeAvgScorePercent_3.setText(R.string.text_grade_avg_score_percent);
                barChartView.setChartTitle(ResourcesUtils.getString(this, R.string.text_grade_total_headcount));
                barChartView.setSpecDescStr(ResourcesUtils.getString(this, R.string.text_more_than_grade));
            }
        } else if (schoolType == 2 || schoolType == 3) {
            title.setVisibility(View.GONE);
            segmentView.setVisibility(View.VISIBLE);
            llInfoMatchType1.setVisibility(View.GONE);
            llInfoMatchType2.setVisibility(View.VISIBLE);

            // Every field defaults to an empty string, so a missing key blanks its view instead of
            // leaving text from an earlier load.
            String phoneNumber = "", parentName = "", testName = "", testDate = "", area = "", schoolName = "";
            if (base.containsKey("tel")) {
                phoneNumber = base.getString("tel");
            }
            if (base.containsKey("parent_name")) {
                parentName = base.getString("parent_name");
            }
            if (base.containsKey("test_name")) {
                testName = base.getString("test_name");
            }
            if (base.containsKey("test_date")) {
                testDate = base.getString("test_date");
            }
            if (base.containsKey("area")) {
                area = base.getString("area");
            }
            if (base.containsKey("school_name")) {
                schoolName = base.getString("school_name");
            }
            textPersonalInfoPhoneNumber.setText(phoneNumber);
            textPersonalInfoParentName.setText(parentName);
            textPersonalInfoTestName.setText(testName);
            textPersonalInfoTestDate.setText(testDate);
            textPersonalInfoArea.setText(area);
            textPersonalInfoSchoolName.setText(schoolName);

            textPersonCompareWithGrade.setText(R.string.text_person_compare_with_all);
            textClassOrGradeAvgScorePercent.setText(R.string.text_all_avg_score_percent);
            textClassOrGradeAvgScorePercent_1.setText(R.string.text_all_avg_score_percent);
            textClassOrGradeAvgScorePercent_2.setText(R.string.text_all_avg_score_percent);
            textClassOrGradeAvgScorePercent_3.setText(R.string.text_all_avg_score_percent);
            barChartView.setChartTitle(ResourcesUtils.getString(this, R.string.text_all_total_headcount));
            barChartView.setSpecDescStr(ResourcesUtils.getString(this, R.string.text_more_than_all));
        }
        // Runs for every schoolType, including values that matched neither branch, so the score
        // bars are always refreshed when base is present.
        fillBaseInfoChartAndFourDimensionalGraph(base);
    }

    // 申请授权
    public void applyAuthorise() {
        // Asks for access to an authorisation-locked report. Unlike getData, the token comes from
        // shared preferences instead of Global.user.
        showLoadDialog();
        String url = "https://app.api.reports.example/student/test/applyAuthorise/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    // Moving to "2" sends later locked taps into the is_pay "2" branches, which
                    // show the waiting-for-authorisation dialog instead of offering the request
                    // again. The charts and summary stay locked until a reload.
                    is_pay = "2";
                    Toast.makeText(activity, "请求授权成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
            }
        });
    }

    /**
     * 提交预支付
     */
    private void preOrder() {
        // Builds an order for the locked report and hands it to OrderDetailActivity. pay_type "1"
        // uses the per-report endpoint and "4" the period endpoint.
        showLoadDialog();
        // Only pay_type "1" or "4" fill in the endpoint; initDialog routes every other non-"2"
        // type here as well.
        String url = "";
        if(pay_type.equals("1")){
            url = "https://app.api.reports.example/pay/index/preOrder/verson-2.shtml";
        }else if(pay_type.equals("4")){
            url = "https://app.api.reports.example/pay/index/preOrderYear";
        }
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("token", Global.user.getToken());

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Both order kinds pass the price and school name. Per-report orders add the
                // report name and subject, and period orders add begin and end times, matching
                // what each payment prompt showed.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    intent.putExtra("pay_type", pay_type);
                    intent.putExtra("reportId", reportId);
                    intent.putExtra("price", data.getString("price"));
                    intent.putExtra("school_name", data.getString("school_name"));

                    if(pay_type.equals("1")){
                        intent.putExtra("reportName", data.getString("report_name"));
                        intent.putExtra("subject", data.getString("subject"));
                    }else if(pay_type.equals("4")){
                        intent.putExtra("begin_time", data.getString("begin_time"));
                        intent.putExtra("end_time", data.getString("end_time"));
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates a new dialog each time it is called and replaces the previous reference in
     * paymentDialog. The confirm action reads pay_type when it is tapped, not when the dialog is
     * built.
     */
    private void initDialog(String title, String content, String sub_txt) {
        paymentDialog = new ReportTipsDialog(activity, title, content, sub_txt);
        paymentDialog.show();
        paymentDialog.setClicklistener(new ReportTipsDialog.ClickListenerInterface() {

            // pay_type "2" requests authorisation; every other value starts an order. The dialog
            // is dismissed after the request has been started.
            public void doConfirm() {
                if (pay_type.equals("2")) {
                    applyAuthorise();
                } else {
                    preOrder();
                }
                paymentDialog.dismiss();
            }

            public void doCancel() {
                paymentDialog.dismiss();
            }
        });
        paymentDialog.show();
    }

    /**
     * Configures a read-only radar chart for one dimension. The list supplies the axis names,
     * entries1 holds the average rates and entries2 the student's rates; their order must match
     * the list's order.
     */
    private void initChart(RadarChart mChart, final ArrayList<KnowledgeChartEntity> list, ArrayList<RadarEntry> entries1, ArrayList<RadarEntry> entries2) {
        mChart.getDescription().setEnabled(false);

        mChart.setWebLineWidth(1f);
        mChart.setWebColor(Color.LTGRAY);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(Color.LTGRAY);
        mChart.setWebAlpha(100);
        mChart.setTouchEnabled(false);
        // One name longer than six characters is enough to enlarge the whole chart. Shorter lists
        // keep the height from the layout file.
        boolean ifUseLongHeight = false;
        for (KnowledgeChartEntity entity : list) {
            if (entity.getPub_index_name().length() > 6)
                ifUseLongHeight = true;
        }

        // Assumes the chart's parent is a RelativeLayout; the cast matches the layout params the
        // chart has in the inflated view.
        if (ifUseLongHeight) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
            linearParams.height = radarLongNameHeight;
            mChart.setLayoutParams(linearParams);
        }

        // Data is set before the animation and axis setup so that the animation runs over the new
        // data.
        setData(mChart, entries1, entries2);

        mChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_333));
        // Radar x-values are the item indices 0 to n-1, so value modulo size picks the name. For
        // example, with 5 items value 3 shows item 3's name, and an empty list shows "0".
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return list.size() == 0 ? "0" : list.get((int) value % list.size()).getPub_index_name();
            }
        });

        // Fixed 0 to 100 range, so the rates are expected as percentages. Three evenly spaced
        // rings are drawn and their labels hidden.
        YAxis yAxis = mChart.getYAxis();
        yAxis.setLabelCount(3, true);
        yAxis.setTextSize(10f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Two overlaid outlines with no fill and no drawn values. The legend labels passed here are
     * never shown, because initChart disables the legend.
     */
    public void setData(RadarChart mChart, ArrayList<RadarEntry> entries1, ArrayList<RadarEntry> entries2) {

        // First set: entries1, the average rate, in yellow.
        RadarDataSet set1 = new RadarDataSet(entries1, "Last Week");
        set1.setColor(ResourcesUtils.getColor(activity, R.color.yellow_line));
        set1.setDrawFilled(false);
        set1.setFillAlpha(180);
        set1.setLineWidth(2f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        // Second set: entries2, the student's score rate, in blue.
        RadarDataSet set2 = new RadarDataSet(entries2, "This Week");
        set2.setColor(ResourcesUtils.getColor(activity, R.color.blue));
        set2.setDrawFilled(false);
        set2.setFillAlpha(180);
        set2.setLineWidth(2f);
        set2.setDrawHighlightCircleEnabled(true);
        set2.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        sets.add(set2);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Read-only bar chart with its left axis fixed at 0 to 100, no right axis and no legend.
     * Several settings are applied twice; the later calls repeat the same values.
     */
    private void initBarChart(BarChart barchart) {
        barchart.getDescription().setEnabled(false);
        barchart.setPinchZoom(false);
        barchart.setTouchEnabled(false);
        barchart.setDrawBarShadow(true);
        barchart.setDrawGridBackground(false);

        Legend l = barchart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = barchart.getXAxis();
        // Granularity 1 combined with centred labels puts one label in the middle of each group,
        // because initBarChartData makes every group exactly one unit wide.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int) value);
            }
        });


        YAxis leftAxis = barchart.getAxisLeft();
        // Top spacing is set, but the fixed 0 to 100 limits set right after decide the visible
        // range.
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setDrawGridLines(false);

        YAxis rightAxis = barchart.getAxisRight();
        rightAxis.setEnabled(false);
        barchart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barchart.getXAxis().setDrawAxisLine(false);

        barchart.setScaleEnabled(false);
        barchart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barchart.getXAxis().setDrawGridLines(false);
        barchart.getXAxis().setTextSize(9f);
        barchart.getAxisRight().setEnabled(false);
        barchart.getAxisLeft().setDrawAxisLine(false);
        barchart.getAxisLeft().setAxisMinimum(0);
        barchart.getAxisLeft().setAxisMaximum(100);
        barchart.getAxisLeft().setDrawGridLines(false);
        barchart.getAxisLeft().setLabelCount(2);
        barchart.getDescription().setEnabled(false);
        barchart.animateXY(1000, 2000);
    }

    /**
     * Draws a dimension as grouped bars: one group per item, with the student's score rate and the
     * average rate side by side. It reuses existing data sets when the chart already has some.
     */
    private void initBarChartData(BarChart barchart, final ArrayList<KnowledgeChartEntity> list) {
        // Group width is 2 × (0.175 + 0.175) + 0.3 = 1.0, so each group fills one x unit. With 2
        // items the axis runs from 1 to 1 + 1.0 × 2 = 3.
        float groupSpace = 0.3f;
        float barSpace = 0.175f;
        float barWidth = 0.175f;

        // Groups start at x = 1, so item i sits at x = i + 1 and endYear is one past the last
        // item.
        int groupCount = list.size();
        int startYear = 1;
        int endYear = startYear + groupCount;

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();


        // Both rates are parsed with Float.parseFloat, so a missing or non-numeric rate throws
        // here.
        for (int i = startYear; i < endYear; i++) {
            yVals1.add(new BarEntry(i, Float.parseFloat(list.get(i - 1).getScore_rate())));
            yVals2.add(new BarEntry(i, Float.parseFloat(list.get(i - 1).getAverage_score_rate())));
        }
        // The reuse path expects two data sets, at indices 0 and 1, which is what the else branch
        // creates.
        if (barchart.getData() !=
                null && ((BarData) barchart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            set1.setBarShadowColor(ResourcesUtils.getColor(activity, R.color.blue_c4));
            set2.setBarShadowColor(ResourcesUtils.getColor(activity, R.color.blue_c4));
            ((BarData) barchart.getData()).notifyDataChanged();
            barchart.notifyDataSetChanged();

        } else {
            // Student score in blue and average in yellow, the reverse colour order of the radar
            // sets. The legend names are hidden by initBarChart.
            BarDataSet set1, set2;
            set1 = new BarDataSet(yVals1, "Company A");
            set1.setColor(ResourcesUtils.getColor(activity, R.color.blue));
            set2 = new BarDataSet(yVals2, "Company B");
            set2.setColor(ResourcesUtils.getColor(activity, R.color.yellow_line));
            set1.setBarShadowColor(ResourcesUtils.getColor(activity, R.color.blue_c4));
            set2.setBarShadowColor(ResourcesUtils.getColor(activity, R.color.blue_c4));
            BarData data = new BarData(set1, set2);
            data.setDrawValues(false);
            barchart.setData(data);
        }

        XAxis xAxis = barchart.getXAxis();
        // Centred labels give values inside [1, n + 1). For example, value 1.5 truncates to 1, and
        // (1 − 1 + 2) % 2 = 0 selects the first item; the added size keeps the index non-negative
        // for values below 1.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return list.size() == 0 ? "0" : list.get(((int) value - 1 + list.size()) % list.size()).getPub_index_name();
            }
        });

        // The bar width has to be set before groupBars, which spreads the sets across each group
        // starting at startYear using the same spacing.
        barchart.getBarData().setBarWidth(barWidth);
        barchart.getXAxis().setAxisMinimum(startYear);
        barchart.getXAxis().setAxisMaximum(startYear + barchart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        barchart.groupBars(startYear, groupSpace, barSpace);
        barchart.invalidate();
    }

    /**
     * Fills the level view and the score-distribution bars from base. Every score is optional; -1
     * marks a score the response did not include.
     */
    private void fillBaseInfoChartAndFourDimensionalGraph(JSONObject base) {
        // The -1 defaults are never drawn, because each item below is added only when its value is
        // 0 or more. The full score falls back to 100 when absent.
        double classMinScore = -1, classAvgScore = -1, classMaxScore = -1;
        double gradeMinScore = -1, gradeAvgScore = -1, gradeMaxScore = -1;
        double studentScore = -1, fullScore = 100, percent = 0;
        int totalStudent = 0;
        int unionTestId = 0, schoolType = 0;

        // percent drives both the level view and the share-beaten label on the bar view, and
        // defaults to 0.
        if (base.containsKey("percent")) {
            percent = Double.parseDouble(base.getString("percent"));
        }
        lvLevel.setPercent(percent);

        if (base.containsKey("union_test_id")) {
            unionTestId = Integer.parseInt(base.getString("union_test_id"));
        }
        if (base.containsKey("school_type")) {
            schoolType = Integer.parseInt(base.getString("school_type"));
        }
        if (base.containsKey("gread_min_score")) {
            gradeMinScore = Double.parseDouble(base.getString("gread_min_score"));
        }

        if (base.containsKey("full_score")) {
            fullScore = Double.parseDouble(base.getString("full_score"));
        }
        if (base.containsKey("gread_max_score")) {
            gradeMaxScore = Double.parseDouble(base.getString("gread_max_score"));
        }
        if (base.containsKey("score")) {
            studentScore = Double.parseDouble(base.getString("score"));
        }
        if (base.containsKey("gread_avg_score")) {
            gradeAvgScore = Double.parseDouble(base.getString("gread_avg_score"));
        }
        if (base.containsKey("full_score")) {
            fullScore = Double.parseDouble(base.getString("full_score"));
        }
        if (base.containsKey("test_num")) {
            totalStudent = Integer.parseInt(base.getString("test_num"));
        }
        if (base.containsKey("class_max_score")) {
            classMaxScore = Double.parseDouble(base.getString("class_max_score"));
        }
        if (base.containsKey("class_avg_score")) {
            classAvgScore = Double.parseDouble(base.getString("class_avg_score"));
        }
        if (base.containsKey("class_min_score")) {
            classMinScore = Double.parseDouble(base.getString("class_min_score"));
        }

        // Cleared before adding items, because this runs on every reload.
        barChartView.clearData();
        barChartView.setMaxScore(fullScore)
                .setGradeHeadcount(totalStudent)
                .setMorePercent(percent);

        // The overall min, avg and max labels default to grade wording. Type 1 with union_test_id
        // above 1 switches them to area wording, and types 2 and 3 use group wording; class labels
        // never change.
        int allMinScoreStrId = R.string.text_grade_min_score, allMaxScoreStrId = R.string.text_grade_max_score, allAvgScoreStrId = R.string.text_grade_avg_score;
        if (schoolType == 1) {
            if (unionTestId > 1) {
                allMinScoreStrId = R.string.text_area_min_score;
                allMaxScoreStrId = R.string.text_area_max_score;
                allAvgScoreStrId = R.string.text_area_avg_score;
            }
        } else if (schoolType == 2 || schoolType == 3) {
            allMinScoreStrId = R.string.text_group_min_score;
            allMaxScoreStrId = R.string.text_group_max_score;
            allAvgScoreStrId = R.string.text_group_avg_score;
        }

        // Items are added from lowest to highest: overall minimum, class minimum, class average,
        // overall average, the student, class maximum, overall maximum and full score. Absent
        // values are skipped without breaking that order.
        if (gradeMinScore >= 0) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, allMinScoreStrId), gradeMinScore));
        }
        if (classMinScore >= 0) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_class_min_score), classMinScore));
        }
        if (classAvgScore >= 0) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_class_avg_score), classAvgScore));
        }
        if (gradeAvgScore >= 0) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, allAvgScoreStrId), gradeAvgScore));
        }
        // The extra true flag marks the student's own bar; it is passed on no other item.
        if (studentScore >= 0) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_student_score), studentScore, true));
        }
        if (classMaxScore >= 0) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_class_max_score), classMaxScore));
        }
        if (gradeMaxScore >= 0) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, allMaxScoreStrId), gradeMaxScore));
        }
        if (fullScore >= 0) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_full_score), fullScore));
        }
        barChartView.init();
    }

    /**
     * Radar entry pairs for the four dimensions: odd-numbered lists hold average rates and
     * even-numbered lists the student's rates, filled only for dimensions with more than two
     * items.
     */
    ArrayList<RadarEntry> entries1 = new ArrayList<>();
    ArrayList<RadarEntry> entries2 = new ArrayList<>();
    ArrayList<RadarEntry> entries3 = new ArrayList<>();
    ArrayList<RadarEntry> entries4 = new ArrayList<>();
    ArrayList<RadarEntry> entries5 = new ArrayList<>();
    ArrayList<RadarEntry> entries6 = new ArrayList<>();
    ArrayList<RadarEntry> entries7 = new ArrayList<>();
    ArrayList<RadarEntry> entries8 = new ArrayList<>();

    /**
     * 刷新
     */
    private void refreshData() {
        // Empties every list that getData appends to. It must run before any repeated getData, and
        // both the segment listener and the payment event call it first.
        labelList_1.clear();
        labelList_2.clear();
        labelList_3.clear();
        labelList_4.clear();
        entries1.clear();
        entries2.clear();
        entries3.clear();
        entries4.clear();
        entries5.clear();
        entries6.clear();
        entries7.clear();
        entries8.clear();
    }


    /**
     * UTF-8 bytes encoded as Base64 without line breaks, so the result can be appended to a URL in
     * one piece. For example, "abc" encodes to "YWJj".
     */
    public static String encode(String text) throws UnsupportedEncodingException {
        // 编码格式
        String charSet = "UTF-8";
        byte[] bt = text.getBytes(charSet);
        String str = Base64.encodeToString(bt, Base64.NO_WRAP); // 不插入任何换行
        return str;
    }

    @Override
    public void onClick(View v) {
        // Detail screens receive the report id as appReportId plus whatever scope and lock values
        // the last load stored.
        switch (v.getId()) {
            // extraFlagPersonalReport tells the preface screen that it was opened from a personal
            // report.
            case R.id.ll_1: {
                Intent intent = new Intent(activity, TeacherRolePrefaceActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("type", reportType);
                intent.putExtra("extraFlagPersonalReport",1);
                startActivity(intent);
            }
            break;

            // tv_4, tv_6 and tv_7 open the same comparison screen with dimension "1", "2" and "3";
            // tv_8 handles the fourth dimension on its own screen.
            case R.id.tv_4: {
                Intent intent = new Intent(activity, TeacherRoleSelfItemizedComparativeActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("inschool", inschool);
                intent.putExtra("is_pay", is_pay);
                intent.putExtra("schoolType", schoolType);
                intent.putExtra("union_test_id", union_test_id);
                intent.putExtra("dimension", "1");
                intent.putExtra("type", reportType);
                startActivity(intent);
            }
            break;

            case R.id.tv_6: {
                Intent intent = new Intent(activity, TeacherRoleSelfItemizedComparativeActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("inschool", inschool);
                intent.putExtra("is_pay", is_pay);
                intent.putExtra("schoolType", schoolType);
                intent.putExtra("union_test_id", union_test_id);
                intent.putExtra("dimension", "2");
                intent.putExtra("type", reportType);
                startActivity(intent);
            }
            break;

            case R.id.tv_7: {
                Intent intent = new Intent(activity, TeacherRoleSelfItemizedComparativeActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("inschool", inschool);
                intent.putExtra("is_pay", is_pay);
                intent.putExtra("schoolType", schoolType);
                intent.putExtra("union_test_id", union_test_id);
                intent.putExtra("dimension", "3");
                intent.putExtra("type", reportType);
                startActivity(intent);
            }
            break;

            // No dimension extra here; this screen serves only the fourth dimension.
            case R.id.tv_8: {
                Intent intent = new Intent(activity, TeacherRoleSelfThinkingItemizedComparativeActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("inschool", inschool);
                intent.putExtra("is_pay", is_pay);
                intent.putExtra("schoolType", schoolType);
                intent.putExtra("union_test_id", union_test_id);
                intent.putExtra("type", reportType);
                startActivity(intent);
            }
            break;

            // Passes the lock state so the result screen can apply its own locking.
            case R.id.ll_2: {
                //诊断结果
                Intent intent = new Intent(activity, TeacherRoleStudentDiagnosisResultActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("inschool", inschool);
                intent.putExtra("is_pay", is_pay);
                intent.putExtra("schoolType", schoolType);
                intent.putExtra("type", reportType);
                startActivity(intent);
            }
            break;

            // The report id is sent both as appReportId and as testId, and the grade goes under
            // the class_number key.
            case R.id.ll_3: {
                Intent intent = new Intent(activity, TeacherRoleSelfTermInterpretationActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("subject", reportSubject);
                intent.putExtra("class_number", reportGread);
                intent.putExtra("testId", reportId);
                intent.putExtra("type", reportType);
                startActivity(intent);
            }
            break;

            // Unlike the other detail screens, this one also receives the student name parsed from
            // base.
            case R.id.ll_4: {
                Intent intent = new Intent(activity, TeacherRoleSelfFourDimensionsActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("inschool", inschool);
                intent.putExtra("is_pay", is_pay);
                intent.putExtra("student_name", student_name);
                intent.putExtra("schoolType", schoolType);
                intent.putExtra("union_test_id", union_test_id);
                intent.putExtra("type", reportType);
                startActivity(intent);
            }
            break;

            case R.id.ll_5: {
                // 错题集
                if (is_pay.equals("1")) {
                    // Paid users go straight to the error set; its extras use reportId and gread
                    // keys, unlike the appReportId used by the detail screens.
                    Intent intentToError = new Intent(this, TeacherRoleErrorCollectListActivity.class);
                    intentToError.putExtra("reportId", reportId);
                    intentToError.putExtra("subject", reportSubject);
                    intentToError.putExtra("gread", reportGread);
                    intentToError.putExtra("type", reportType);
                    startActivity(intentToError);
                } else if (is_pay.equals("2")) {
                    if (pay_type.equals("1")) {
                        // The phrase about the report's blurred parts is replaced by the feature
                        // name so the shared prompt names what was tapped. It is then changed
                        // back, so the next tap starts from the general text.
                        dialogContent = dialogContent.replace("报告内模糊", "错题集");
                        paymentDialog.setContent(dialogContent);
                        paymentDialog.show();
                        dialogContent = dialogContent.replace("错题集", "报告内模糊");
                    } else if (pay_type.equals("2")) {
                        dialogContent = "该报告为授权查看报告，报告内错题集部分需要机构授权才可查看，点击 <font color=\"#25B1C7\">“请求授权”</font> 等待机构授权后查看。";
                        initDialog("【服务提示】", dialogContent, "学校授权中...");
                    }
                } else {
                    // For pay_type "4" the text is left as built, since the period prompt does not
                    // contain the phrase; the reverse replace afterwards then finds nothing to
                    // change.
                    if (pay_type.equals("1") || pay_type.equals("2")) {
                        dialogContent = dialogContent.replace("报告内模糊", "错题集");
                    }
                    paymentDialog.setContent(dialogContent);
                    paymentDialog.show();
                    dialogContent = dialogContent.replace("错题集", "报告内模糊");
                }
            }
            break;

            case R.id.ll_6: {
                // 针对性练习
                if (is_pay.equals("1")) {
                    // pageType 3 tells the exercise list which listing to show; the value's
                    // meaning is defined in that activity.
                    Intent intent = new Intent(activity, ExerciseListActivity.class);
                    intent.putExtra("reportId", reportId);
                    intent.putExtra("pageType", 3);
                    startActivity(intent);
                } else if (is_pay.equals("2")) {
                    if (pay_type.equals("1")) {
                        dialogContent = dialogContent.replace("报告内模糊", "针对性练习");
                        paymentDialog.setContent(dialogContent);
                        paymentDialog.show();
                        dialogContent = dialogContent.replace("针对性练习", "报告内模糊");
                    } else if (pay_type.equals("2")) {
                        dialogContent = "该报告为授权查看报告，报告内针对性练习部分需要机构授权才可查看，点击 <font color=\"#25B1C7\">“请求授权”</font> 等待机构授权后查看。";
                        initDialog("【服务提示】", dialogContent, "学校授权中...");
                    }
                } else {
                    if (pay_type.equals("1") || pay_type.equals("2")) {
                        dialogContent = dialogContent.replace("报告内模糊", "针对性练习");
                    }
                    paymentDialog.setContent(dialogContent);
                    paymentDialog.show();
                    dialogContent = dialogContent.replace("针对性练习", "报告内模糊");
                }
            }
            break;

            case R.id.ll_7: {
                // Static explanation screen; it needs no report extras.
                Intent intent = new Intent(activity, DimensionDiagnoseExplainActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.right_icon: {
                // If encoding fails, url stays null and the share object is still built with it.
                String url = null;
                try {
                    // The share page address carries a Base64 fragment made from a fixed key
                    // joined to reportId with "=", so the id is not visible in plain text in the
                    // link.
                    url = "http://h5.reports.example/share/index.html#" + encode("shidaceping=" + reportId);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                UMImage thumb = new UMImage(this, R.drawable.ic_launcher);
                UMWeb web = new UMWeb(url);
                web.setThumb(thumb);
                web.setTitle("示例教育");
                web.setDescription("这是我拿到的最新的评价报告，快来围观我的学业评价吧！");

                // The share sheet offers QQ, Qzone, WeChat and WeChat Moments, and its outcome is
                // reported to umShareListener.
                new ShareAction(activity).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).open();
            }
            break;

            case R.id.print_report_ll:
                // Paid: copies the print link and shows the confirmation dialog. Locked: follows
                // the same three-way prompt logic as the error set, with the print feature name
                // swapped in.
                if (is_pay.equals("1")) {
                    copy();
                    // The dialog is built and given its listener once, then shown again on later
                    // taps.
                    if (printReportDialog == null) {
                        printReportDialog = new PrintReportDialog(this, "【服务提示】", "报告打印链接复制成功，请粘贴至电脑浏览器地址栏访问，并进行打印。");
                        printReportDialog.setClicklistener(new PrintReportDialog.ClickListenerInterface() {

                            public void doCancel() {
                                printReportDialog.dismiss();
                            }
                        });
                        printReportDialog.show();
                    } else {
                        printReportDialog.show();
                    }
                } else if (is_pay.equals("2")) {
                    if (pay_type.equals("1")) {
                        dialogContent = dialogContent.replace("报告内模糊", "打印报告");
                        paymentDialog.setContent(dialogContent);
                        paymentDialog.show();
                        dialogContent = dialogContent.replace("打印报告", "报告内模糊");
                    } else if (pay_type.equals("2")) {
                        dialogContent = "该报告为授权查看报告，报告内打印报告部分需要机构授权才可查看，点击 <font color=\"#25B1C7\">“请求授权”</font> 等待机构授权后查看。";
                        initDialog("【服务提示】", dialogContent, "学校授权中...");
                    }
                } else {
                    if (pay_type.equals("1") || pay_type.equals("2")) {
                        dialogContent = dialogContent.replace("报告内模糊", "打印报告");
                    }
                    paymentDialog.setContent(dialogContent);
                    paymentDialog.show();
                    dialogContent = dialogContent.replace("打印报告", "报告内模糊");
                }
                break;

        }
    }

    /**
     * The result, error and cancel callbacks each show a short toast; the start callback does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Puts the whole print URL on the clipboard as text, replacing whatever was there.
     */
    private void copy() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(printUrl);
    }


    /**
     * Reacts to a payment-result event: a successful payment marks the report as paid, clears the
     * lists and reloads. judgeIsPay then uncovers the blurred charts, because the blur flag is
     * already set.
     */
    @Subscribe
    public void onEventMainThread(WXEvent event) {
        // Other values of getIsPay leave the screen unchanged.
        if (event.getIsPay() == 1) {
            is_pay = "1";
            refreshData();
            getData();
        }
    }

}
