/*
 * Shows one student's diagnostic report and handles paying for it or asking the school to unlock
 * it. start reads the report id, grade, subject and a role flag from the Intent, then getData
 * posts them to the report endpoint. Its callback fills the header and the score chart through
 * changePageContentBySchoolType. It then draws four dimension charts, each a radar chart or a
 * grouped bar chart, and fills the summaries from the response. The fields is_pay and pay_type,
 * taken from payInfo, decide which charts get blurred in onWindowFocusChanged, which dialogs
 * appear and whether the error-set, exercise and print entries open or prompt. A segment switch,
 * or a WXEvent that reports payment, clears the label and entry lists and calls getData again.
 */
package com.briletix.sdpc.module.activity.student.report;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.briletix.sdpc.module.activity.student.newcharge.OrderDetailNewActivity;
import com.briletix.sdpc.module.activity.student.newcharge.ReportPayedListActivity;
import com.briletix.sdpc.module.activity.student.newcount.NewAccountActivity;
import com.briletix.sdpc.utils.FastBlurUtil;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.LogUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.StringUtil;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.BarChartView;
import com.briletix.sdpc.view.LevelView;
import com.briletix.sdpc.view.PrintReportDialog;
import com.briletix.sdpc.view.PromptDialog;
import com.briletix.sdpc.view.ReportTipsDialog;
import com.briletix.sdpc.view.SegmentView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;

import android.util.Base64;

/**
 * 个人诊断报告 页面
 */
public class StudentReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Score comparison chart. fillBaseInfoChartAndFourDimensionalGraph clears it, sets the full
     * score, head count and percent, adds one item for each score present in base, then calls
     * init. changePageContentBySchoolType sets its title and description strings.
     */
    @BindView(R.id.bcv_compare_with_class)
    BarChartView barChartView;
    /**
     * Shown or hidden by school type, and made visible again on a non-zero status for types 0 and
     * 1.
     */
    @BindView(R.id.title)
    TextView title;
    /**
     * Share button; start sets its icon. It is hidden whenever the error layout replaces the
     * report and shown again after a successful load.
     */
    @BindView(R.id.right_icon)
    ImageView right_icon;

    /**
     * tv_4, tv_6 and tv_7 open SelfItemizedComparativeActivity with dimension "1", "2" and "3".
     * tv_8 opens the thinking comparison, which gets no dimension extra.
     */
    @BindView(R.id.tv_6)
    TextView tv_6;
    @BindView(R.id.tv_7)
    TextView tv_7;
    @BindView(R.id.tv_8)
    TextView tv_8;
    @BindView(R.id.tv_4)
    TextView tv_4;

    /**
     * ll_1 to ll_7 are entry rows handled in onClick. ll_5 and ll_6 open the error set and the
     * exercises only when is_pay is "1", and prompt otherwise.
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
     * Print entry: when paid it copies printUrl to the clipboard, otherwise it shows a payment or
     * authorisation prompt.
     */
    @BindView(R.id.print_report_ll)
    LinearLayout print_report_ll;
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.gread_tv)
    TextView gread_tv;
    @BindView(R.id.schoolName_tv)
    TextView schoolName_tv;
    @BindView(R.id.testName_tv)
    TextView testName_tv;
    @BindView(R.id.studentCode_tv)
    TextView studentCode_tv;
    @BindView(R.id.area_tv)
    TextView area_tv;
    @BindView(R.id.subject_tv)
    TextView subject_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    /**
     * Receives base.percent (0.0 when absent) through setPercent.
     */
    @BindView(R.id.lv_level)
    LevelView lvLevel;
    /**
     * Left segment sends inschool "0" and right sends "1". It is shown only for school types 2 and
     * 3.
     */
    @BindView(R.id.segmentView)
    SegmentView segmentView;
    //雷达图
    @BindView(R.id.radarChart_1)
    RadarChart radarChart_1;
    /**
     * radarChart_1 to radarChart_4 show dimension arrays "1" to "4" when that array has more than
     * two items. Otherwise the same-numbered barchart is used.
     */
    @BindView(R.id.radarChart_2)
    RadarChart radarChart_2;
    @BindView(R.id.radarChart_3)
    RadarChart radarChart_3;
    @BindView(R.id.radarChart_4)
    RadarChart radarChart_4;
    /**
     * blur_iv_1 to blur_iv_3 cover dimensions 2 to 4 (never dimension 1). They take the blurred
     * chart image when the report is unpaid, and judgeIsPay hides them again once it is paid.
     */
    @BindView(R.id.blur_iv_1)
    ImageView blur_iv_1;
    @BindView(R.id.blur_iv_2)
    ImageView blur_iv_2;
    @BindView(R.id.blur_iv_3)
    ImageView blur_iv_3;

    /**
     * The internet_error views form the fallback layout that replaces sv on a non-zero status or a
     * network failure.
     */
    @BindView(R.id.internet_error_tv)
    TextView internet_error_tv;
    @BindView(R.id.internet_error_iv)
    ImageView internet_error_iv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;


    /**
     * Main report content. onWindowFocusChanged only blurs charts while this is visible, so
     * nothing is blurred before the first successful load.
     */
    @BindView(R.id.sv)
    ScrollView sv;
    /**
     * Buy bar, made visible only when the report is unpaid and pay_type is "1" or "5". It holds
     * txtCall and txtBuy.
     */
    @BindView(R.id.ll_buy_report)
    LinearLayout llBuyReport;

    /**
     * 条形图
     */
    @BindView(R.id.barchart_1)
    BarChart barchart_1;
    /**
     * Bar fallbacks for dimensions 2 to 4, used when their arrays have two items or fewer. They
     * are blurred in the same way as the radar charts.
     */
    @BindView(R.id.barchart_2)
    BarChart barchart_2;
    @BindView(R.id.barchart_3)
    BarChart barchart_3;
    @BindView(R.id.barchart_4)
    BarChart barchart_4;
    //层级2：特有内容
    @BindView(R.id.text_personal_info_phone_number)
    TextView textPersonalInfoPhoneNumber;
    /**
     * Personal info fields filled only for school types 2 and 3. Missing keys show an empty string
     * rather than keeping older text.
     */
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
     * Info block for school type 1. llInfoMatchType2 is its counterpart for types 2 and 3, and
     * only one of the two is made visible.
     */
    @BindView(R.id.ll_info_match_type_1)
    LinearLayout llInfoMatchType1;
    @BindView(R.id.ll_info_match_type_2)
    LinearLayout llInfoMatchType2;
    /**
     * Header text switched among the area, grade and all-participants versions by school type and
     * union_test_id.
     */
    @BindView(R.id.text_person_compare_with_grade)
    TextView textPersonCompareWithGrade;
    /**
     * 动态字段控制
     */
    @BindView(R.id.text_class_or_grade_avg_score_percent)
    TextView textClassOrGradeAvgScorePercent;
    /**
     * These three labels always receive the same string as textClassOrGradeAvgScorePercent; one
     * label per dimension section.
     */
    @BindView(R.id.text_class_or_grade_avg_score_percent_1)
    TextView textClassOrGradeAvgScorePercent_1;
    @BindView(R.id.text_class_or_grade_avg_score_percent_2)
    TextView textClassOrGradeAvgScorePercent_2;
    @BindView(R.id.text_class_or_grade_avg_score_percent_3)
    TextView textClassOrGradeAvgScorePercent_3;

    /**
     * 标题内容动态修改
     */
    @BindView(R.id.text_class_or_grade_analysis_graph)
    TextView textClassOrGradeAnalysisGraph;

    /**
     * Set after each load to HTML with student_name in an orange span. student_name is set from
     * base, so it stays empty if base was missing.
     */
    @BindView(R.id.summary_title_tv)
    TextView summary_title_tv;
    @BindView(R.id.summary_tv_1)
    TextView summary_tv_1;/*序号1数字*/
    @BindView(R.id.summary_tv_2)
    TextView summary_tv_2;/*序号2数字*/
    @BindView(R.id.summary_tv_3)
    TextView summary_tv_3;/*序号3数字*/
    @BindView(R.id.summary_tv_4)
    TextView summary_tv_4;/*序号4数字*/
    /**
     * Made visible when summary entry 0 is non-empty, alongside filling summary_tv_1. summary_ll_2
     * does the same for entry 1.
     */
    @BindView(R.id.summary_ll_1)
    LinearLayout summary_ll_1;
    @BindView(R.id.summary_ll_2)
    LinearLayout summary_ll_2;
    /**
     * Hidden when the summary array has exactly one entry and shown in every other case, including
     * an empty array.
     */
    @BindView(R.id.txt_sum_next)
    TextView txt_sum_next;

    /**
     * Fixed width in pixels passed to the PopupWindow built by initPayPopup.
     */
    @BindDimen(R.dimen.dp180)
    int payPopWidth;
    @BindDimen(R.dimen.dp250)
    int normalLongNameHeight;
    /**
     * Height given to a radar chart whose labels include any name longer than six characters.
     */
    @BindDimen(R.dimen.dp350)
    int radarLongNameHeight;
    @BindDimen(R.dimen.dp110)
    int payPopHeight;
    /**
     * Vertical offset for the buy popup above txtBuy. showPaypop overwrites it with the dp50 size
     * when hasTimeBuy is false, and that value then stays for later calls.
     */
    @BindDimen(R.dimen.dp100)
    int btnHeight;
    /**
     * Opens the call prompt, after the CALL_PHONE permission check on API 23 and later.
     */
    @BindView(R.id.txt_call)
    TextView txtCall;
    /**
     * Opens the buy popup above itself.
     */
    @BindView(R.id.txt_buy)
    TextView txtBuy;

    /**
     * Makes getData show a payment dialog at most once per activity instance. Segment switches and
     * paid-event reloads do not show it again.
     */
    private boolean is_dialog_showed = false;
    /**
     * Set by the first focus change after the report is visible. From then on getData calls
     * judgeIsPay, so charts recreated as visible are hidden again, or revealed if now paid.
     */
    private boolean is_chart_blured = false;
    /**
     * Intent key for the report id. It is also used when opening ReportPayedListActivity.
     */
    public static final String REPORT_ID = "reportId";
    /**
     * Intent key under which reportGread is passed to OrderDetailNewActivity.
     */
    public static final String GREAD = "gread";
    /**
     * One list per dimension, with items appended in server order. getData only appends, so
     * refreshData must clear them before any reload. The size (more than two) chooses radar or bar
     * chart, both here and in the blur code.
     */
    ArrayList<KnowledgeChartEntity> labelList_1 = new ArrayList<>();
    ArrayList<KnowledgeChartEntity> labelList_2 = new ArrayList<>();
    ArrayList<KnowledgeChartEntity> labelList_3 = new ArrayList<>();
    ArrayList<KnowledgeChartEntity> labelList_4 = new ArrayList<>();
    /**
     * Radar value pairs: entries1/2 for dimension 1, 3/4 for 2, 5/6 for 3 and 7/8 for 4. The odd
     * list holds the average rate and the even list the student's rate. They are filled only when
     * the array has more than two items.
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
     * Sent as appReportId or reportId to every request and forwarded to each opened screen.
     */
    private String reportId = "";
    private String reportGread;
    private String reportSubject;
    /**
     * "0" or "1" from the segment position. It is posted to the report endpoint and forwarded to
     * the comparison screens.
     */
    private String inschool = "0";
    /**
     * Parsed from base.school_type. 1 takes the joint-exam branch and 2 or 3 the school/group
     * branch; 0 (the default) matches neither.
     */
    private int schoolType = 0;
    /**
     * Parsed from base.union_test_id. A value above 1 switches school-type-1 labels to the area
     * versions.
     */
    private int union_test_id = 0;
    private String student_name = "";
    /**
     * Copied to the clipboard by copy when a paid user taps print.
     */
    private String printUrl = "";
    /**
     * HTML text of the most recent payment dialog. The ll_5, ll_6 and print handlers swap a phrase
     * in it, show it, then swap it back, so the field keeps its wording for the next tap.
     */
    private String dialogContent = "";
    private String price = "";
    /**
     * "2" is also set by applyAuthorise after a successful request. Missing or null values become
     * "", so equals checks on it are never made on null.
     */
    private String is_pay = "";//1已购买
    private String payer_type = "";
    /**
     * "5" is handled like "1" for the buy bar and the ticker dialog. Values keep their last
     * setting when a reload lacks the key.
     */
    private String pay_type = "";//1单次收费  2请求授权查看  4按期间收费
    /**
     * Built on the first paid print tap and reused afterwards.
     */
    PrintReportDialog printReportDialog;
    /**
     * Built once by initPayPopup on the first showPaypop call, so its layout reflects hasTimeBuy
     * as it was then.
     */
    public PopupWindow payPop;
    /**
     * Set true by getData when the report is unpaid, pay_type is "1" or "5" and payInfo.flag is
     * "1" or "2". It adds the time-buy option to the popup.
     */
    public boolean hasTimeBuy = false;//是否有时间购买
    /**
     * The payInfo flag kept with hasTimeBuy: "2" opens ReportPayedListActivity and "1" opens
     * NewAccountActivity.
     */
    public String payFlag = "";
    /**
     * Read from the "patriach" extra. When it equals "patriach", the time-buy path passes
     * "patrich" under NewAccountActivity.KEY.
     */
    private String patrichFlag;//跳转到报告时 是家长还是学生

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_report;
    }

    /**
     * The Intent extras are read before getData runs, because the first request posts reportId and
     * later taps forward reportGread and reportSubject.
     */
    @Override
    protected void start() {
        right_icon.setImageResource(R.mipmap.share_img);
        right_icon.setVisibility(View.VISIBLE);
        reportId = getIntent().getStringExtra(REPORT_ID);

        reportGread = getIntent().getStringExtra("reportGread");
        reportSubject = getIntent().getStringExtra("reportSubject");
        patrichFlag = getIntent().getStringExtra("patriach");
        title.setText("个人诊断报告");
        LogUtils.d(reportId);
        segmentView.setLeft_str("全数据诊断");
        segmentView.setRight_str("学校内诊断");
        // Clears the lists before the refetch, because getData appends to them. inschool is
        // updated before getData so the new request carries the chosen segment.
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
        txtCall.setOnClickListener(this);
        txtBuy.setOnClickListener(this);
        // First load, with inschool still "0".
        getData();
    }

    /**
     * Posts appReportId, inschool and the token from Global.user, showing the load dialog until
     * either callback cancels it. On status "0" it fills every part of the page, using getString,
     * getJSONObject and getJSONArray on the parsed reply. Any other status shows the error layout.
     */
    private void getData() {
        showLoadDialog();
        String url = "https://app.api.example/student/report/index";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("inschool", inschool);
        params.addFormDataPart("token", Global.user.getToken());
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                LogUtils.d("--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // base is optional. changePageContentBySchoolType sets schoolType and
                    // union_test_id, the header texts and the score chart.
                    if (data.containsKey("base")) {
                        JSONObject base = data.getJSONObject("base");
                        changePageContentBySchoolType(base);
                    }
                    // Each payInfo key is optional, and an absent key leaves the value from an
                    // earlier load unchanged.
                    JSONObject payInfoObject = null;
                    if (data.containsKey("payInfo")) {
                        payInfoObject = data.getJSONObject("payInfo");
                    }
                    if (payInfoObject.containsKey("price")) {
                        price = payInfoObject.getString("price");
                    }
                    if (payInfoObject.containsKey("is_pay")) {
                        is_pay = payInfoObject.getString("is_pay");
                    }
                    if (payInfoObject.containsKey("payer_type")) {
                        payer_type = payInfoObject.getString("payer_type");
                    }
                    if (payInfoObject.containsKey("pay_type")) {
                        pay_type = payInfoObject.getString("pay_type");
                    }

                    // A key present with a JSON null gives null here. The fields are reset to ""
                    // so the equals calls below can run.
                    if (is_pay == null) {
                        is_pay = "";
                    }
                    if (pay_type == null) {
                        pay_type = "";
                    }

                    // For example, is_pay "0" with pay_type "5" shows the buy bar, and a flag of
                    // "2" also enables the time-buy entry. pay_type "2" hides the bar and clears
                    // hasTimeBuy.
                    if (is_pay.equals("1")) {
                        llBuyReport.setVisibility(View.GONE);
                    } else if (pay_type.equals("5") || pay_type.equals("1")) {//显示购买
                        llBuyReport.setVisibility(View.VISIBLE);
                        if (payInfoObject.containsKey("flag") && (payInfoObject.getString("flag").equals("1") ||
                                payInfoObject.getString("flag").equals("2"))) {
                            hasTimeBuy = true;
                            payFlag = payInfoObject.getString("flag");
                        }

                    } else {//都不显示
                        llBuyReport.setVisibility(View.GONE);
                        hasTimeBuy = false;
                    }
                    // Arrays "1" to "4" feed dimensions 1 to 4. Each item needs avg_score_rate,
                    // score_rate and name, and both rates are parsed with Float.parseFloat.
                    JSONObject dimensionObject = data.getJSONObject("dimension");
                    JSONArray knowledgeArray = dimensionObject.getJSONArray("1");
                    JSONArray skillArray = dimensionObject.getJSONArray("2");
                    JSONArray abilityArray = dimensionObject.getJSONArray("3");
                    JSONArray thkinngArray = dimensionObject.getJSONArray("4");
                    // Five items give a five-axis radar chart. With two items, no radar entries
                    // are made and the entries go to a two-group bar chart through labelList_1
                    // only.
                    for (int i = 0; i < knowledgeArray.size(); i++) {
                        JSONObject object = knowledgeArray.getJSONObject(i);

                        KnowledgeChartEntity entity = new KnowledgeChartEntity();
                        entity.setAverage_score_rate(object.getString("avg_score_rate"));
                        entity.setScore_rate(object.getString("score_rate"));
                        entity.setPub_index_name(object.getString("name"));
                        labelList_1.add(entity);
                        if (knowledgeArray.size() > 2) {
                            entries1.add(new RadarEntry(Float.parseFloat(object.getString("avg_score_rate"))));
                            entries2.add(new RadarEntry(Float.parseFloat(object.getString("score_rate"))));
                        }
                    }
                    // The same more-than-two test as the loop picks the chart. The other chart
                    // type for this dimension keeps its layout visibility.
                    if (labelList_1.size() > 2) {
                        initChart(radarChart_1, labelList_1, entries1, entries2);
                        // Tells the chart its data changed after initChart's setData.
                        radarChart_1.notifyDataSetChanged();
                        radarChart_1.setVisibility(View.VISIBLE);
                    } else {
                        initBarChart(barchart_1);
                        initBarChartData(barchart_1, labelList_1);
                        radarChart_1.setVisibility(View.GONE);
                        barchart_1.setVisibility(View.VISIBLE);
                    }


                    // Dimension 2, same pattern, with entries3 and entries4 as the radar pair.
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
                        radarChart_2.setVisibility(View.GONE);
                        barchart_2.setVisibility(View.VISIBLE);
                    }
                    // Dimension 3, with entries5 and entries6.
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
                        radarChart_3.setVisibility(View.GONE);
                        barchart_3.setVisibility(View.VISIBLE);
                    }
                    // Dimension 4, with entries7 and entries8.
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
                        radarChart_4.setVisibility(View.GONE);
                        barchart_4.setVisibility(View.VISIBLE);
                    }
                    // Only true on reloads after the first blur. The freshly shown charts for
                    // dimensions 2 to 4 are hidden again when unpaid, and shown with their blur
                    // images removed when paid.
                    if (is_chart_blured) {
                        judgeIsPay();
                    }
                    summary_title_tv.setText(Html.fromHtml("本次测试数据显示，<span style='color: #F69000'>" +
                            student_name + "</span>"));

                    // One entry goes to summary_tv_3 and the "next" text is hidden. Otherwise
                    // entries 0 to 3 go to tv_1 to tv_4, skipping empty ones and ignoring any past
                    // index 3. For example, ["a","","c"] fills tv_1 and tv_3 only.
                    JSONArray summaryArray = data.getJSONArray("summary");


                    if (summaryArray.size() == 1) {
                        judgePay(summary_tv_3, summaryArray.getString(0));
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

                    // Stored for copy. A missing key leaves null.
                    printUrl = data.getString("printUrl");

                    // Dialog choice on the first successful load: pay_type "2" gets an
                    // authorisation dialog, with the pending button text when is_pay is "2".
                    // pay_type "4" with is_pay not "2" gets the period-payment dialog. pay_type
                    // "1" only stores its text in dialogContent and opens no dialog.
                    if (!is_dialog_showed) {
                        is_dialog_showed = true;
                        if (!is_pay.equals("1")) {
                            if (is_pay.equals("2")) {

                                if (pay_type.equals("1")) {
                                    dialogContent = "该报告为付费报告，报告内模糊部分需要付费即可查看，付费金额为 <font color=\"#25B1C7\">" + payInfoObject.getString("price") + "元／份</font> 点击 <font color=\"#25B1C7\">确认付费</font> 进入付费流程";
                                } else if (pay_type.equals("2")) {//授权展示
                                    dialogContent = "该报告为授权查看报告，报告内模糊部分需要学校授权才可查看，点击 <font color=\"#25B1C7\">“请求授权”</font> 等待学校授权后查看。";
                                    initDialog("【服务提示】", dialogContent, "学校授权中...");
                                }
                            } else {
                                if (pay_type.equals("1")) {
                                    dialogContent = "该报告为付费报告，报告内模糊部分需要付费即可查看，付费金额为 <font color=\"#25B1C7\">" + payInfoObject.getString("price") + "元／份</font> 点击 <font color=\"#25B1C7\">确认付费</font> 进入付费流程";
                                } else if (pay_type.equals("2")) {//授权展示
                                    dialogContent = "该报告为授权查看报告，报告内模糊部分需要学校授权才可查看，点击 <font color=\"#25B1C7\">“请求授权”</font> 等待学校授权后查看。";
                                    initDialog("【服务提示】", dialogContent, "请求授权");
                                } else if (pay_type.equals("4")) {
                                    // Builds the period text from payInfo begin_time, end_time,
                                    // count and price. Confirming it goes to preOrder, because
                                    // pay_type is not "2".
                                    dialogContent = "系统检测到您的账号在 <font color=\"#25B1C7\">" +
                                            payInfoObject.getString("begin_time") + "-" + payInfoObject.getString("end_time") + "</font>" +
                                            " 期间的报告为付费报告，截止目前为止，示例应用在该期间已为您出具了 <font color=\"#25B1C7\">" + payInfoObject.getString("count") + "份</font> 报告，" +
                                            "您只需支付 <font color=\"#25B1C7\">" + payInfoObject.getString("price") + "元</font> 的服务费，即可查看或下载打印此期间内所有的报告详情（模糊部分、错题集、针对性练习）。" +
                                            "<br/>一旦支付，平台将不予退还。";
                                    initDialog("【服务提示】", dialogContent, "确认付费");
                                }
                            }
                        }
                    }
                    // Shows the report, scrolls to the top and restores the share icon, undoing
                    // any earlier error state.
                    sv.setVisibility(View.VISIBLE);
                    sv.smoothScrollTo(0, 0);
                    internet_error_ll.setVisibility(View.GONE);
                    right_icon.setVisibility(View.VISIBLE);
                } else {
                    // A non-zero status shows the server message as a toast, then a fixed notice
                    // that the school has fewer than 30 participants and no in-school comparison
                    // is available.
                    showToast(jsonObject.getString("msg"));
                    internet_error_tv.setText("本校内参测人数未达到30人\n暂时无法查看本校内数据对比");
                    internet_error_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_999));
                    internet_error_iv.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.no_report_img));
                    sv.setVisibility(View.GONE);
                    internet_error_ll.setVisibility(View.VISIBLE);
                    internet_error_ll.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, R.drawable.white_no_padding_corner));
                    // schoolType still holds the last parsed value, or 0 if none was parsed, so
                    // the title reappears for types 0 and 1.
                    if (schoolType == 1 || schoolType == 0) {
                        title.setVisibility(View.VISIBLE);
                    }
                    right_icon.setVisibility(View.GONE);
                }
                cancelLoadDialog();
            }

            // A network failure swaps in the error layout with the generic internet-error text and
            // hides the share icon.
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

    /**
     * Runs its blur step at most once per activity: the first focus change while sv is visible
     * sets is_chart_blured even if the report is paid or focus was lost. Only a paid report or a
     * focus loss on that first call skip the blur. Later focus changes return early.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sv.getVisibility() == View.VISIBLE) {
            if (!is_chart_blured) {
                is_chart_blured = true;
            } else {
                return;
            }
            if (!is_pay.equals("1")) {
                if (hasFocus) {
                    // Each unpaid dimension 2 to 4 chart, radar or bar by the same size test, is
                    // handed with its image to a blur helper.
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
    }

    /**
     * Re-applies the paid or unpaid state to the dimension 2 to 4 charts after getData has
     * recreated them as visible.
     */
    private void judgeIsPay() {
        if (is_pay.equals("1")) {
            //已付费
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
            //未付费
            radarChart_2.setVisibility(View.GONE);
            radarChart_3.setVisibility(View.GONE);
            radarChart_4.setVisibility(View.GONE);
            barchart_2.setVisibility(View.GONE);
            barchart_3.setVisibility(View.GONE);
            barchart_4.setVisibility(View.GONE);
        }


    }

    /**
     * FastBlurUtil.applyBlur receives the chart, the target image and this activity. The chart is
     * then hidden and the image shown in its place.
     */
    private void judgeRadarChartBlur(RadarChart radarChart, ImageView imageView) {
        FastBlurUtil.applyBlur(radarChart, imageView, this);
        radarChart.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Bar-chart counterpart of judgeRadarChartBlur, with the same visibility swap.
     */
    private void judgeBarChartBlur(BarChart barchart, ImageView imageView) {
        FastBlurUtil.applyBlur(barchart, imageView, this);
        barchart.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * A paid report renders the summary as HTML. Otherwise StringUtil.blurAllCharacter transforms
     * the raw source and the result is set as plain text.
     */
    private void judgePay(TextView textView, String source) {
        if (is_pay.equals("1")) {
            textView.setText(Html.fromHtml(source));
        } else {
            textView.setText(StringUtil.blurAllCharacter(source));
        }

    }


    /*根据学校类型修改界面布局*/
    private void changePageContentBySchoolType(JSONObject base) {
        if (base.containsKey("union_test_id")) {
            union_test_id = Integer.parseInt(base.getString("union_test_id"));
        }
        if (base.containsKey("school_type")) {
            schoolType = Integer.parseInt(base.getString("school_type"));
        }

        name_tv.setText(base.getString("student_name"));
        student_name = base.getString("student_name");
        subject_tv.setText(base.getString("subject"));

        if (schoolType == 1) {
            //联考
            title.setVisibility(View.VISIBLE);
            segmentView.setVisibility(View.GONE);
            llInfoMatchType1.setVisibility(View.VISIBLE);
            llInfoMatchType2.setVisibility(View.GONE);


            studentCode_tv.setText(base.getString("sNo"));
            if (base.containsKey("gread") && base.containsKey("class")) {
                // Set only when both keys exist. For example, class "3" gives the formatted grade
                // followed by "（3）班".
                gread_tv.setText(FormatUtils.formatGrade(base.getString("gread")) + "（" + base.getString("class") + "）班");
            }
            testName_tv.setText(base.getString("test_name"));
            area_tv.setText(base.getString("area"));
            schoolName_tv.setText(base.getString("school_name"));
            date_tv.setText(base.getString("test_date"));
            // The two branches together cover every value, so one set of labels is always applied
            // for type 1.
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
            //校内/分组
            title.setVisibility(View.GONE);
            segmentView.setVisibility(View.VISIBLE);
            llInfoMatchType1.setVisibility(View.GONE);
            llInfoMatchType2.setVisibility(View.VISIBLE);
            // Locals default to "" so that keys missing from base clear the fields instead of
            // showing null.
            String tel = "";
            String parentName = "";
            String testName = "";
            String testDate = "";
            String area = "";
            String schoolName = "";

            if (base.containsKey("tel")) {
                tel = base.getString("tel");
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

            textPersonalInfoPhoneNumber.setText(tel);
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
            //分组分析
            barChartView.setChartTitle(ResourcesUtils.getString(this, R.string.text_all_total_headcount));
            barChartView.setSpecDescStr(ResourcesUtils.getString(this, R.string.text_more_than_all));
        }
        // Runs for every school type, after the labels above are set.
        fillBaseInfoChartAndFourDimensionalGraph(base);
    }

    /***
     * 请求授权
     */
    public void applyAuthorise() {
        showLoadDialog();
        String url = "https://app.api.example/student/test/applyAuthorise/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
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
     * pay_type "1" uses the single-report order URL and "4" the period one. On status "0",
     * OrderDetailActivity opens with price, school name and either the report name and subject or
     * the begin and end times.
     */
    private void preOrder() {
        showLoadDialog();
        String url = "";
        if (pay_type.equals("1")) {
            url = "https://app.api.example/pay/index/preOrder/verson-2.shtml";
        } else if (pay_type.equals("4")) {
            url = "https://app.api.example/pay/index/preOrderYear";
        }
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));


        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    intent.putExtra("pay_type", pay_type);
                    intent.putExtra("reportId", reportId);
                    intent.putExtra("price", data.getString("price"));
                    intent.putExtra("school_name", data.getString("school_name"));
                    if (pay_type.equals("1")) {
                        intent.putExtra("reportName", data.getString("report_name"));
                        intent.putExtra("subject", data.getString("subject"));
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
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared by initDialog and the ll_5, ll_6 and print handlers. It is created only by
     * initDialog.
     */
    ReportTipsDialog paymentDialog;

    /**
     * Each call builds a new dialog and replaces the field. Confirm calls applyAuthorise for
     * pay_type "2" and preOrder for any other pay_type, then dismisses; cancel only dismisses.
     */
    private void initDialog(String title, String content, String submit_txt) {
        paymentDialog = new ReportTipsDialog(activity, title, content, submit_txt);
        paymentDialog.show();
        paymentDialog.setClicklistener(new ReportTipsDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                if (pay_type.equals("2")) {
                    applyAuthorise();
                } else {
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

    /*雷达图*/
    private void initChart(final RadarChart mChart, final ArrayList<KnowledgeChartEntity> list, ArrayList<RadarEntry> entries1, ArrayList<RadarEntry> entries2) {
        mChart.getDescription().setEnabled(false);
        mChart.setWebLineWidth(1f);
        mChart.setWebColor(Color.LTGRAY);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(Color.LTGRAY);
        mChart.setWebAlpha(100);
        mChart.setTouchEnabled(false);

        // Any name over six characters, for example seven, switches to radarLongNameHeight. The
        // cast requires the chart's parent to be a RelativeLayout, and the taller height is never
        // reset on later loads.
        boolean ifUseLongHeight = false;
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


        // Animates both axes over 1400 ms with ease-in-out, which runs on each reload.
        mChart.animateXY(
                1400, 1400,
                Easing.EasingOption.EaseInOutQuad,
                Easing.EasingOption.EaseInOutQuad);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_333));
        // Axis positions index into list modulo its size. With five names, value 6 maps to index
        // 1, and an empty list returns "0" instead of dividing by zero.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (list.size() == 0) {
                    return "0";
                }
                return list.get((int) value % list.size()).getPub_index_name();


            }
        });

        // The range is fixed at 0 to 100, so rates are drawn on that scale whatever they are.
        // Labels are hidden and only the web lines show.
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
     * set1 draws entries1, the average rates, in yellow; set2 draws entries2, the student rates,
     * in blue. Dataset labels do not appear because the legend is disabled.
     */
    public void setData(RadarChart mChart, ArrayList<RadarEntry> entries1, ArrayList<RadarEntry> entries2) {
        RadarDataSet set1 = new RadarDataSet(entries1, "Last Week");

        set1.setColor(ResourcesUtils.getColor(activity, R.color.yellow_line));
        set1.setDrawFilled(false);
        set1.setFillAlpha(180);
        set1.setLineWidth(2f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        RadarDataSet set2 = new RadarDataSet(entries2, "This Week");
        set2.setColor(ResourcesUtils.getColor(activity, R.color.blue));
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

    /*条形图*/
    private void initBarChart(BarChart barchart) {
        barchart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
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
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                return String.valueOf((int) value);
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
     * Groups one pair of bars per list item starting at x = 1. With two bars, group width is 0.3 +
     * 2 × (0.175 + 0.175) = 1.0. Two items therefore span x from 1 to 3.
     */
    private void initBarChartData(BarChart barchart, final ArrayList<KnowledgeChartEntity> list) {
        float groupSpace = 0.3f;
        float barSpace = 0.175f;
        float barWidth = 0.175f;

        int startYear = 1;
        int groupCount = list.size();
        int endYear = startYear + groupCount;


        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        // Item i-1 gives both bars at x = i: set1 takes the student's rate and set2 the average
        // rate. The colours match the radar chart, blue for the student and yellow for the
        // average.
        for (int i = startYear; i < endYear; i++) {
            yVals1.add(new BarEntry(i, Float.parseFloat(list.get(i - 1).getScore_rate())));
            yVals2.add(new BarEntry(i, Float.parseFloat(list.get(i - 1).getAverage_score_rate())));
        }


        BarDataSet set1, set2;

        // On a reload the chart already holds two sets, and their values are replaced in place
        // rather than building new data.
        if (barchart.getData() != null &&
                ((BarData) barchart.getData()).getDataSetCount() > 0) {

            set1 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(0);
            set2 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            set1.setBarShadowColor(ResourcesUtils.getColor(activity, R.color.blue_c4));
            set2.setBarShadowColor(ResourcesUtils.getColor(activity, R.color.blue_c4));
            ((BarData) barchart.getData()).notifyDataChanged();
            barchart.notifyDataSetChanged();

        } else {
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

        barchart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (list.size() == 0) {
                    return "0";
                }
                // Axis values, less the start of 1, become list indices modulo the list size, so
                // any value past either end wraps round. An empty list returns "0" instead of
                // taking a modulo by zero.
                return list.get(((int) value - 1 + list.size()) % list.size()).getPub_index_name();
            }
        });

        // specify the width each bar should have
        barchart.getBarData().setBarWidth(barWidth);

        // restrict the x-axis range
        barchart.getXAxis().setAxisMinimum(startYear);

        // barData.getGroupWith(...) is a helper that calculates the width each group needs based on the provided parameters
        barchart.getXAxis().setAxisMaximum(startYear + barchart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // Spreads each pair across its group starting at x = 1, which is why the axis maximum
        // above is 1 + group width × count.
        barchart.groupBars(startYear, groupSpace, barSpace);
        barchart.invalidate();
    }

    /*
    *根据情况填入百分比（数据）
    * 自定义图表groupBar
    * */
    private void fillBaseInfoChartAndFourDimensionalGraph(JSONObject base) {
        double percent = 0.0;
        if (base.containsKey("percent")) {
            percent = Double.parseDouble(base.getString("percent"));
        }
        lvLevel.setPercent(percent);
        double gradeMinScore = -1.0d;
        double classMaxScore = -1.0d;
        double classMinScore = -1.0d;
        double classAvgScore = -1.0d;
        double gradeMaxScore = -1.0d;
        double fullScore = 100.0d;
        double studentScore = -1.0d;
        int totalStudent = 0;
        double gradeAvgScore = -1.0d;

        int unionTestId = 0;
        int schoolType = 0;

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

        barChartView.clearData();
        barChartView.setMaxScore(fullScore).setGradeHeadcount(totalStudent).setMorePercent(percent);

        //全国/全省/全校内 的 分数
        int allMinScoreStrId = R.string.text_grade_min_score;
        int allMaxScoreStrId = R.string.text_grade_max_score;
        int allAvgScoreStrId = R.string.text_grade_avg_score;
        // Type 1 with union_test_id above 1 uses the area labels, types 2 and 3 the group labels,
        // and everything else the grade labels.
        if (schoolType == 1) {//联考
            if (unionTestId > 1) {
                allMinScoreStrId = R.string.text_area_min_score;
                allMaxScoreStrId = R.string.text_area_max_score;
                allAvgScoreStrId = R.string.text_area_avg_score;
            }

        } else if (schoolType == 2 || schoolType == 3) {//校内/分组
            //分组分析
            allMinScoreStrId = R.string.text_group_min_score;
            allMaxScoreStrId = R.string.text_group_max_score;
            allAvgScoreStrId = R.string.text_group_avg_score;
        }

        // Items are added in a fixed order from lowest to highest. For example, base holding only
        // score 78, gread_avg_score 65 and full_score 120 gives three items: the overall average,
        // the student score (flagged true) and the full score.
        if (gradeMinScore >= 0.0d) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, allMinScoreStrId), gradeMinScore));
        }
        if (classMinScore >= 0.0d) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_class_min_score), classMinScore));
        }
        if (classAvgScore >= 0.0d) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_class_avg_score), classAvgScore));
        }
        if (gradeAvgScore >= 0.0d) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, allAvgScoreStrId), gradeAvgScore));
        }
        if (studentScore >= 0.0d) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_student_score), studentScore, true));
        }
        if (classMaxScore >= 0.0d) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_class_max_score), classMaxScore));
        }
        if (gradeMaxScore >= 0.0d) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, allMaxScoreStrId), gradeMaxScore));
        }
        if (fullScore >= 0.0d) {
            barChartView.addItem(new BarChartView.Item(ResourcesUtils.getString(this, R.string.text_full_score), fullScore));
        }

        barChartView.init();
    }


    /**
     * Clears only the label and entry lists. Charts, payment fields and summary views keep their
     * state until getData overwrites them.
     */
    private void refreshData() {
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
     * UTF-8 bytes are Base64-encoded with NO_WRAP, so no line breaks end up in the share URL
     * fragment. For example, "ab" becomes "YWI=".
     */
    public static String encode(String str) throws UnsupportedEncodingException {
        byte[] bt = str.getBytes("UTF-8");
        String s = Base64.encodeToString(bt, Base64.NO_WRAP); // 不插入任何换行
        return s;
    }

    /**
     * Routes taps from the rows, texts, share, print, call and buy views.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_1:
                Intent intent = new Intent(activity, PrefaceActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("extraFlagPersonalReport", 1);//个人诊断报告
                startActivity(intent);
                break;
            // tv_4, tv_6 and tv_7 differ only in the dimension extra ("1", "2", "3"). They forward
            // is_pay so the next screen can apply the same paid state.
            case R.id.tv_4:
                Intent intent_8 = new Intent(activity, SelfItemizedComparativeActivity.class);
                intent_8.putExtra("appReportId", reportId);
                intent_8.putExtra("inschool", inschool);
                intent_8.putExtra("is_pay", is_pay);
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
            case R.id.ll_2:
                Intent intent_2 = new Intent(activity, StudentDiagnosisResultActivity.class);
                intent_2.putExtra("appReportId", reportId);
                intent_2.putExtra("inschool", inschool);
                intent_2.putExtra("is_pay", is_pay);
                intent_2.putExtra("schoolType", schoolType);
                startActivity(intent_2);
                break;
            case R.id.ll_3:
                // reportId is sent as both appReportId and testId, and reportGread as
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
                intent_4.putExtra("student_name", student_name);
                intent_4.putExtra("schoolType", schoolType);
                intent_4.putExtra("union_test_id", union_test_id);
                startActivity(intent_4);
                break;
            // With is_pay "1" it opens the error set. With is_pay "2", pay_type "1"/"5" shows the
            // fee notice and "2" shows the pending-authorisation dialog. Otherwise pay_type "2"
            // reuses paymentDialog and "1"/"5" the notice. Any other pay_type does nothing.
            case R.id.ll_5:
                if (is_pay.equals("1")) {
                    Intent intentToError = new Intent(this, ErrorCollectListActivity.class);
                    intentToError.putExtra("reportId", reportId);
                    intentToError.putExtra("subject", reportSubject);
                    intentToError.putExtra("gread", reportGread);
                    startActivity(intentToError);
                } else if (is_pay.equals("2")) {

                    if (pay_type.equals("1") || pay_type.equals("5")) {
                        showTypeStr = "错题集";
                        showTickerDialog();
                    } else if (pay_type.equals("2")) {//授权查看
                        dialogContent = "该报告为授权查看报告，报告内错题集部分需要学校授权才可查看，点击 <font color=\"#25B1C7\">“请求授权”</font> 等待学校授权后查看。";
                        initDialog("【服务提示】", dialogContent, "学校授权中...");

                    }
                } else {
                    if (pay_type.equals("2")) {
                        // The phrase about the report's blurred part becomes the error-set wording
                        // for this display, then is swapped back so the next handler finds the
                        // original phrase.
                        dialogContent = dialogContent.replace("报告内模糊", "错题集");
                        paymentDialog.setContent(dialogContent);
                        paymentDialog.show();
                        dialogContent = dialogContent.replace("错题集", "报告内模糊");
                    } else if (pay_type.equals("1") || pay_type.equals("5")) {
                        showTypeStr = "错题集";
                        showTickerDialog();
                    }
                }
                break;
            // Same decision tree as ll_5, but for the exercise list, opened with pageType 3.
            case R.id.ll_6:
                if (is_pay.equals("1")) {
                    Intent intent_6 = new Intent(activity, ExerciseListActivity.class);
                    intent_6.putExtra("reportId", reportId);
                    intent_6.putExtra("pageType", 3);
                    startActivity(intent_6);
                } else if (is_pay.equals("2")) {
                    if (pay_type.equals("1") || pay_type.equals("5")) {
                        showTypeStr = "针对性练习";
                        showTickerDialog();
                    } else if (pay_type.equals("2")) {//授权查看
                        dialogContent = "该报告为授权查看报告，报告内针对性练习部分需要学校授权才可查看，点击 <font color=\"#25B1C7\">“请求授权”</font> 等待学校授权后查看。";
                        initDialog("【服务提示】", dialogContent, "学校授权中...");

                    }
                } else {
                    if (pay_type.equals("2")) {
                        dialogContent = dialogContent.replace("报告内模糊", "针对性练习");
                        paymentDialog.setContent(dialogContent);
                        paymentDialog.show();
                        dialogContent = dialogContent.replace("针对性练习", "报告内模糊");
                    } else if (pay_type.equals("1") || pay_type.equals("5")) {
                        showTypeStr = "针对性练习";
                        showTickerDialog();
                    }
                }
                break;

            case R.id.ll_7:
                Intent intent_7 = new Intent(activity, DimensionDiagnoseExplainActivity.class);
                startActivity(intent_7);
                break;
            case R.id.right_icon:
                // The link is the share page with "#" followed by the Base64 of "shidaceping="
                // plus reportId. If encode throws, url stays null.
                String url = null;
                try {
                    url = "http://h5.example/share/index.html#" + encode("shidaceping=" + reportId);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                UMImage thumb = new UMImage(this, R.drawable.ic_launcher);//资源文件


                UMWeb web = new UMWeb(url);
                web.setThumb(thumb);  //缩略图
                web.setTitle("示例应用");//标题
                web.setDescription("这是我拿到的最新的评价报告，快来围观我的学业评价吧！");//描述

                // Opens the share panel for the four listed targets. umShareListener shows a toast
                // for success, failure or cancel.
                new ShareAction(activity)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .open();

                break;
            case R.id.print_report_ll:
                //通过复制链接打印报告
                if (is_pay.equals("1")) {
                    copy();
                    if (printReportDialog == null) {
                        printReportDialog = new PrintReportDialog(this, "【服务提示】", "报告打印链接复制成功，请粘贴至电脑浏览器地址栏访问，并进行打印。");
                        printReportDialog.setClicklistener(new PrintReportDialog.ClickListenerInterface() {

                            @Override
                            public void doCancel() {
                                printReportDialog.dismiss();
                            }
                        });
                        printReportDialog.show();
                    } else {
                        printReportDialog.show();
                    }
                } else if (is_pay.equals("2")) {
                    if (pay_type.equals("1") || pay_type.equals("5")) {//付费
                        showTypeStr = "打印报告";
                        showTickerDialog();
                    } else if (pay_type.equals("2")) {//授权查看
                        dialogContent = "该报告为授权查看报告，报告内打印报告部分需要学校授权才可查看，点击 <font color=\"#25B1C7\">“请求授权”</font> 等待学校授权后查看。";
                        initDialog("【服务提示】", dialogContent, "学校授权中...");
                    }

                } else {
                    if (pay_type.equals("2")) {
                        dialogContent = dialogContent.replace("报告内模糊", "打印报告");
                        paymentDialog.setContent(dialogContent);
                        paymentDialog.show();
                        dialogContent = dialogContent.replace("打印报告", "报告内模糊");
                    } else if (pay_type.equals("1") || pay_type.equals("5")) {
                        showTypeStr = "打印报告";
                        showTickerDialog();
                    }
                }
                break;
            case R.id.txt_call:
                call();
                break;

            case R.id.txt_buy:
                showPaypop(view);
                break;
        }
    }

    /*初始化付款弹窗*/
    public void initPayPopup() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(
                activity).inflate(R.layout.popup_pay, null);
        RelativeLayout rlCenter = (RelativeLayout) view.findViewById(R.id.rl_cencter);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlCenter.getLayoutParams();
        TextView txtSingleBuy = (TextView) view.findViewById(R.id.txt_single_buy);
        TextView txtTimeBuy = (TextView) view.findViewById(R.id.txt_time_buy);

        if (hasTimeBuy) {
            params.height = (int) ResourcesUtils.getDimen(activity, R.dimen.dp80);
            txtTimeBuy.setVisibility(View.VISIBLE);
            txtSingleBuy.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, R.drawable.bottom_grey_border));

        } else {
            params.height = (int) ResourcesUtils.getDimen(activity, R.dimen.dp30);
            txtTimeBuy.setVisibility(View.GONE);
            txtSingleBuy.setBackgroundColor(ResourcesUtils.getColor(activity, R.color.white));
        }
        rlCenter.setLayoutParams(params);

        // Focusable popup with a transparent background, so touches outside it dismiss it.
        // measure(0, 0) sizes the content with unspecified specs.
        payPop = new PopupWindow(view, payPopWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        view.measure(0, 0);
        payPop.setOutsideTouchable(true);
        payPop.setBackgroundDrawable(new ColorDrawable(0));
        payPop.setFocusable(true);
        payPop.setTouchable(true);
        // Single purchase opens OrderDetailNewActivity with the report id and grade.
        txtSingleBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPop.dismiss();
                Intent intent = new Intent(activity, OrderDetailNewActivity.class);
                intent.putExtra("reportId", reportId);
                intent.putExtra(GREAD, reportGread);
                startActivity(intent);
            }
        });
        // payFlag "2" dismisses the popup and lists paid reports. "1" opens NewAccountActivity
        // without dismissing it. Any other value does nothing.
        txtTimeBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                if (payFlag.equals("2")) {
                    payPop.dismiss();
                    Intent intent = new Intent(activity, ReportPayedListActivity.class);
                    intent.putExtra(REPORT_ID, reportId);
                    startActivity(intent);

                } else if (payFlag.equals("1")) {
                    Intent intentAdd = new Intent(activity, NewAccountActivity.class);
                    if (patrichFlag != null && patrichFlag.equals("patriach")) {
                        intentAdd.putExtra(NewAccountActivity.KEY, "patrich");
                    }
                    startActivity(intentAdd);
                }
            }
        });
    }

    /**
     * Reused buffer for the tapped view's screen coordinates.
     */
    private int[] location = new int[2];

    /**
     * Places the popup above the tapped view at y = view top − (btnHeight + dp10). For example, a
     * view at y = 1800 px with btnHeight 300 px and dp10 = 30 px shows it at 1470.
     */
    public void showPaypop(View v) {
        if (payPop == null) {
            initPayPopup();
        }
        v.getLocationOnScreen(location);
        if (!hasTimeBuy) {
            btnHeight = (int) ResourcesUtils.getDimen(activity, R.dimen.dp50);
        }
        payPop.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - (btnHeight + (int) ResourcesUtils.getDimen(activity, R.dimen.dp10)));
    }

    //打电话
    PromptDialog dialogCall;

    /**
     * On API 23 and later, without CALL_PHONE the permission is requested with code 1 and the
     * dialog waits for onRequestPermissionsResult. Otherwise the dialog is built once and shown.
     */
    void call() {
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            if (dialogCall == null) {
                initCallDialog();
            }
            dialogCall.show();
        }
    }

    //动态获取权限后回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches call's request. If granted, the call dialog is shown as call would have
        // done; if denied, a toast reports the failure.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (dialogCall == null) {
                        initCallDialog();
                    }
                    dialogCall.show();
                } else {
                    // permission denied, boo! Disable the functionality that depends on this permission.
                    Toast.makeText(activity, "授权失败！", Toast.LENGTH_LONG).show();
                }
                return;
        }
    }

    /**
     * Confirm closes the prompt and starts ACTION_CALL with a tel: URI, which needs the CALL_PHONE
     * permission checked in call.
     */
    public void initCallDialog() {
        dialogCall = new PromptDialog(activity, R.string.prompt_dialog_title,
                "是否要拨打客服电话000-00000000？", R.string.tips_12, R.string.tips_18);
        dialogCall.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialogCall.cancel();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-00000000"));
                startActivity(intent);
            }

            @Override
            public void doCancel() {
                dialogCall.cancel();
            }
        });

    }

    /**
     * Only reports the share outcome with a toast. The start callback does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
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

//--------付费问题-----------//

    Dialog tickerDialog;
    TextView helpContentTv;
    /**
     * Section name placed in the fee notice. Callers set it before showTickerDialog.
     */
    public String showTypeStr = "";

    /**
     * Builds the dialog on first use: centred, cancelable, with only the acknowledge button. Its
     * text is refreshed from showTypeStr on every show.
     */
    private void showTickerDialog() {
        if (tickerDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_student_report_tips, null);
            tickerDialog = new Dialog(activity, R.style.MyChooseDialogStyle);
            tickerDialog.setCancelable(true);
            tickerDialog.setCanceledOnTouchOutside(true);
            tickerDialog.setContentView(view, new LinearLayout.LayoutParams(ResourcesUtils.getDimen(activity, R.dimen.dp300), LinearLayout.LayoutParams.WRAP_CONTENT));
            //dialog显示在屏幕中间
            Window window = tickerDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);

            TextView title_tv = (TextView) view.findViewById(R.id.title);
            helpContentTv = (TextView) view.findViewById(R.id.content);
            TextView submit_action_tv = (TextView) view.findViewById(R.id.submit_action);
            ImageView cancel_action = (ImageView) view.findViewById(R.id.cancel_action);
            helpContentTv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_333));
            title_tv.setText("【服务提示】");
            submit_action_tv.setText("已了解");
            cancel_action.setVisibility(View.GONE);
            submit_action_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tickerDialog.dismiss();
                }
            });
        }
        setTickerContent();
        tickerDialog.show();
    }

    /**
     * The null check covers calls made before showTickerDialog has inflated the content view.
     */
    public void setTickerContent() {
        if (helpContentTv != null) {
            helpContentTv.setText("该报告为收费报告，报告内" + showTypeStr + "部分需要付费查看。");
        }
    }

    /**
     * Puts printUrl on the system clipboard as plain text.
     */
    private void copy() {
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(printUrl);
    }

    /**
     * A WXEvent with getIsPay() 1 marks the report paid, clears the lists and reloads. Because
     * is_chart_blured is then true, getData calls judgeIsPay and the charts are revealed. The
     * payment dialog does not reappear, because is_dialog_showed is already set.
     */
    @Subscribe
    public void onEventMainThread(WXEvent event) {
        if (event.getIsPay() == 1) {
            is_pay = "1";
            refreshData();
            getData();
        }
    }
}
