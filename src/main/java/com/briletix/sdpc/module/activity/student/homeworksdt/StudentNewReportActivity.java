/*
 * Loads one student's diagnosis report and renders it. start() reads the report id from the
 * launching Intent and calls getData(), which posts a request. On success,
 * changePageContentBySchoolType and fillBaseInfoChartAndFourDimensionalGraph fill the header and
 * score view. getData() then draws four dimension charts and up to four summary lines. The payment
 * fields is_pay and pay_type are shared by the whole screen. They decide whether summaries are
 * masked, whether dimensions 2–4 are swapped for blurred snapshots, which prompt appears, and what
 * each tile opens. The parse loops only append, so refreshData() must clear the lists before any
 * repeat getData() call.
 */
package com.briletix.sdpc.module.activity.student.homeworksdt;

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
import com.briletix.sdpc.module.activity.other.PrefaceActivity;
import com.briletix.sdpc.module.activity.student.report.ErrorCollectListActivity;
import com.briletix.sdpc.module.activity.student.report.SelfFourDimensionsActivity;
import com.briletix.sdpc.module.activity.student.report.SelfItemizedComparativeActivity;
import com.briletix.sdpc.module.activity.student.report.SelfTermInterpretationActivity;
import com.briletix.sdpc.module.activity.student.report.SelfThinkingItemizedComparativeActivity;
import com.briletix.sdpc.module.activity.student.report.StudentDiagnosisResultActivity;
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
 * One click handler serves the share icon, all seven tiles, the four text links and the print row;
 * onClick dispatches on the view id.
 */
public class StudentNewReportActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Empty-state panel. It replaces the scroll view when the request fails or the server answers
     * with a non-zero status, and getData hides it again after a successful load.
     */
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    /**
     * Print row. When is_pay is "1" it copies printUrl to the clipboard; otherwise it reuses the
     * payment or authorization prompt with reworded text.
     */
    @BindView(R.id.print_report_ll)
    LinearLayout print_report_ll;
    @BindView(R.id.internet_error_iv)
    ImageView internet_error_iv;
    @BindView(R.id.internet_error_tv)
    TextView internet_error_tv;
    @BindView(R.id.title)
    TextView title;

    /**
     * Tiles ll_1 to ll_7 all route to onClick. ll_5 and ll_6 open their target screens only when
     * is_pay is "1"; the rest open their screens whatever the payment state.
     */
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
    /**
     * Text links tv_4, tv_6 and tv_7 open the itemized comparison for dimensions "1", "2" and "3";
     * tv_8 opens the thinking comparison, which gets no dimension extra.
     */
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_6)
    TextView tv_6;
    @BindView(R.id.tv_7)
    TextView tv_7;
    @BindView(R.id.tv_8)
    TextView tv_8;


    /**
     * Header texts filled only in the school_type 1 layout; types 2 and 3 use the personal-info
     * texts further down.
     */
    @BindView(R.id.area_tv)
    TextView area_tv;
    @BindView(R.id.gread_tv)
    TextView gread_tv;
    @BindView(R.id.subject_tv)
    TextView subject_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.studentCode_tv)
    TextView studentCode_tv;
    @BindView(R.id.testName_tv)
    TextView testName_tv;
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.schoolName_tv)
    TextView schoolName_tv;
    /**
     * Report body. onWindowFocusChanged blurs charts only while this is visible, so a failed or
     * non-zero-status load never produces snapshots.
     */
    @BindView(R.id.sv)
    ScrollView sv;
    /**
     * Two-position switch, shown only for school types 2 and 3. Position 0 sends inschool "0" and
     * position 1 sends "1" on the next request.
     */
    @BindView(R.id.segmentView)
    SegmentView segmentView;

    /**
     * Grouped bar fallback for a dimension with at most two items. Each bar chart shares its slot
     * with the radar chart of the same number, and only one of the pair is drawn per load.
     */
    @BindView(R.id.barchart_1)
    BarChart barchart_1;
    @BindView(R.id.barchart_2)
    BarChart barchart_2;
    @BindView(R.id.barchart_3)
    BarChart barchart_3;
    @BindView(R.id.barchart_4)
    BarChart barchart_4;

    /**
     * Score distribution view. fillBaseInfoChartAndFourDimensionalGraph fills it;
     * changePageContentBySchoolType sets its title and comparison wording.
     */
    @BindView(R.id.bcv_compare_with_class)
    BarChartView barChartView;

	/**
	 * Labels whose wording changes with school type and union_test_id: class or grade for type 1,
	 * area when union_test_id is above 1, and all-participant wording for types 2 and 3.
	 */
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
	@BindView(R.id.text_person_compare_with_grade)
	TextView textPersonCompareWithGrade;

	@BindDimen(R.dimen.dp250)
	int normalLongNameHeight;
	/**
	 * Taller height given to a radar chart when any of its axis names is longer than six
	 * characters, so the longer labels have room around the web.
	 */
	@BindDimen(R.dimen.dp350)
	int radarLongNameHeight;

	/**
	 * Radar view for a dimension with more than two items. Radars 2 to 4 may be replaced by
	 * blurred snapshots while the report is unpaid.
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
     * Shows the share of participants the student outscored, taken from base.percent; it is 0 when
     * the key is missing.
     */
    @BindView(R.id.lv_level)
    LevelView lvLevel;
    /**
     * Rows and texts for up to four summary lines. judgePay masks each text unless is_pay is "1";
     * a single-entry summary bypasses both the masking and these rows.
     */
    @BindView(R.id.summary_ll_1)
    LinearLayout summary_ll_1;
    @BindView(R.id.summary_ll_2)
    LinearLayout summary_ll_2;
    @BindView(R.id.summary_tv_1)
    TextView summary_tv_1;
    @BindView(R.id.summary_tv_2)
    TextView summary_tv_2;
    @BindView(R.id.summary_tv_3)
    TextView summary_tv_3;
    @BindView(R.id.summary_tv_4)
    TextView summary_tv_4;

    @BindView(R.id.right_icon)
    ImageView right_icon;
    @BindView(R.id.summary_title_tv)
    TextView summary_title_tv;
    /**
     * Shown whenever the summary array does not hold exactly one entry, including when it is
     * empty.
     */
    @BindView(R.id.txt_sum_next)
    TextView txt_sum_next;
    /**
     * blur_iv_1, blur_iv_2 and blur_iv_3 receive blurred copies of dimensions 2, 3 and 4, in that
     * order, and take those charts' place while unpaid.
     */
    @BindView(R.id.blur_iv_1)
    ImageView blur_iv_1;
    @BindView(R.id.blur_iv_2)
    ImageView blur_iv_2;
    @BindView(R.id.blur_iv_3)
    ImageView blur_iv_3;

    /**
     * Alternate header blocks: type 1 shows the class and grade block, types 2 and 3 show the
     * personal-info block.
     */
    @BindView(R.id.ll_info_match_type_1)
    LinearLayout llInfoMatchType1;
    @BindView(R.id.ll_info_match_type_2)
    LinearLayout llInfoMatchType2;
	/**
	 * Personal-info texts for school types 2 and 3. Each one shows an empty string when its key is
	 * missing from base.
	 */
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
     * Layout resource this screen supplies to its base class; every bound view above must exist in
     * it.
     */
    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_student_report_new;
    }


    /**
     * Setup hook. It reads three Intent extras, wires the segment switch and click targets, then
     * issues the first request with inschool at its default "0".
     */
    @Override
    protected void start()
    {
        right_icon.setImageResource(R.mipmap.share_img);
        right_icon.setVisibility(View.VISIBLE);
        // reportId feeds every request and every detail screen. A missing extra turns the field's
        // empty default into null.
        reportId = getIntent().getStringExtra("reportId");
        reportGread = getIntent().getStringExtra("reportGread");
        reportSubject = getIntent().getStringExtra("reportSubject");
        title.setText("个人诊断报告");
        LogUtils.d(reportId);
        segmentView.setLeft_str("全数据诊断");
        segmentView.setRight_str("学校内诊断");
        // Clears the appended chart lists before refetching. Without refreshData the parse loops
        // in getData would add to the previous load's entries and labels and draw every point
        // twice.
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                refreshData();
                if (position == 0){
                    inschool = "0";
                }else if (position == 1){
                    inschool = "1";
                }
                getData();
            }
        });
        // Every clickable view shares this activity as its listener, so a new target also needs a
        // case in onClick.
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

        // First load. It uses inschool "0" because no segment has been picked yet.
        getData();
    }

    /**
     * Grade and subject from the launching Intent. They are forwarded unchanged to the term
     * interpretation and error collection screens.
     */
    private String reportGread;
    private String reportSubject;
    /**
     * Set on the first successful parse, so the payment prompt appears at most once per activity,
     * even across segment switches and paid-event reloads.
     */
    private boolean is_dialog_showed = false;
    /**
     * Set once the blur step has run. After that getData calls judgeIsPay to settle chart
     * visibility on each reload, because onWindowFocusChanged never blurs a second time.
     */
    private boolean is_chart_blured = false;
    /**
     * Per-dimension items parsed from data.dimension keys "1" to "4". Their sizes choose radar or
     * bar here and are checked again when blurring and unblurring.
     */
    ArrayList<KnowledgeChartEntity> labelList_1 = new ArrayList<>();
    ArrayList<KnowledgeChartEntity> labelList_2 = new ArrayList<>();
    ArrayList<KnowledgeChartEntity> labelList_3 = new ArrayList<>();
    ArrayList<KnowledgeChartEntity> labelList_4 = new ArrayList<>();
    /**
     * Radar points in pairs: entries1/2 for dimension 1, 3/4 for dimension 2, 5/6 for 3 and 7/8
     * for 4. The odd list holds the average rate and the even list the student's rate.
     */
    ArrayList<RadarEntry> entries1 = new ArrayList<RadarEntry>();
    ArrayList<RadarEntry> entries2 = new ArrayList<RadarEntry>();
    ArrayList<RadarEntry> entries3 = new ArrayList<RadarEntry>();
    ArrayList<RadarEntry> entries4 = new ArrayList<RadarEntry>();
    ArrayList<RadarEntry> entries5 = new ArrayList<RadarEntry>();
    ArrayList<RadarEntry> entries6 = new ArrayList<>();
    ArrayList<RadarEntry> entries7 = new ArrayList<RadarEntry>();
    ArrayList<RadarEntry> entries8 = new ArrayList<>();
    private String reportId = "";
    /**
     * Sent with the report request and forwarded to detail screens. It stays "0" until the segment
     * switch selects position 1.
     */
    private String inschool = "0";
    /**
     * From base.school_type: 1 picks the class and grade layout, 2 or 3 picks the personal-info
     * layout with the segment switch. It stays 0 until a response sets it.
     */
    private int schoolType = 0;
    /**
     * From base.union_test_id. When it is above 1 and schoolType is 1, grade wording is swapped
     * for area wording.
     */
    private int union_test_id = 0;
    /**
     * Student name from base, used in the summary heading and passed to
     * SelfFourDimensionsActivity.
     */
    private String student_name = "";

    /**
     * Posts the report id, the inschool flag and the logged-in user's token, then renders the
     * reply in the callback. The loading dialog stays up until onSuccess or onFailure cancels it.
     */
    private void getData() {
        showLoadDialog();
        String url = "https://app.api.report-service.example/student/report/index";
        final OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        final RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("inschool", inschool);
        params.addFormDataPart("token", Global.user.getToken());
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                LogUtils.d("--------" + jsonObject.toJSONString());
                // Status "0" means success. Any other value shows the server message as a toast
                // and switches to the empty-state panel with a fixed message about too few
                // in-school participants.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // base is optional here, but payInfo, dimension, summary and printUrl are read
                    // without a presence check.
                    if (data.containsKey("base"))
                    {
                        JSONObject base = data.getJSONObject("base");
                        changePageContentBySchoolType(base);
                    }
                    // The payment fields are kept as strings and compared with "1", "2" and "4"
                    // throughout. They drive summary masking, blurring, the one-time prompt and
                    // the tile handlers.
                    JSONObject payInfoObject = data.getJSONObject("payInfo");
                    price = payInfoObject.getString("price");
                    is_pay = payInfoObject.getString("is_pay");
                    payer_type = payInfoObject.getString("payer_type");
                    pay_type = payInfoObject.getString("pay_type");
                    JSONObject dimensionObject = data.getJSONObject("dimension");
                    // The four arrays are keyed "1" to "4", in the same order as the four chart
                    // slots.
                    JSONArray list_1 = dimensionObject.getJSONArray("1");
                    JSONArray list_2 = dimensionObject.getJSONArray("2");
                    JSONArray list_3 = dimensionObject.getJSONArray("3");
                    JSONArray list_4 = dimensionObject.getJSONArray("4");
                    // Every item goes into labelList_1, but radar points are collected only when
                    // the array has more than two items. For example, three items give three
                    // points each in entries1 and entries2; two items give none and a bar chart
                    // with two groups.
                    for (int i=0;i<list_1.size();i++){
                        JSONObject object = list_1.getJSONObject(i);
                        KnowledgeChartEntity entity = new KnowledgeChartEntity();
                        entity.setAverage_score_rate(object.getString("avg_score_rate"));
                        entity.setScore_rate(object.getString("score_rate"));
                        entity.setPub_index_name(object.getString("name"));
                        labelList_1.add(entity);
                        if (list_1.size() > 2){
                            // Rates are parsed as floats and plotted on the fixed 0 to 100 radial
                            // axis that initChart sets. A non-numeric rate throws
                            // NumberFormatException inside the callback.
                            entries1.add(new RadarEntry(Float.parseFloat(object.getString("avg_score_rate"))));
                            entries2.add(new RadarEntry(Float.parseFloat(object.getString("score_rate"))));
                        }
                    }
                    // More than two axes draw a radar; one or two items fall back to the grouped
                    // bar chart, and the radar is hidden.
                    if (labelList_1.size() > 2){
                        initChart(radarChart_1,labelList_1,entries1,entries2);
                        // The chart is told its data changed after initChart has assigned the new
                        // RadarData.
                        radarChart_1.notifyDataSetChanged();
                        radarChart_1.setVisibility(View.VISIBLE);
                    }else{
                        radarChart_1.setVisibility(View.GONE);
                        initBarChart(barchart_1);
                        initBarChartData(barchart_1,labelList_1);
                        barchart_1.setVisibility(View.VISIBLE);
                    }

                    // Same parse as dimension 1, feeding entries3 and entries4. When unpaid, this
                    // dimension's chart is later snapshotted into blur_iv_1.
                    for (int i = 0; i < list_2.size(); i++) {
                        JSONObject object = list_2.getJSONObject(i);
                        KnowledgeChartEntity entity = new KnowledgeChartEntity();
                        entity.setAverage_score_rate(object.getString("avg_score_rate"));
                        entity.setScore_rate(object.getString("score_rate"));
                        entity.setPub_index_name(object.getString("name"));
                        labelList_2.add(entity);
                        if (list_2.size() > 2) {
                            entries3.add(new RadarEntry(Float.parseFloat(object.getString("avg_score_rate"))));
                            entries4.add(new RadarEntry(Float.parseFloat(object.getString("score_rate"))));
                        }
                    }

                    if (labelList_2.size() > 2) {
                        initChart(radarChart_2,labelList_2,entries3,entries4);
                        radarChart_2.notifyDataSetChanged();
                        radarChart_2.setVisibility(View.VISIBLE);
                    }else{
                        radarChart_2.setVisibility(View.GONE);
                        initBarChart(barchart_2);
                        initBarChartData(barchart_2,labelList_2);
                        barchart_2.setVisibility(View.VISIBLE);
                    }

                    // Same parse for dimension 3 into entries5 and entries6. Its chart is the one
                    // blurred into blur_iv_2.
                    for (int i=0;i<list_3.size();i++){
                        JSONObject object = list_3.getJSONObject(i);
                        KnowledgeChartEntity entity = new KnowledgeChartEntity();
                        entity.setAverage_score_rate(object.getString("avg_score_rate"));
                        entity.setScore_rate(object.getString("score_rate"));
                        entity.setPub_index_name(object.getString("name"));
                        labelList_3.add(entity);
                        if (list_3.size() > 2) {
                            entries5.add(new RadarEntry(Float.parseFloat(object.getString("avg_score_rate"))));
                            entries6.add(new RadarEntry(Float.parseFloat(object.getString("score_rate"))));
                        }
                    }
                    if (labelList_3.size() > 2) {
                        initChart(radarChart_3,labelList_3,entries5,entries6);
                        radarChart_3.notifyDataSetChanged();
                        radarChart_3.setVisibility(View.VISIBLE);
                    }else{
                        radarChart_3.setVisibility(View.GONE);
                        initBarChart(barchart_3);
                        initBarChartData(barchart_3,labelList_3);
                        barchart_3.setVisibility(View.VISIBLE);
                    }
                    // Same parse for dimension 4 into entries7 and entries8. Its chart is the one
                    // blurred into blur_iv_3.
                    for (int i=0;i<list_4.size();i++){
                        JSONObject object = list_4.getJSONObject(i);
                        KnowledgeChartEntity entity = new KnowledgeChartEntity();
                        entity.setAverage_score_rate(object.getString("avg_score_rate"));
                        entity.setScore_rate(object.getString("score_rate"));
                        entity.setPub_index_name(object.getString("name"));
                        labelList_4.add(entity);
                        if (list_4.size() > 2) {
                            entries7.add(new RadarEntry(Float.parseFloat(object.getString("avg_score_rate"))));
                            entries8.add(new RadarEntry(Float.parseFloat(object.getString("score_rate"))));
                        }
                    }
                    if (labelList_4.size() > 2) {
                        initChart(radarChart_4,labelList_4,entries7,entries8);
                        radarChart_4.notifyDataSetChanged();
                        radarChart_4.setVisibility(View.VISIBLE);
                    }else{
                        radarChart_4.setVisibility(View.GONE);
                        initBarChart(barchart_4);
                        initBarChartData(barchart_4,labelList_4);
                        barchart_4.setVisibility(View.VISIBLE);
                    }
                    // On reloads after the blur step, this replaces blurring. When paid it reveals
                    // the charts of dimensions 2 to 4 and hides the snapshots; otherwise it hides
                    // all six of those charts.
                    if (is_chart_blured){
                        judgeIsPay();
                    }
                    // The heading embeds the student's name in an orange span, rendered through
                    // Html.fromHtml.
                    summary_title_tv.setText(Html.fromHtml("本次测试数据显示，<span style='color: #F69000'>" + student_name + "</span>"));
                    JSONArray summary = data.getJSONArray("summary");
                    // A single entry is shown unmasked in summary_tv_3. For any other count,
                    // indexes 0 to 3 fill their rows in order, masked by judgePay unless paid;
                    // empty strings leave the row hidden, and indexes past 3 are ignored.
                    if (summary.size() == 1){
                        summary_tv_3.setText(Html.fromHtml(summary.getString(0)));
                        summary_tv_3.setVisibility(View.VISIBLE);
                        txt_sum_next.setVisibility(View.GONE);
                    }else{
                        txt_sum_next.setVisibility(View.VISIBLE);
                        for (int i = 0; i < summary.size(); i++) {
                            if (i == 0) {
                                if (!summary.getString(i).equals("")) {
                                    judgePay(summary_tv_1, summary.getString(i));
                                    summary_ll_1.setVisibility(View.VISIBLE);
                                }
                            } else if (i == 1) {
                                if (!summary.getString(i).equals("")) {
                                    judgePay(summary_tv_2, summary.getString(i));
                                    summary_ll_2.setVisibility(View.VISIBLE);
                                }
                            } else if (i == 2) {
                                if (!summary.getString(i).equals("")) {
                                    judgePay(summary_tv_3, summary.getString(i));
                                    summary_tv_3.setVisibility(View.VISIBLE);
                                }
                            } else if (i == 3) {
                                if (!summary.getString(i).equals("")) {
                                    judgePay(summary_tv_4, summary.getString(i));
                                    summary_tv_4.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    // Kept for copy(), which puts this link on the clipboard when the print row is
                    // tapped in the paid state.
                    printUrl = data.getString("printUrl");
                    if (!is_dialog_showed){
                        is_dialog_showed = true;
                        // No prompt appears when is_pay is "1". When is_pay is "2", pay_type "1"
                        // offers payment and "2" shows the authorization text with a pending
                        // label. For other is_pay values, "1" and "2" get the same texts with a
                        // request label, and "4" gets a period offer built from begin_time,
                        // end_time, count and price.
                        if (!is_pay.equals("1")){
                            if (is_pay.equals("2")){
                                if (pay_type.equals("1")){
                                    // The dialog text is kept in dialogContent so the ll_5, ll_6
                                    // and print handlers can reword and show it again later.
                                    dialogContent = "该报告为付费报告，报告内模糊部分需要付费即可查看，付费金额为 " +"<font color=\"#25B1C7\">"+payInfoObject.getString("price")+"元／份</font> 点击"+" <font color=\"#25B1C7\">确认付费</font>"+" 进入付费流程";
                                    initDialog("【服务提示】",dialogContent,"确认付费");
                                }else if (pay_type.equals("2")){
                                    dialogContent = "该报告为授权查看报告，报告内模糊部分需要机构授权才可查看，点击"+" <font color=\"#25B1C7\">“请求授权”</font>"+" 等待机构授权后查看。";
                                    initDialog("【服务提示】",dialogContent,"学校授权中...");
                                }
                            }else{
                                if (pay_type.equals("1")){
                                    dialogContent = "该报告为付费报告，报告内模糊部分需要付费即可查看，付费金额为 " +"<font color=\"#25B1C7\">"+payInfoObject.getString("price")+"元／份</font> 点击"+" <font color=\"#25B1C7\">确认付费</font>"+" 进入付费流程";
                                    initDialog("【服务提示】",dialogContent,"确认付费");
                                }else if (pay_type.equals("2")){
                                    dialogContent = "该报告为授权查看报告，报告内模糊部分需要机构授权才可查看，点击"+" <font color=\"#25B1C7\">“请求授权”</font>"+" 等待机构授权后查看。";
                                    initDialog("【服务提示】",dialogContent,"请求授权");
                                }else if (pay_type.equals("4")){
                                    dialogContent = "系统检测到您的账号在 <font color=\"#25B1C7\">"+payInfoObject.getString("begin_time")+"-"+payInfoObject.getString("end_time")+"</font>"+
                                            " 期间的报告为付费报告，截止目前为止，明远学堂在该期间已为您出具了 " +
                                            "<font color=\"#25B1C7\">"+payInfoObject.getString("count")+"份</font>"+
                                            " 报告，您只需支付 "+"<font color=\"#25B1C7\">"+payInfoObject.getString("price")+"元</font>"+
                                            " 的服务费，即可查看或下载打印此期间内所有的报告详情（模糊部分、错题集、针对性练习）。<br/>一旦支付，平台将不予退还。";
                                    initDialog("【服务提示】",dialogContent,"确认付费");
                                }
                            }


                        }
                    }
                    // Reveals the body and scrolls to the top, so a reload after a segment switch
                    // starts from the header.
                    sv.setVisibility(View.VISIBLE);
                    sv.smoothScrollTo(0, 0);
                    internet_error_ll.setVisibility(View.GONE);
                    right_icon.setVisibility(View.VISIBLE);
                } else {
					showToast(jsonObject.getString("msg"));
					internet_error_tv.setText("本校内参测人数未达到30人\n暂时无法查看本校内数据对比");
					internet_error_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_999));
					internet_error_iv.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.no_report_img));
					sv.setVisibility(View.GONE);
					internet_error_ll.setVisibility(View.VISIBLE);
					internet_error_ll.setBackgroundDrawable(ResourcesUtils.getDrawable(activity,R.drawable.white_no_padding_corner));
					// Keeps the title visible for school types 0 and 1 even in the empty state;
					// for types 2 and 3 it stays as changePageContentBySchoolType left it.
					if (schoolType == 1 || schoolType == 0){
						title.setVisibility(View.VISIBLE);
					}
					right_icon.setVisibility(View.GONE);
                }
                cancelLoadDialog();
            }

            // Network or HTTP failure. It shows the generic error text and hides the body and the
            // share icon, and leaves is_dialog_showed untouched so a later success can still
            // prompt.
            @Override
            public void onFailure(int e, String s) {
                super.onFailure(e, s);
                internet_error_tv.setText(R.string.internet_error);
                sv.setVisibility(View.GONE);
                right_icon.setVisibility(View.GONE);
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Payment state from payInfo. is_pay "1" unlocks masked content, and "2" is also set locally
     * after a successful authorization request. pay_type picks the flow: "1" single payment, "2"
     * institution authorization, "4" period payment.
     */
    private String is_pay = "";
    private String payer_type = "";
    private String pay_type = "";
    /**
     * Runs the blur step once, on the first focus change after the body becomes visible.
     * is_chart_blured is set before the payment and focus checks. If that call arrives when paid
     * or without focus, nothing is blurred then or on later calls.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sv.getVisibility() == View.VISIBLE){
            if (!is_chart_blured){
                is_chart_blured = true;
                if (!is_pay.equals("1")){
                    if (hasFocus){
                        if (labelList_2.size() > 2) {
                            judgeRadarChartBlur(radarChart_2, blur_iv_1);

                        }else{
                            judgeBarChartBlur(barchart_2,blur_iv_1);
                        }
                        if (labelList_3.size() > 2) {
                            judgeRadarChartBlur(radarChart_3, blur_iv_2);
                        }else{
                            judgeBarChartBlur(barchart_3,blur_iv_2);
                        }
                        if (labelList_4.size() > 2) {
                            judgeRadarChartBlur(radarChart_4, blur_iv_3);
                        }else{
                            judgeBarChartBlur(barchart_4,blur_iv_3);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on reloads after the blur step. When paid, each dimension's chart of the type chosen
     * by its list size is shown and its snapshot hidden. Otherwise all radar and bar views of
     * dimensions 2 to 4 are hidden, and the snapshots stay as they were.
     */
    private void judgeIsPay() {
        if (is_pay.equals("1")){
            if (labelList_2.size() > 2) {
                radarChart_2.setVisibility(View.VISIBLE);
                blur_iv_1.setVisibility(View.GONE);
            }else{
                barchart_2.setVisibility(View.VISIBLE);
                blur_iv_1.setVisibility(View.GONE);
            }
            if (labelList_3.size() > 2) {
                radarChart_3.setVisibility(View.VISIBLE);
                blur_iv_2.setVisibility(View.GONE);
            }else{
                barchart_3.setVisibility(View.VISIBLE);
                blur_iv_2.setVisibility(View.GONE);
            }
            if (labelList_4.size() > 2) {
                radarChart_4.setVisibility(View.VISIBLE);
                blur_iv_3.setVisibility(View.GONE);
            }else{
                barchart_4.setVisibility(View.VISIBLE);
                blur_iv_3.setVisibility(View.GONE);
            }
        }else{
            radarChart_2.setVisibility(View.GONE);
            radarChart_3.setVisibility(View.GONE);
            radarChart_4.setVisibility(View.GONE);
            barchart_2.setVisibility(View.GONE);
            barchart_3.setVisibility(View.GONE);
            barchart_4.setVisibility(View.GONE);
        }
    }

    /**
     * FastBlurUtil renders the chart into imageView before the chart is hidden. The snapshot then
     * fills the slot on its own.
     */
    private void judgeRadarChartBlur(RadarChart radarChart,ImageView imageView) {
        FastBlurUtil.applyBlur(radarChart,imageView,this);
        radarChart.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Bar counterpart of judgeRadarChartBlur, with the same order: snapshot first, then hide the
     * chart and show the image.
     */
    private void judgeBarChartBlur(BarChart barchart, ImageView imageView) {
        FastBlurUtil.applyBlur(barchart,imageView,this);
        barchart.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * When paid the text is rendered as HTML; otherwise StringUtil replaces its characters, so the
     * row keeps its shape but hides its content.
     */
    private void judgePay(TextView summary_tv,String text) {
        if (is_pay.equals("1")){
            summary_tv.setText(Html.fromHtml(text));
        }else{
            summary_tv.setText(StringUtil.blurAllCharacter(text));
        }
    }

    /**
     * Reads union_test_id and school_type first, because the branches below depend on them. A
     * missing key keeps the field's previous value, and Integer.parseInt throws on a non-numeric
     * string.
     */
    private void changePageContentBySchoolType(JSONObject base) {
        if (base.containsKey("union_test_id")) {
            union_test_id = Integer.parseInt(base.getString("union_test_id"));
        }

        if (base.containsKey("school_type"))
        {
            schoolType = Integer.parseInt(base.getString("school_type"));
        }
        name_tv.setText(base.getString("student_name"));
        // Stored for the summary heading and for the SelfFourDimensionsActivity extra.
        student_name = base.getString("student_name");
        subject_tv.setText(base.getString("subject"));

        // Type 1 shows the class and grade header and hides the segment switch.
        if (schoolType == 1)
        {
            title.setVisibility(View.VISIBLE);
            segmentView.setVisibility(View.GONE);
            llInfoMatchType1.setVisibility(View.VISIBLE);
            llInfoMatchType2.setVisibility(View.GONE);

            studentCode_tv.setText(base.getString("sNo"));
			// The grade line is set only when both grade and class are present: the formatted
			// grade followed by the class in brackets.
			if (base.containsKey("gread") && base.containsKey("class")) {
				gread_tv.setText(FormatUtils.formatGrade(base.getString("gread")) + "（" + base.getString("class") + "）班");
			}
			testName_tv.setText(base.getString("test_name"));
            area_tv.setText(base.getString("area"));
            schoolName_tv.setText(base.getString("school_name"));
            date_tv.setText(base.getString("test_date"));

            // union_test_id above 1 selects area wording for every comparison label and the score
            // view; 0 or 1 selects grade wording.
            if (union_test_id > 1) {
				textPersonCompareWithGrade.setText(R.string.text_person_compare_with_area);

				textClassOrGradeAvgScorePercent.setText(R.string.text_area_avg_score_percent);
				textClassOrGradeAvgScorePercent_1.setText(R.string.text_area_avg_score_percent);
				textClassOrGradeAvgScorePercent_2.setText(R.string.text_area_avg_score_percent);
				textClassOrGradeAvgScorePercent_3.setText(R.string.text_area_avg_score_percent);

				barChartView.setChartTitle(ResourcesUtils.getString(this, R.string.text_area_total_headcount));
				barChartView.setSpecDescStr(ResourcesUtils.getString(this, R.string.text_more_than_area));
			}
			else if (union_test_id <= 1) {
				textPersonCompareWithGrade.setText(R.string.text_person_compare_with_grade);

				textClassOrGradeAvgScorePercent.setText(R.string.text_grade_avg_score_percent);
				textClassOrGradeAvgScorePercent_1.setText(R.string.text_grade_avg_score_percent);
				textClassOrGradeAvgScorePercent_2.setText(R.string.text_grade_avg_score_percent);
				textClassOrGradeAvgScorePercent_3.setText(R.string.text_grade_avg_score_percent);

				barChartView.setChartTitle(ResourcesUtils.getString(this, R.string.text_grade_total_headcount));
				barChartView.setSpecDescStr(ResourcesUtils.getString(this, R.string.text_more_than_grade));
			}
        }
        else if (schoolType == 2 || schoolType == 3)
        {
            title.setVisibility(View.GONE);
            segmentView.setVisibility(View.VISIBLE);
            llInfoMatchType1.setVisibility(View.GONE);
            llInfoMatchType2.setVisibility(View.VISIBLE);

			String phoneNumber = "";
			if (base.containsKey("tel")) {
				phoneNumber = base.getString("tel");
			}
			String parentName = "";
			if (base.containsKey("parent_name")) {
				parentName = base.getString("parent_name");
			}
			String testName = "";
			if (base.containsKey("test_name")) {
				testName = base.getString("test_name");
			}
			String testDate = "";
			if (base.containsKey("test_date")) {
				testDate = base.getString("test_date");
			}
			String area = "";
			if (base.containsKey("area")) {
				area = base.getString("area");
			}
			String schoolName = "";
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

		// Runs for every school type, including values with no matching branch above.
		fillBaseInfoChartAndFourDimensionalGraph(base);
    }

    /**
     * Requests institution authorization for this report, with the token read from shared
     * preferences. On success is_pay becomes "2", so later taps on locked tiles use the
     * pending-authorization wording.
     */
    public void applyAuthorise()
    {
        showLoadDialog();
        String url = "https://app.api.report-service.example/student/test/applyAuthorise/verson-2.shtml";
        final OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        final RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    is_pay = "2";
                    Toast.makeText(activity,"请求授权成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(activity,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }
            @Override
            public void onFailure(int e, String s) {
                super.onFailure(e, s);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Creates an order, then opens the order detail screen. The endpoint is chosen only for
     * pay_type "1" (single report) or "4" (period).
     */
    private void preOrder() {
        showLoadDialog();
        String url = "";
        if (pay_type.equals("1")) {
            url = "https://app.api.report-service.example/pay/index/preOrder/verson-2.shtml";
        } else if (pay_type.equals("4")) {
            url = "https://app.api.report-service.example/pay/index/preOrderYear";
        }
        final OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        final RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Both flows pass price and school name. Single payment adds report name and
                    // subject; period payment adds the begin and end times.
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    intent.putExtra("pay_type", pay_type);
                    intent.putExtra("reportId", reportId);
                    intent.putExtra("price", data.getString("price"));
                    intent.putExtra("school_name", data.getString("school_name"));
                    if (pay_type.equals("1")) {
                        intent.putExtra("reportName", data.getString("report_name"));
                        intent.putExtra("subject",data.getString("subject"));
                    } else if (pay_type.equals("4")) {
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
            public void onFailure(int e, String s) {
                super.onFailure(e, s);
                cancelLoadDialog();
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds the dialog built most recently by initDialog; the locked-tile handlers reuse it with
     * reworded content.
     */
    ReportTipsDialog paymentDialog;
    private String price = "";
    /**
     * Builds a new dialog on each call and replaces paymentDialog. Confirm runs applyAuthorise for
     * pay_type "2" and preOrder for any other type, and both buttons dismiss it. show() is called
     * before and after the listener is attached.
     */
    private void initDialog(String title, String content,String submit_txt) {
        paymentDialog = new ReportTipsDialog(activity,title,content,submit_txt);
        paymentDialog.show();
        paymentDialog.setClicklistener(new ReportTipsDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                if (pay_type.equals("2")){
                    applyAuthorise();
                }else{
                    preOrder();
                }
                paymentDialog.dismiss();
            }

            @Override
            public void doCancel() {
                paymentDialog.dismiss();
            }
        });
        paymentDialog.show();

    }
    /**
     * Share callback from the share SDK. It toasts success, failure or cancel and does nothing on
     * start.
     */
    private UMShareListener umShareListener = new UMShareListener() {
    /**
     * @descrption 分享开始的回调
     * @param platform 平台类型
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    /**
     * @descrption 分享成功的回调
     * @param platform 平台类型
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity, " 分享成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * @descrption 分享失败的回调
     * @param platform 平台类型
     * @param t 错误原因
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity, " 分享失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * @descrption 分享取消的回调
     * @param platform 平台类型
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, " 分享取消", Toast.LENGTH_SHORT).show();
    }
};


    /**
     * 字符串按 UTF-8 转为 Base64 编码
     *
     * @throws UnsupportedEncodingException
     */
    public static String encode(String str) throws UnsupportedEncodingException {
        // The encoding adds no line breaks, so the result stays on one line at any input
        // length.
        byte[] bt = str.getBytes("UTF-8");
        String s = Base64.encodeToString(bt, Base64.NO_WRAP); // 不插入任何换行
        return s;
    }

    /**
     * Routes every registered view by id. Detail screens get the report id plus whatever payment
     * and school context they read.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_1:
                // Opens the preface, with extraFlagPersonalReport set to 1.
                Intent intent = new Intent(activity, PrefaceActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("extraFlagPersonalReport", 1);
                startActivity(intent);
                break;
                // The three itemized comparison links share a target and differ only in the
                // dimension extra: "1" for tv_4, "2" for tv_6 and "3" for tv_7.
                case R.id.tv_4:
                    Intent intent_8 = new Intent(activity, SelfItemizedComparativeActivity.class);
                    intent_8.putExtra("appReportId", reportId);
                    intent_8.putExtra("inschool", inschool);
                    intent_8.putExtra("is_pay",is_pay);
                    intent_8.putExtra("schoolType", schoolType);
                    intent_8.putExtra("union_test_id", union_test_id);
                    intent_8.putExtra("dimension", "1");
                    startActivity(intent_8);


                    break;
            case R.id.tv_6:
                Intent intent_9 = new Intent(activity, SelfItemizedComparativeActivity.class);
                intent_9.putExtra("appReportId", reportId);
                intent_9.putExtra("inschool", inschool);
                intent_9.putExtra("is_pay", is_pay);
                intent_9.putExtra("schoolType", schoolType);
                intent_9.putExtra("union_test_id", union_test_id);
                intent_9.putExtra("dimension", "2");
                startActivity(intent_9);


                break;
            case R.id.tv_7:
                Intent intent_10 = new Intent(activity, SelfItemizedComparativeActivity.class);
                intent_10.putExtra("appReportId", reportId);
                intent_10.putExtra("inschool", inschool);
                intent_10.putExtra("is_pay", is_pay);
                intent_10.putExtra("schoolType", schoolType);
                intent_10.putExtra("union_test_id", union_test_id);
                intent_10.putExtra("dimension", "3");
                startActivity(intent_10);


                break;
            case R.id.tv_8:
                Intent intent_11 = new Intent(activity, SelfThinkingItemizedComparativeActivity.class);
                intent_11.putExtra("appReportId", reportId);
                intent_11.putExtra("inschool", inschool);
                intent_11.putExtra("is_pay", is_pay);
                intent_11.putExtra("schoolType", schoolType);
                intent_11.putExtra("union_test_id", union_test_id);
                startActivity(intent_11);


                break;
                // Opens the diagnosis result with report id, inschool, payment state and school
                // type, but without union_test_id.
                case R.id.ll_2:
                    Intent intent_2 = new Intent(activity, StudentDiagnosisResultActivity.class);
                    intent_2.putExtra("appReportId", reportId);
                    intent_2.putExtra("inschool", inschool);
                    intent_2.putExtra("is_pay", is_pay);
                    intent_2.putExtra("schoolType", schoolType);
                    startActivity(intent_2);



                break;
            case R.id.ll_3:
                // reportId is sent both as appReportId and as testId, and the grade goes out under
                // class_number.
                Intent intent_1 = new Intent(activity, SelfTermInterpretationActivity.class);
                intent_1.putExtra("appReportId", reportId);
                intent_1.putExtra("subject", reportSubject);
                intent_1.putExtra("class_number", reportGread);
                intent_1.putExtra("testId", reportId);
                startActivity(intent_1);
                break;
            case R.id.ll_4:
                Intent intent_4 = new Intent(activity, SelfFourDimensionsActivity.class);
                intent_4.putExtra("appReportId", reportId);
                intent_4.putExtra("inschool", inschool);
                intent_4.putExtra("is_pay", is_pay);
                intent_4.putExtra("student_name",student_name);
                intent_4.putExtra("schoolType", schoolType);
                intent_4.putExtra("union_test_id", union_test_id);
                startActivity(intent_4);
                break;
            // Paid users open the error collection. Otherwise the stored prompt is reworded to
            // name the error collection, shown, then reworded back so dialogContent keeps its base
            // wording for the next tile. With pay_type "2" and is_pay "2", a new authorization
            // dialog is built instead.
            case R.id.ll_5:
                if (is_pay.equals("1")){
                    Intent intentToError = new Intent(this, ErrorCollectListActivity.class);
                    intentToError.putExtra("reportId", reportId);
                    intentToError.putExtra("subject", reportSubject);
                    intentToError.putExtra("gread", reportGread);
                    startActivity(intentToError);
                }else if (is_pay.equals("2")){
                    if (pay_type.equals("1")){
                        dialogContent = dialogContent.replace("报告内模糊","错题集");
                        paymentDialog.setContent(dialogContent);
                        paymentDialog.show();
                        dialogContent = dialogContent.replace("错题集","报告内模糊");
                    }else if (pay_type.equals("2")){
                        dialogContent = "该报告为授权查看报告，报告内错题集部分需要机构授权才可查看，点击"+" <font color=\"#25B1C7\">“请求授权”</font>"+" 等待机构授权后查看。";
                        initDialog("【服务提示】",dialogContent,"学校授权中...");
                    }
                }else{
                    // The pay_type "4" text never contains the replaced phrase, so it is shown
                    // unchanged.
                    if (pay_type.equals("1") || pay_type.equals("2")) {
                        dialogContent = dialogContent.replace("报告内模糊", "错题集");
                    }
                    paymentDialog.setContent(dialogContent);
                    paymentDialog.show();
                    dialogContent = dialogContent.replace("错题集", "报告内模糊");
                }
                break;
            // Same gating as ll_5, but the paid path opens the exercise list with pageType 3, and
            // the prompt is reworded to name the targeted exercises.
            case R.id.ll_6:
                if (is_pay.equals("1")){
                    Intent intent_6 = new Intent(activity,ExerciseListActivity.class);
                    intent_6.putExtra("reportId",reportId);
                    intent_6.putExtra("pageType", 3);
                    startActivity(intent_6);
                }else if (is_pay.equals("2")){
                    if (pay_type.equals("1")){
                        dialogContent = dialogContent.replace("报告内模糊","针对性练习");
                        paymentDialog.setContent(dialogContent);
                        paymentDialog.show();
                        dialogContent = dialogContent.replace("针对性练习","报告内模糊");
                    }else if (pay_type.equals("2")){
                        dialogContent = "该报告为授权查看报告，报告内针对性练习部分需要机构授权才可查看，点击"+" <font color=\"#25B1C7\">“请求授权”</font>"+" 等待机构授权后查看。";
                        initDialog("【服务提示】",dialogContent,"学校授权中...");
                    }
                }else{
                    if (pay_type.equals("1") || pay_type.equals("2")) {
                        dialogContent = dialogContent.replace("报告内模糊", "针对性练习");
                    }
                    paymentDialog.setContent(dialogContent);
                    paymentDialog.show();
                    dialogContent = dialogContent.replace("针对性练习", "报告内模糊");
                }
                break;
            // Opens a static explanation screen, with no extras.
            case R.id.ll_7:
                Intent intent_7 = new Intent(activity,DimensionDiagnoseExplainActivity.class);
                startActivity(intent_7);
                break;
            // Builds the share link by Base64-encoding a fixed key prefix joined to reportId and
            // placing it after '#'. If encoding throws, url stays null.
            case R.id.right_icon:
                String url = null;
                try {
                    url = "http://h5.report-service.example/share/index.html#" + encode("shidaceping="+reportId);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                UMImage thumb = new UMImage(this, R.drawable.ic_launcher);
                UMWeb web = new UMWeb(url);
                web.setThumb(thumb);
                web.setTitle("明远学堂");
                web.setDescription("这是我拿到的最新的评价报告，快来围观我的学业评价吧！");
                // Opens the share SDK's platform picker with four targets; umShareListener reports
                // the outcome.
                new ShareAction(activity).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).open();
                break;
            // Paid users get the print link copied and a notice. The notice dialog is created on
            // the first tap and only re-shown after that.
            case R.id.print_report_ll:
                if (is_pay.equals("1")){
                    copy();
                    if (printReportDialog == null){
                        printReportDialog = new PrintReportDialog(this,"【服务提示】", "报告打印链接复制成功，请粘贴至电脑浏览器地址栏访问，并进行打印。");
                        printReportDialog.setClicklistener(new PrintReportDialog.ClickListenerInterface() {
                            @Override
                            public void doCancel() {
                                printReportDialog.dismiss();
                            }
                        });
                        printReportDialog.show();
                    }else{
                        printReportDialog.show();
                    }
                }else if (is_pay.equals("2")){
                    if (pay_type.equals("1")){
                        dialogContent = dialogContent.replace("报告内模糊","打印报告");
                        paymentDialog.setContent(dialogContent);
                        paymentDialog.show();
                        dialogContent = dialogContent.replace("打印报告","报告内模糊");
                    }else if (pay_type.equals("2")){
                        dialogContent = "该报告为授权查看报告，报告内打印报告部分需要机构授权才可查看，点击"+" <font color=\"#25B1C7\">“请求授权”</font>"+" 等待机构授权后查看。";
                        initDialog("【服务提示】",dialogContent,"学校授权中...");
                    }
                }else{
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
    PrintReportDialog printReportDialog;
    /**
     * Uses the legacy android.content.ClipboardManager.setText. printUrl is empty until a
     * successful response sets it.
     */
    private void copy() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(printUrl);
    }
    private String printUrl = "";
    private String dialogContent = "";
    /**
     * Configures a non-interactive radar chart. It sets the grey web lines, grows the height for
     * long axis names, assigns the two point lists through setData, animates both axes over 1400
     * ms, labels axes with item names, fixes the radial range to 0 to 100 with labels hidden, and
     * turns the legend off.
     */
    private void initChart(RadarChart mChart, ArrayList<KnowledgeChartEntity> list, ArrayList<RadarEntry> entries1, ArrayList<RadarEntry> entries2) {
        mChart.getDescription().setEnabled(false);
        mChart.setWebLineWidth(1f);
        mChart.setWebColor(Color.LTGRAY);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(Color.LTGRAY);
        mChart.setWebAlpha(100);
        mChart.setTouchEnabled(false);
		boolean ifUseLongHeight = false;
        // A name longer than six characters makes the chart use radarLongNameHeight. The cast
        // requires the chart's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        for (KnowledgeChartEntity entity : list) {
			if (entity.getPub_index_name().length() > 6) {
				ifUseLongHeight = true;
			}
		}

		if (ifUseLongHeight) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
			params.height = radarLongNameHeight;
			mChart.setLayoutParams(params);
		}
        setData(mChart, entries1, entries2);
        mChart.animateXY(
                1400, 1400,
                Easing.EasingOption.EaseInOutQuad,
                Easing.EasingOption.EaseInOutQuad);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setTextColor(ResourcesUtils.getColor(activity,R.color.gray_333));
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            // Axis positions map to item names by modulo. With five items, value 6 gives index 1.
            // An empty list gives "0".
            public String getFormattedValue(float value, AxisBase axis) {
                return list.size() == 0 ? "0" : list.get((int) value % list.size()).getPub_index_name();
            }
        });
        YAxis yAxis = mChart.getYAxis();
        // Three labels are forced across the fixed 0 to 100 range, so the web rings fall at 0, 50
        // and 100.
        yAxis.setLabelCount(3, true);
        yAxis.setTextSize(10f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }
    /**
     * entries1, the average, is drawn in the yellow line color and entries2, the student's rate,
     * in blue. Fill is off and values are hidden, and the dataset labels never appear because
     * initChart disables the legend.
     */
    public void setData(RadarChart mChart, ArrayList<RadarEntry> entries1, ArrayList<RadarEntry> entries2) {
        RadarDataSet set1 = new RadarDataSet(entries1, "Last Week");
        set1.setColor(ResourcesUtils.getColor(activity,R.color.yellow_line));
        set1.setDrawFilled(false);
        set1.setFillAlpha(180);
        set1.setLineWidth(2f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);
        RadarDataSet set2 = new RadarDataSet(entries2, "This Week");
        set2.setColor(ResourcesUtils.getColor(activity,R.color.blue));
        set2.setDrawFilled(false);
        set2.setFillAlpha(180);
        set2.setLineWidth(2f);
        set2.setDrawHighlightCircleEnabled(true);
        set2.setDrawHighlightIndicators(false);
        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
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
     * Configures a non-interactive bar chart: no zoom or scale, shadows behind bars, left axis
     * fixed to 0 to 100 with two labels, right axis off, x labels at the bottom and centered on
     * groups.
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
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            // Placeholder integer labels; initBarChartData replaces this formatter with one that
            // returns item names.
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int)value);
            }
        });

        YAxis leftAxis = barchart.getAxisLeft();
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setDrawGridLines(false);

        barchart.getAxisRight().setEnabled(false);
        barchart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barchart.getXAxis().setDrawAxisLine(false);
        barchart.setScaleEnabled(false);
        barchart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barchart.getXAxis().setDrawGridLines(false);
        barchart.getXAxis().setTextSize(9f);
        barchart.getAxisRight().setEnabled(false);
        barchart.getAxisLeft().setDrawAxisLine(false);
        barchart.getAxisLeft().setAxisMinimum(0f);
        barchart.getAxisLeft().setAxisMaximum(100f);
        barchart.getAxisLeft().setDrawGridLines(false);
        barchart.getAxisLeft().setLabelCount(2);
        barchart.getDescription().setEnabled(false);
        barchart.animateXY(1000, 2000);
    }

    /**
     * Two bars per group, the student's rate and the average. Each group is 0.30 + 2 × (0.175 +
     * 0.175) = 1.0 wide, so groups start at x = 1, 2 and so on. For example, two items span x from
     * 1 to 3.
     */
    private void initBarChartData(BarChart barchart, final ArrayList<KnowledgeChartEntity> list) {
        float groupSpace = 0.30f;
        float barSpace = 0.175f;
        float barWidth = 0.175f;
        int groupCount = list.size();
        int startYear = 1;
        int endYear = startYear+groupCount;

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();


        for (int i=startYear;i<endYear;i++){
            // Entry x runs from 1 to groupCount and maps to list index x − 1. A non-numeric rate
            // throws NumberFormatException.
            yVals1.add(new BarEntry(i,Float.parseFloat(list.get(i-1).getScore_rate()) ));
            yVals2.add(new BarEntry(i,Float.parseFloat(list.get(i-1).getAverage_score_rate())));
        }
        // A chart that already holds data has its two sets' values swapped in place; otherwise new
        // sets are built, the student's in blue and the average in yellow, the same colors the
        // radar uses.
        if (barchart.getData() != null && barchart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barchart.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) barchart.getData().getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);

            set1.setBarShadowColor(ResourcesUtils.getColor(activity,R.color.blue_c4));
            set2.setBarShadowColor(ResourcesUtils.getColor(activity,R.color.blue_c4));
            barchart.getBarData().notifyDataChanged();
            barchart.notifyDataSetChanged();

        } else {

            BarDataSet set1 = new BarDataSet(yVals1, "Company A");
            set1.setColor(ResourcesUtils.getColor(activity,R.color.blue));
            BarDataSet set2 = new BarDataSet(yVals2, "Company B");
            set2.setColor(ResourcesUtils.getColor(activity,R.color.yellow_line));

            set1.setBarShadowColor(ResourcesUtils.getColor(activity,R.color.blue_c4));
            set2.setBarShadowColor(ResourcesUtils.getColor(activity,R.color.blue_c4));

            BarData data = new BarData(set1, set2);
            data.setDrawValues(false);
            barchart.setData(data);

        }
        barchart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Centered labels sit at 1.5, 2.5 and so on. With two items, 1.5 truncates to 1
                // and maps to index (1 − 1 + 2) % 2 = 0, while 2.5 maps to index 1. An empty list
                // gives "0".
                return list.size() == 0 ? "0" : list.get(((int) value - 1 + list.size()) % list.size()).getPub_index_name();
            }
        });

        // specify the width each bar has
        barchart.getBarData().setBarWidth(barWidth);

        // restrict the x-axis range
        barchart.getXAxis().setAxisMinimum(startYear);

        // getGroupWidth(...) calculates the width each group needs based on the provided parameters
        barchart.getXAxis().setAxisMaximum(startYear + barchart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // Groups are laid out from x = 1, which matches the axis minimum set above.
        barchart.groupBars(startYear, groupSpace, barSpace);
        barchart.invalidate();
    }

    /**
     * Fills the score distribution view from base. A numeric field left at −1 means its key was
     * missing, and that item is skipped. full_score defaults to 100.
     */
    private void fillBaseInfoChartAndFourDimensionalGraph(JSONObject base)
    {
		double percent = 0;                   //个人超过参测人的百分比
		if (base.containsKey("percent")) {
			percent = Double.parseDouble(base.getString("percent"));
		}
		lvLevel.setPercent(percent);
		double gread_min_score = -1;
		double class_max_score = -1;                  // 班级考试最高分
		double class_min_score = -1;                 // 班级考试最低分
		double class_avg_score = -1;           //班级 平均成绩
		double gread_max_score = -1;
		double full_score = 100;                //满分，默认100分
		double score = -1;                   //本次考试的分数
		int test_num = 0;                //参加本次考试的人数
		double gread_avg_score = -1;
		// Local copies re-read from base, so the wording choice here does not depend on the order
		// of the field updates in changePageContentBySchoolType.
		int union_test_id = 0;
		int schoolType = 0;

		if (base.containsKey("school_type"))
		{
			schoolType = Integer.parseInt(base.getString("school_type"));
		}

		if (base.containsKey("union_test_id"))
		{
			union_test_id = Integer.parseInt(base.getString("union_test_id"));
		}


		if (base.containsKey("gread_min_score")) {
			gread_min_score = Double.parseDouble(base.getString("gread_min_score"));
		}
		if (base.containsKey("gread_max_score")) {
			gread_max_score = Double.parseDouble(base.getString("gread_max_score"));
		}
		if (base.containsKey("score")) {
			score = Double.parseDouble(base.getString("score"));
		}
		if (base.containsKey("gread_avg_score")) {
			gread_avg_score = Double.parseDouble(base.getString("gread_avg_score"));
		}
		if (base.containsKey("full_score")) {
			full_score = Double.parseDouble(base.getString("full_score"));
		}
		if (base.containsKey("test_num")) {
			test_num = Integer.parseInt(base.getString("test_num"));
		}
		if (base.containsKey("class_max_score")) {
			class_max_score = Double.parseDouble(base.getString("class_max_score"));
		}
		if (base.containsKey("class_avg_score")) {
			class_avg_score = Double.parseDouble(base.getString("class_avg_score"));
		}
		if (base.containsKey("class_min_score")) {
			class_min_score = Double.parseDouble(base.getString("class_min_score"));
		}

		barChartView.clearData();
		// The setters chain, so each returns the view. Headcount and percent come from test_num
		// and percent.
		barChartView.setMaxScore(full_score).setGradeHeadcount(test_num).setMorePercent(percent);

		int allMinScoreStrId = R.string.text_grade_min_score;
		int allMaxScoreStrId = R.string.text_grade_max_score;
		int allAvgScoreStrId = R.string.text_grade_avg_score;

		// Wording for the min, max and average items: type 1 uses area wording when union_test_id
		// is above 1, types 2 and 3 use group wording, and any other case keeps the grade wording.
		if (schoolType == 1) {
			if (union_test_id > 1) {
				allMinScoreStrId = R.string.text_area_min_score;
				allMaxScoreStrId = R.string.text_area_max_score;
				allAvgScoreStrId = R.string.text_area_avg_score;
			}
		} else if (schoolType == 2 || schoolType == 3) {
			allMinScoreStrId = R.string.text_group_min_score;
			allMaxScoreStrId = R.string.text_group_max_score;
			allAvgScoreStrId = R.string.text_group_avg_score;
		}

		// Items are added in a fixed order: overall minimum, class minimum, class average, overall
		// average, the student's score, class maximum, overall maximum and full score.
		if (gread_min_score >= 0) {
			barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, allMinScoreStrId), gread_min_score));
		}

		if (class_min_score >= 0) {
			barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_class_min_score), class_min_score));
		}

		if (class_avg_score >= 0) {
			barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_class_avg_score), class_avg_score));
		}

		if (gread_avg_score >= 0) {
			barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, allAvgScoreStrId), gread_avg_score));
		}

		if (score >= 0) {
			// The student's item is the only one built with the extra true argument.
			barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_student_score), score, true));
		}

		if (class_max_score >= 0) {
			barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_class_max_score), class_max_score));
		}

		if (gread_max_score >= 0) {
			barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, allMaxScoreStrId), gread_max_score));
		}

		if (full_score >= 0) {
			barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_full_score), full_score));
		}

		// Called after all items are added, on a view that clearData emptied at the start of this
		// method.
		barChartView.init();
    }

    /**
     * Empties the label and radar lists that getData appends to. Chart objects, blur snapshots and
     * payment fields are left as they are.
     */
    private void refreshData(){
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
     * Event handler for a WXEvent. A paid event marks the report as unlocked and reloads it. When
     * the blur step has run, the reload goes through judgeIsPay, which reveals dimensions 2 to 4,
     * and the summaries come back unmasked.
     */
    @Subscribe
    public void onEventMainThread(WXEvent event) {
        if (event.getIsPay() == 1)
        {
            is_pay = "1";
            refreshData();
            getData();
        }
    }
}
