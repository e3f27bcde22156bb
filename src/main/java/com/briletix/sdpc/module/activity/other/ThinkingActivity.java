/*
 * Shows one report's "thinking" dimension (dimension 4) as a header of charts and score tables
 * above a list of per-indicator entries, covering the student, parent and teacher views selected
 * by pageType. start builds the header and list, then getDetailReport posts the report request;
 * its success handler fills knowledgeChartEntityList and drives the tables, the radar or bar
 * chart, the glossary request and the mask overlays in a fixed order. The fields is_pay,
 * payer_type and pay_type come from that response. setMaskView, setHeight and MyOnClickListener
 * all branch on them to choose which mask covers unpaid or unauthorised content. Payment flows go
 * through preOrder and payYearInfo, and a WXEvent clears all accumulated lists and reloads the
 * report.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.GlossaryEntity;
import com.briletix.sdpc.bean.entity.KnowledgeChartEntity;
import com.briletix.sdpc.event.WXEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.SkillAdapter;
import com.briletix.sdpc.utils.animation.ViewExpandAnimation;
import com.briletix.sdpc.utils.common.DensityUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.GlossaryDialog;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.PaymentDialog;
import com.briletix.sdpc.view.PermissionDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;

public class ThinkingActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;

    /**
     * Radar chart inside the header view, used when the report has three or more indicators.
     */
    RadarChart mChart;
    /**
     * Bar chart inside the header view, used when the report has one or two indicators.
     */
    BarChart barchart;
    /**
     * Inflated header that holds both charts and the tables; it is added to thinking_lv as a list
     * header, and setMaskView and setHeight measure it.
     */
    private View view;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    @BindView(R.id.thinking_lv)
    MyListView thinking_lv;
    /**
     * List adapter built over knowledgeChartEntityList, so it must be notified whenever that list
     * is filled or cleared.
     */
    private SkillAdapter adapter;
    /**
     * Indicator names in response order, one per chart axis position; both axis formatters index
     * into this list.
     */
    ArrayList<String> mActivities = new ArrayList<>();
    /**
     * Radar chart's first data set: average score rates in the radar case, the student's score
     * rates in the bar case; setData gives the chart this list, which is still empty at that
     * point.
     */
    ArrayList<RadarEntry> entries1 = new ArrayList<>();
    /**
     * Radar chart's second data set, filled with the opposite rate from entries1: the student's
     * score rate for radar, the average rate for bar.
     */
    ArrayList<RadarEntry> entries2 = new ArrayList<>();
    /**
     * One entry per element of the response's "pub" array, appended in order; the tables, charts
     * and adapter all read from this list.
     */
    private List<KnowledgeChartEntity> knowledgeChartEntityList = new ArrayList<>();
    @BindView(R.id.bottom_tv)
    TextView bottom_tv;
    /**
     * Dialog shown together with the school authorisation request; its only action is to close
     * itself.
     */
    private PermissionDialog confirmDialog;
    /**
     * Yearly payment dialog; payYearInfo sets its text and confirming it starts preOrder.
     */
    private PaymentDialog paymentDialog;
    @BindView(R.id.mask_layer_ll_1)
    LinearLayout mask_layer_ll_1;
    @BindView(R.id.mask_layer_ll_2)
    LinearLayout mask_layer_ll_2;
    @BindView(R.id.mask_layer_ll_3)
    LinearLayout mask_layer_ll_3;
    @BindView(R.id.mask_layer_ll_4)
    LinearLayout mask_layer_ll_4;
    @BindView(R.id.mask_layer_ll_5)
    LinearLayout mask_layer_ll_5;
    @BindView(R.id.mask_layer_ll_6)
    LinearLayout mask_layer_ll_6;
    @BindView(R.id.sv)
    ScrollView sv;

    /**
     * Ensures the global-layout listener in setMaskView runs setHeight once; setMaskView resets it
     * to false each time a new listener is registered.
     */
    private boolean flag = false;
    private String reportId;//上级接口需要参数
    private int pageType;//1 为学生端 2为家长端 3为老师端
    /**
     * Payment state read from the report response: "0" is masked, "1" shows everything, "2" is the
     * pending-authorisation state that applyAuthorise switches to on success.
     */
    private String is_pay;
    /**
     * Only read for pageType 1 and 2; "1" selects the pay-to-view masks, while "2" or "3" selects
     * the school authorisation masks.
     */
    private String payer_type;
    private int reportType;//主要用于老师端传递

    /**
     * Screen metrics used only to size the measure spec for child_layout.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Collapsible container for the sub-indicator table; MyOnClickListener expands and collapses
     * it.
     */
    LinearLayout child_layout;
    View childrenView;
    /**
     * child
     */
    TextView child_1_tv;
    TextView child_2_tv;
    TextView child_3_tv;
    TextView child_4_tv;
    TextView child_5_tv;
    TextView child_6_tv;
    TextView child_7_tv;
    TextView child_8_tv;
    TextView child_9_tv;
    TextView child_10_tv;
    TextView child_11_tv;
    TextView child_12_tv;
    TextView child_13_tv;
    TextView child_14_tv;
    TextView child_15_tv;
    /**
     * header
     */
    TextView thinking_1_tv;
    TextView thinking_2_tv;
    TextView thinking_3_tv;
    TextView thinking_4_tv;
    TextView thinking_5_tv;
    TextView thinking_6_tv;
    TextView thinking_7_tv;
    TextView thinking_8_tv;
    TextView thinking_9_tv;
    TextView thinking_10_tv;
    TextView thinking_11_tv;
    TextView thinking_12_tv;

    LinearLayout thinking_1_ll;
    LinearLayout thinking_2_ll;
    LinearLayout thinking_3_ll;
    LinearLayout child_1_ll;
    LinearLayout child_2_ll;
    LinearLayout child_3_ll;

    LinearLayout buttonPanel;
    TextView buttonPanel_tv;
    /**
     * Arrow icon placed to the right of buttonPanel_tv after each expand or collapse animation.
     */
    private Drawable drawable;
    /**
     * 词汇解释相关
     */
    private GlossaryDialog dialog;
    ImageView glossary_iv;
    /**
     * Comma-separated pub_index values built in getDetailReport and sent by getPubComments, e.g.
     * ids 11, 12, 13 give "11,12,13".
     */
    private String pubIdStr = "";//公共指标id
    /**
     * Name/comment pairs from getPubComments that the glossary dialog lists.
     */
    private List<GlossaryEntity> glossaryEntityList = new ArrayList<>();
    private boolean open_state = false;   //判断是否展开，true展开，false关闭

    /**
     * "1" means a per-report payment and "4" a yearly payment; it chooses the preOrder endpoint
     * and what the mask click does.
     */
    private String pay_type;
    @BindView(R.id.authorization_tips_tv)
    TextView authorization_tips_tv;

    @Override
    protected int getLayoutResId() {
        // Layout that holds the title, list, scroll view, bottom button, error panel and the six
        // mask layers bound above.
        return R.layout.activity_thinking;
    }

    @Override
    protected void start() {
        title.setText("思维检测结果");
        // The report id is sent as "appReportId" or "reportId", depending on the endpoint.
        reportId = getIntent().getStringExtra("reportId");
        // pageType defaults to 1 when the extra is missing; reportType is read only for the
        // teacher view and defaults to 1.
        pageType = getIntent().getIntExtra("pageType", 1);
        if (pageType == 3) {
            reportType = getIntent().getIntExtra("reportType", 1);
        }
        initDialog();
        // The header view must exist before addHeaderView below; the report request is sent last,
        // so its callback finds the adapter, charts and dialogs ready.
        initHeader();
        adapter = new SkillAdapter(this, knowledgeChartEntityList);
        // The header is added before setAdapter, so it scrolls with the list as its first row.
        thinking_lv.addHeaderView(view);
        thinking_lv.setAdapter(adapter);
        // Opens the summary screen for the same report; the "dimension" value "4" matches the
        // dimension this screen requests.
        bottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ThinkingActivity.this, SummaryActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("pageType", pageType);
                if (pageType == 3) {
                    intent.putExtra("reportType", reportType);
                }
                intent.putExtra("dimension", "4");
                startActivity(intent);
            }
        });
        //网络请求
        getDetailReport();
    }

    /**
     * 初始化分析图视图
     */
    private void initHeader() {
        // Builds the header: it finds the chart and panel views, sets up both charts while they
        // are still empty, attaches the collapsed sub-indicator table and wires the glossary
        // dialog.
        view = View.inflate(this, R.layout.thinking_header, null);
        glossary_iv = (ImageView) view.findViewById(R.id.glossary_iv);
        mChart = (RadarChart) view.findViewById(R.id.chart1);
        barchart = (BarChart) view.findViewById(R.id.barchart);
        child_layout = (LinearLayout) view.findViewById(R.id.child_layout);
        buttonPanel = (LinearLayout) view.findViewById(R.id.buttonPanel);
        buttonPanel_tv = (TextView) view.findViewById(R.id.buttonPanel_tv);

        initHeaderViews(view);
        initChart();
        initBarChart();

        // The widthSpec below uses EXACTLY mode at the screen width minus 10 dp, and the height
        // spec 0 leaves the height unconstrained, so getMeasuredHeight gives the table's full
        // natural height before it is ever laid out.
        displayMetrics = getResources().getDisplayMetrics();
        childrenView = getLayoutInflater().inflate(R.layout.scoring_average_thinking_layout, null);
        initChildHeaderViews(childrenView);
        child_layout.addView(childrenView);
        //Measure child layout
        int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (displayMetrics.widthPixels
                - 10 * displayMetrics.density), View.MeasureSpec.EXACTLY);
        child_layout.measure(widthSpec, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child_layout.getLayoutParams();
        // A negative bottom margin equal to the measured height pulls the table fully up and out
        // of view; for example, a measured height of 600 px gives a margin of -600.
        params.bottomMargin = -(child_layout.getMeasuredHeight());
        child_layout.setVisibility(View.GONE);

        // The expand toggle stays unclickable until getDetailReport succeeds, because
        // MyOnClickListener reads is_pay and payer_type, which are null before then.
        buttonPanel.setOnClickListener(new MyOnClickListener(child_layout));
        buttonPanel.setClickable(false);
        /**
         * 词汇解释框
         */
        if (dialog == null) {
            // Created once with the heading text for this dimension; getPubComments later replaces
            // its list of indicator explanations.
            dialog = new GlossaryDialog(this, glossaryEntityList,
                    "思维", "指人脑对客观现实的概括的、间接的反映,是认识过程的高级阶段。");
        }
        //设置完成和取消按钮的监听
        dialog.setClicklistener(new GlossaryDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {

            }

            @Override
            public void doCancel() {
                dialog.cancel();
            }
        });
        glossary_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
    }

    /**
     * 初始化提示dialog
     */
    private void initDialog() {
        // Creates both dialogs up front, so mask click handlers and payYearInfo can use them as
        // soon as the report arrives.
        confirmDialog = new PermissionDialog(this);
        confirmDialog.setClicklistener(new PermissionDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }
        });
        //支付Dialog
        paymentDialog = new PaymentDialog(this);
        paymentDialog.setClicklistener(new PaymentDialog.ClickListenerInterface() {
            // Confirming the yearly payment prompt starts the pre-order request; the order detail
            // screen opens from that request's success handler.
            @Override
            public void doConfirm() {
                preOrder();
                paymentDialog.dismiss();
            }

            @Override
            public void doCancel() {
                paymentDialog.dismiss();
            }
        });
    }

    /**
     * 申请学校授权分析接口
     *
     * @param reportId 报告Id
     */
    public void applyAuthorise(String reportId) {
        // Posts a school authorisation request for the report. On status "0" the page switches to
        // the pending state without refetching: is_pay becomes "2" and setMaskView swaps the
        // authorisation mask for the pending mask. Otherwise the server's msg is shown. The
        // loading dialog is closed on both success and failure.
        showLoadDialog();
        String url = "https://api.report-service.example/student/test/applyAuthorise/verson-2.shtml";
        OkHttpClient.Builder client = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, client, new JsonHttpRequestCallback() {
            //请求成功
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {//请求授权进入待授权状态
                    is_pay = "2";
                    setMaskView();
                    Toast.makeText(ThinkingActivity.this, "请求授权成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ThinkingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            //请求失败
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 预支付
     */
    private void preOrder() {
        showLoadDialog();
        String url = "";
        if (pay_type.equals("1")) {
            url = "https://api.report-service.example/pay/index/preOrder/verson-2.shtml";
        } else if (pay_type.equals("4")) {
            url = "https://api.report-service.example/pay/index/preOrderYear";
        }
        OkHttpClient.Builder client = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, client, new JsonHttpRequestCallback() {
            //请求成功
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {//返回正常
                    JSONObject data = jsonObject.getJSONObject("data");
                    Intent intent = new Intent(ThinkingActivity.this, OrderDetailActivity.class);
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
                    Toast.makeText(ThinkingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            //请求失败
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                Toast.makeText(ThinkingActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 初始化分析图
     *
     * @param view
     */
    private void initHeaderViews(View view) {
        /**
         * header
         */
        thinking_1_tv = (TextView) view.findViewById(R.id.thinking_1_tv);
        thinking_2_tv = (TextView) view.findViewById(R.id.thinking_2_tv);
        thinking_3_tv = (TextView) view.findViewById(R.id.thinking_3_tv);
        thinking_4_tv = (TextView) view.findViewById(R.id.thinking_4_tv);
        thinking_5_tv = (TextView) view.findViewById(R.id.thinking_5_tv);
        thinking_6_tv = (TextView) view.findViewById(R.id.thinking_6_tv);
        thinking_7_tv = (TextView) view.findViewById(R.id.thinking_7_tv);
        thinking_8_tv = (TextView) view.findViewById(R.id.thinking_8_tv);
        thinking_9_tv = (TextView) view.findViewById(R.id.thinking_9_tv);
        thinking_10_tv = (TextView) view.findViewById(R.id.thinking_10_tv);
        thinking_11_tv = (TextView) view.findViewById(R.id.thinking_11_tv);
        thinking_12_tv = (TextView) view.findViewById(R.id.thinking_12_tv);

        thinking_1_ll = (LinearLayout) view.findViewById(R.id.thinking_1_ll);
        thinking_2_ll = (LinearLayout) view.findViewById(R.id.thinking_2_ll);
        thinking_3_ll = (LinearLayout) view.findViewById(R.id.thinking_3_ll);
    }

    /**
     * 初始化child分析图
     *
     * @param childrenView
     */
    private void initChildHeaderViews(View childrenView) {
        /**
         * child
         */
        child_1_tv = (TextView) childrenView.findViewById(R.id.child_1_tv);
        child_2_tv = (TextView) childrenView.findViewById(R.id.child_2_tv);
        child_3_tv = (TextView) childrenView.findViewById(R.id.child_3_tv);
        child_4_tv = (TextView) childrenView.findViewById(R.id.child_4_tv);
        child_5_tv = (TextView) childrenView.findViewById(R.id.child_5_tv);
        child_6_tv = (TextView) childrenView.findViewById(R.id.child_6_tv);
        child_7_tv = (TextView) childrenView.findViewById(R.id.child_7_tv);
        child_8_tv = (TextView) childrenView.findViewById(R.id.child_8_tv);
        child_9_tv = (TextView) childrenView.findViewById(R.id.child_9_tv);
        child_10_tv = (TextView) childrenView.findViewById(R.id.child_10_tv);
        child_11_tv = (TextView) childrenView.findViewById(R.id.child_11_tv);
        child_12_tv = (TextView) childrenView.findViewById(R.id.child_12_tv);
        child_13_tv = (TextView) childrenView.findViewById(R.id.child_13_tv);
        child_14_tv = (TextView) childrenView.findViewById(R.id.child_14_tv);
        child_15_tv = (TextView) childrenView.findViewById(R.id.child_15_tv);

        child_1_ll = (LinearLayout) childrenView.findViewById(R.id.child_1_ll);
        child_2_ll = (LinearLayout) childrenView.findViewById(R.id.child_2_ll);
        child_3_ll = (LinearLayout) childrenView.findViewById(R.id.child_3_ll);
    }

    /**
     * 获取分析报告数据
     */
    private void getDetailReport() {
        showLoadDialog();
        String url = "";
        OkHttpClient.Builder client = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        if (pageType == 1 || pageType == 2) {
            url = "https://api.report-service.example/student/report/detailReport/verson-2.shtml";
            params.addFormDataPart("appReportId", reportId);
        } else if (pageType == 3) {
            url = "https://api.report-service.example/teacher/test/detailReport";
            params.addFormDataPart("reportId", reportId);
            params.addFormDataPart("type", reportType);
        }
        params.addFormDataPart("dimension", 4);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, client, new JsonHttpRequestCallback() {
            //请求成功
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {//返回正常
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Payer and pay type come only in the student/parent response; for the teacher
                    // view they stay null, and every later branch checks pageType before reading
                    // them.
                    is_pay = data.getString("is_pay");
                    if (pageType == 1 || pageType == 2) {
                        payer_type = data.getString("payer_type");
                        pay_type = data.getString("pay_type");
                        // The yearly prompt text is fetched now, so it is ready before a mask
                        // click can show paymentDialog.
                        if (pay_type.equals("4")) {
                            payYearInfo();
                        }
                    }
                    JSONArray pub = data.getJSONArray("pub");
                    for (int i = 0; i < pub.size(); i++) {
                        JSONObject object = pub.getJSONObject(i);
                        KnowledgeChartEntity entity = new KnowledgeChartEntity();
                        entity.setAverage_score_rate(object.getString("average_score_rate"));
                        entity.setDimension(object.getString("dimension"));
                        entity.setFull_score(object.getString("full_score"));
                        entity.setLower_quartile_score_rate(object.getString("lower_quartile_score_rate"));
                        // The evaluation text is blanked while unpaid, copied when fully paid, and
                        // left unset for is_pay "2".
                        if (is_pay.equals("0")) {
                            entity.setPj("");
                        } else if (is_pay.equals("1")) {
                            entity.setPj(object.getString("pj"));
                        }
                        entity.setPub_index(object.getString("pub_index"));
                        entity.setPub_index_name(object.getString("pub_index_name"));
                        entity.setScore(object.getString("score"));
                        entity.setScore_rate(object.getString("score_rate"));
                        entity.setStandard_score_rate(object.getString("standard_score_rate"));
                        entity.setUpper_quartile_score_rate(object.getString("upper_quartile_score_rate"));
                        entity.setAverage_score(object.getString("average_score"));
                        knowledgeChartEntityList.add(entity);
                        // Joins ids with commas and no trailing comma: each element but the last
                        // adds "id,", and the last adds just "id".
                        if (i < pub.size() - 1) {
                            pubIdStr = pubIdStr + object.getString("pub_index") + ",";
                        } else if (i == pub.size() - 1) {
                            pubIdStr = pubIdStr + object.getString("pub_index");
                        }
                    }
                    // The steps below run in this order: tables and charts read the finished list,
                    // getPubComments needs the complete pubIdStr, and the expand toggle and
                    // content only become usable once is_pay is known.
                    adapter.notifyDataSetChanged();
                    initHeaderData();
                    notifyChart();
                    getPubComments();
                    setMaskView();
                    buttonPanel.setClickable(true);
                    sv.setVisibility(View.VISIBLE);
                    bottom_tv.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(ThinkingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                cancelLoadDialog();
            }

            //请求失败
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    /**
     * 获取年度付费弹窗信息
     */
    private void payYearInfo() {
        String url = "https://api.report-service.example/student/report/payYearInfo";
        OkHttpClient.Builder client = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, client, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {//返回正常
                    JSONObject data = jsonObject.getJSONObject("data");
                    String content = "";
                    if (data.getString("can_pay").equals("0")) {
                        if (pageType == 1) {
                            content = "系统检测到您的学籍号 <font color=\"#FF5C28\">" + data.getString("student_id")
                                    + "</font> 在 <font color=\"#FF5C28\">" + data.getString("begin_time") +
                                    "-" + data.getString("end_time") + "</font> 内的报告为付费报告，此期间截止目前试达测评已在此学籍号下为您出具了 <font color=\"#FF5C28\">"
                                    + data.getString("count") + "份</font> 报告，现在付费时间已过，您无法下载或查看这部分报告的详情，如需下载或查看，需要在线支付 <font color=\"#FF5C28\">"
                                    + data.getString("price") + "元</font> 的报告购买费，一旦支付，平台将不予退还。";
                        } else if (pageType == 2) {
                            content = "系统检测到您孩子的学籍号 <font color=\"#FF5C28\">" + data.getString("student_id")
                                    + "</font> 在 <font color=\"#FF5C28\">" + data.getString("begin_time") +
                                    "-" + data.getString("end_time") + "</font> 内的报告为付费报告，此期间截止目前试达测评已经在此学籍号下为TA出具了 <font color=\"#FF5C28\">"
                                    + data.getString("count") + "份</font> 报告，现在付费时间已过，您无法下载或查看这部分报告的详情，如需下载或查看，需要在线支付 <font color=\"#FF5C28\">"
                                    + data.getString("price") + "元</font> 的报告购买费，一旦支付，平台将不予退还。";
                        }
                    } else if (data.getString("can_pay").equals("1")) {
                        if (pageType == 1) {
                            content = "系统检测到您的学籍号 <font color=\"#FF5C28\">" + data.getString("student_id")
                                    + "</font> 在 <font color=\"#FF5C28\">" + data.getString("begin_time") +
                                    "-" + data.getString("end_time") + "</font> 内的报告为付费报告，此期间截止目前试达测评已在此学籍号下为您出具了 <font color=\"#FF5C28\">"
                                    + data.getString("count") + "份</font> 报告，您只需要在线支付 <font color=\"#FF5C28\">"
                                    + data.getString("price") + "元</font>  的报告购买费，即可下载和查看此期间内所有的报告详情。一旦支付，平台将不予退还。";
                        } else if (pageType == 2) {
                            content = "系统检测到您孩子的学籍号 <font color=\"#FF5C28\">" + data.getString("student_id")
                                    + "</font> 在<font color=\"#FF5C28\">" + data.getString("begin_time") +
                                    "-" + data.getString("end_time") + "</font> 内的报告为付费报告，此期间截止目前试达测评已经在此学籍号下为TA出具了 <font color=\"#FF5C28\">"
                                    + data.getString("count") + "份</font> 报告，您只需要在线支付 <font color=\"#FF5C28\">"
                                    + data.getString("price") + "元</font> 的报告购买费，即可下载和查看此期间内所有的报告详情。一旦支付，平台将不予退还。";
                        }
                    }
                    paymentDialog.setContent(content);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });

    }

    /**
     * @description 给各个模块设置遮盖物
     */
    private void setMaskView() {
        // Rebuilds the overlays from the current payment state. It first hides all six masks, then
        // shows at most one, chosen by is_pay, pageType and payer_type, and sets whether the
        // scroll view may scroll. Because applyAuthorise calls it again after changing is_pay,
        // every mask has to be hidden first, or the old one would stay visible.
        flag = false;
        mask_layer_ll_1.setVisibility(View.GONE);
        mask_layer_ll_2.setVisibility(View.GONE);
        mask_layer_ll_3.setVisibility(View.GONE);
        mask_layer_ll_4.setVisibility(View.GONE);
        mask_layer_ll_5.setVisibility(View.GONE);
        mask_layer_ll_6.setVisibility(View.GONE);

        if (!is_pay.equals("1")) {
            if (pageType == 1 || pageType == 2) {
                if (is_pay.equals("0")) {
                    if (payer_type.equals("1")) {
                        if (pageType == 1) {
                            // The student (mask 1) and parent (mask 2) views each have their own
                            // pay mask; a tap either pre-orders a single report or opens the
                            // yearly payment prompt.
                            mask_layer_ll_1.setVisibility(View.VISIBLE);
                            mask_layer_ll_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (pay_type.equals("1")) {
                                        preOrder();
                                    } else if (pay_type.equals("4")) {
                                        paymentDialog.show();
                                    }
                                }
                            });
                        } else if (pageType == 2) {
                            mask_layer_ll_2.setVisibility(View.VISIBLE);
                            mask_layer_ll_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (pay_type.equals("1")) {
                                        preOrder();
                                    } else if (pay_type.equals("4")) {
                                        paymentDialog.show();
                                    }
                                }
                            });
                        }
                    } else if (payer_type.equals("2") || payer_type.equals("3")) {
                        if (pageType == 1) {
                            authorization_tips_tv.setText("该部分为学校授权内容，学校授权后，你可以查看\n本次测验的详细分析、指导建议以及相对应的针对性练习");
                        } else if (pageType == 2) {
                            authorization_tips_tv.setText("该部分为学校授权内容，学校授权后，您可以查看孩子\n本次测验的详细分析以及指导建议，同时您的孩子还可以\n看到相对应的针对性练习");
                        }
                        mask_layer_ll_3.setVisibility(View.VISIBLE);
                        mask_layer_ll_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The authorisation request and the confirmation dialog start
                                // together, so the dialog appears without waiting for the server's
                                // reply.
                                applyAuthorise(reportId);
                                confirmDialog.show();
                            }
                        });
                    }
                } else if (is_pay.equals("2")) {
                    if (payer_type.equals("1")) {
                        mask_layer_ll_5.setVisibility(View.VISIBLE);
                        mask_layer_ll_5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else if (payer_type.equals("2") || payer_type.equals("3")) {
                        mask_layer_ll_4.setVisibility(View.VISIBLE);
                        mask_layer_ll_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                }
            } else if (pageType == 3) {
                mask_layer_ll_6.setVisibility(View.VISIBLE);
                mask_layer_ll_6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            // Returning true consumes every touch on the scroll view, which stops it scrolling
            // while a mask is in place.
            sv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            //设置遮盖物的高度
            final ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (!flag) {
                        setHeight();
                        flag = !flag;
                    }
                }
            });
        } else {
            // When everything is paid, touches pass through again, so a mask-time listener from an
            // earlier call no longer blocks scrolling.
            sv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    /**
     * Chooses the chart type by indicator count: three or more fill the radar data (average in
     * entries1, student rate in entries2), while one or two fill the same lists the other way
     * round and draw the bar chart instead. In both cases the axis labels go into mActivities. The
     * lists are only appended to, so callers must clear them before refilling, as
     * onEventMainThread does.
     */
    private void notifyChart() {
        if (knowledgeChartEntityList.size() > 2) {
            for (int i = 0; i < knowledgeChartEntityList.size(); i++) {
                entries1.add(new RadarEntry(Float.parseFloat(knowledgeChartEntityList.get(i).getAverage_score_rate())));
                entries2.add(new RadarEntry(Float.parseFloat(knowledgeChartEntityList.get(i).getScore_rate())));
                mActivities.add(knowledgeChartEntityList.get(i).getPub_index_name());
            }

            mChart.setVisibility(View.VISIBLE);
            barchart.setVisibility(View.GONE);


            mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Maps a radar axis position back to its indicator name; with four indicators,
                    // positions 0 to 3 give names 0 to 3, and the modulo keeps any larger value
                    // inside the list.
                    return mActivities.get((int) value % mActivities.size());
                }
            });

            mChart.notifyDataSetChanged();

        } else {
            for (int i = 0; i < knowledgeChartEntityList.size(); i++) {
                entries2.add(new RadarEntry(Float.parseFloat(knowledgeChartEntityList.get(i).getAverage_score_rate())));
                entries1.add(new RadarEntry(Float.parseFloat(knowledgeChartEntityList.get(i).getScore_rate())));
                mActivities.add(knowledgeChartEntityList.get(i).getPub_index_name());
            }
            mChart.setVisibility(View.GONE);
            barchart.setVisibility(View.VISIBLE);
            initBarChartData();
        }

    }

    /**
     * Sets up the bar chart's fixed appearance: no touch, zoom, legend, description or right axis,
     * x labels at the bottom, and a left axis fixed from 0 to 100 with two labels to match
     * percentage rates.
     */
    private void initBarChart() {
        barchart.getDescription().setEnabled(false);
        // scaling can now only be done on x- and y-axis separately
        barchart.setPinchZoom(false);
        barchart.setTouchEnabled(false);
        barchart.setDrawBarShadow(false);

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
        leftAxis.setAxisMinimum(0);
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
        barchart.getAxisLeft().setAxisMinimum(0);
        barchart.getAxisLeft().setAxisMaximum(100f);
        barchart.getAxisLeft().setDrawGridLines(false);
        barchart.getAxisLeft().setLabelCount(2);

        barchart.getDescription().setEnabled(false);


        // The animation runs over 1 s on x and 2 s on y.
        barchart.animateXY(1000, 2000);
    }

    /**
     * Builds two grouped bar sets, the student's score rate in blue and the average rate in
     * yellow, one group per indicator at x = 1, 2, .... When the chart already has data, as after
     * a reload, it replaces the values of sets 0 and 1 instead of creating new sets.
     */
    private void initBarChartData() {
        float groupSpace = 0.3f;
        float barSpace = 0.175f;
        // Two sets of (0.175 + 0.175) plus 0.3 spacing give a group width of 1.0, so each
        // indicator group takes exactly one x unit.
        float barWidth = 0.175f;

        int groupCount = knowledgeChartEntityList.size();
        int startYear = 1;
        // With two indicators, x runs over 1 and 2 and endYear is 3; the list index is i -
        // startYear.
        int endYear = startYear + groupCount;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int i = startYear; i < endYear; i++) {
            yVals1.add(new BarEntry(i, Float.parseFloat(knowledgeChartEntityList.get(i - startYear).getScore_rate())));
            yVals2.add(new BarEntry(i, Float.parseFloat(knowledgeChartEntityList.get(i - startYear).getAverage_score_rate())));
        }

        if (barchart.getData() != null &&
                ((BarData) barchart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            ((BarData) barchart.getData()).notifyDataChanged();
            barchart.notifyDataSetChanged();
        } else {
            BarDataSet set1, set2;


            // The set labels are never shown, because initBarChart disables the legend.
            set1 = new BarDataSet(yVals1, "Company A");
            set1.setColor(getResources().getColor(R.color.blue));

            set2 = new BarDataSet(yVals2, "Company B");
            set2.setColor(getResources().getColor(R.color.yellow_line));

            BarData data = new BarData(set1, set2);
            data.setDrawValues(false);

            barchart.setData(data);
        }

        barchart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Shifts the 1-based x value back to a list index; with two names, value 1 gives
                // index 0 and value 2 gives index 1, and adding the size first keeps value 0 from
                // going negative (it wraps to index 1).
                return mActivities.get(((int) value - 1 + mActivities.size()) % mActivities.size());
            }
        });
        // specify the width each bar should have
        barchart.getBarData().setBarWidth(barWidth);

        // restrict the x-axis range
        barchart.getXAxis().setAxisMinimum(startYear);

        // barData.getGroupWith(...) is a helper that calculates the width each group needs based on the provided parameters
        barchart.getXAxis().setAxisMaximum(startYear + barchart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // Grouping starts at startYear, so it must use the same value as the axis minimum above,
        // or the groups will not line up with the range.
        barchart.groupBars(startYear, groupSpace, barSpace);

        barchart.invalidate();
    }


    /**
     * 根据公共指标获取解释
     */
    private void getPubComments() {
        String url = "";
        OkHttpClient.Builder client = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        if (pageType == 1 || pageType == 2) {
            url = "https://api.report-service.example/student/report/pubComments/verson-2.shtml";
        } else if (pageType == 3) {
            url = "https://api.report-service.example/teacher/test/pubComments";
        }
        params.addFormDataPart("pubIdStr", pubIdStr);
        params.addFormDataPart("dimension", 4);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, client, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {//返回正常
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        GlossaryEntity entity = new GlossaryEntity();
                        entity.setName(object.getString("name"));
                        entity.setComments(object.getString("comments"));
                        glossaryEntityList.add(entity);
                    }
                    dialog.setList(glossaryEntityList);
                } else {
                    Toast.makeText(ThinkingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 遮盖物的高度
     */
    private void setHeight() {
        int[] mLocation = new int[2];
        view.getLocationOnScreen(mLocation);
        int y = mLocation[1];//头部视图在屏幕上的纵坐标
        if (is_pay.equals("0")) {//进行遮盖均设置高度
            if (pageType == 1 || pageType == 2) {
                if (payer_type.equals("1")) {
                    if (pageType == 1) {
                        RelativeLayout.LayoutParams linearParams =
                                (RelativeLayout.LayoutParams) mask_layer_ll_1.getLayoutParams();
                        linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                        mask_layer_ll_1.setLayoutParams(linearParams);
                    } else if (pageType == 2) {
                        RelativeLayout.LayoutParams linearParams =
                                (RelativeLayout.LayoutParams) mask_layer_ll_2.getLayoutParams();
                        linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                        mask_layer_ll_2.setLayoutParams(linearParams);
                    }
                } else if (payer_type.equals("2") || payer_type.equals("3")) {
                    RelativeLayout.LayoutParams linearParams =
                            (RelativeLayout.LayoutParams) mask_layer_ll_3.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                    mask_layer_ll_3.setLayoutParams(linearParams);
                }
            } else if (pageType == 3) {
                RelativeLayout.LayoutParams linearParams =
                        (RelativeLayout.LayoutParams) mask_layer_ll_6.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                mask_layer_ll_6.setLayoutParams(linearParams);
            }
        } else if (is_pay.equals("2")) {
            if (pageType == 1 || pageType == 2) {
                if (payer_type.equals("1")) {
                    RelativeLayout.LayoutParams linearParams =
                            (RelativeLayout.LayoutParams) mask_layer_ll_5.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                    mask_layer_ll_5.setLayoutParams(linearParams);
                } else if (payer_type.equals("2") || payer_type.equals("3")) {
                    RelativeLayout.LayoutParams linearParams =
                            (RelativeLayout.LayoutParams) mask_layer_ll_4.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                    mask_layer_ll_4.setLayoutParams(linearParams);
                }
            } else if (pageType == 3) {
                RelativeLayout.LayoutParams linearParams =
                        (RelativeLayout.LayoutParams) mask_layer_ll_6.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                mask_layer_ll_6.setLayoutParams(linearParams);
            }
        }
    }

    /**
     * 给分析图加载数据
     */
    private void initHeaderData() {
        for (int i = 0; i < knowledgeChartEntityList.size(); i++) {
            if (knowledgeChartEntityList.size() == 1) {
                thinking_1_ll.setVisibility(View.VISIBLE);
                thinking_2_ll.setVisibility(View.GONE);
                thinking_3_ll.setVisibility(View.GONE);

                child_1_ll.setVisibility(View.VISIBLE);
                child_2_ll.setVisibility(View.GONE);
                child_3_ll.setVisibility(View.GONE);

                thinking_1_tv.setText(knowledgeChartEntityList.get(i).getPub_index_name());
                thinking_2_tv.setText(knowledgeChartEntityList.get(i).getFull_score());
                thinking_3_tv.setText(knowledgeChartEntityList.get(i).getAverage_score());
                thinking_4_tv.setText(knowledgeChartEntityList.get(i).getScore());

                child_1_tv.setText(knowledgeChartEntityList.get(i).getPub_index_name());
                // Rates arrive without a unit, so "%" is appended; a score_rate of "85" shows as
                // "85%".
                child_2_tv.setText(knowledgeChartEntityList.get(i).getScore_rate() + "%");
                child_3_tv.setText(knowledgeChartEntityList.get(i).getUpper_quartile_score_rate() + "%");
                child_4_tv.setText(knowledgeChartEntityList.get(i).getLower_quartile_score_rate() + "%");
                child_5_tv.setText(knowledgeChartEntityList.get(i).getStandard_score_rate() + "%");
            } else if (knowledgeChartEntityList.size() == 2) {
                thinking_1_ll.setVisibility(View.VISIBLE);
                thinking_2_ll.setVisibility(View.VISIBLE);
                thinking_3_ll.setVisibility(View.GONE);

                child_1_ll.setVisibility(View.VISIBLE);
                child_2_ll.setVisibility(View.VISIBLE);
                child_3_ll.setVisibility(View.GONE);
                if (i == 0) {
                    thinking_1_tv.setText(knowledgeChartEntityList.get(i).getPub_index_name());
                    thinking_2_tv.setText(knowledgeChartEntityList.get(i).getFull_score());
                    thinking_3_tv.setText(knowledgeChartEntityList.get(i).getAverage_score());
                    thinking_4_tv.setText(knowledgeChartEntityList.get(i).getScore());

                    child_1_tv.setText(knowledgeChartEntityList.get(i).getPub_index_name());
                    child_2_tv.setText(knowledgeChartEntityList.get(i).getScore_rate() + "%");
                    child_3_tv.setText(knowledgeChartEntityList.get(i).getUpper_quartile_score_rate() + "%");
                    child_4_tv.setText(knowledgeChartEntityList.get(i).getLower_quartile_score_rate() + "%");
                    child_5_tv.setText(knowledgeChartEntityList.get(i).getStandard_score_rate() + "%");
                } else if (i == 1) {
                    thinking_5_tv.setText(knowledgeChartEntityList.get(i).getPub_index_name());
                    thinking_6_tv.setText(knowledgeChartEntityList.get(i).getFull_score());
                    thinking_7_tv.setText(knowledgeChartEntityList.get(i).getAverage_score());
                    thinking_8_tv.setText(knowledgeChartEntityList.get(i).getScore());

                    child_6_tv.setText(knowledgeChartEntityList.get(i).getPub_index_name());
                    child_7_tv.setText(knowledgeChartEntityList.get(i).getScore_rate() + "%");
                    child_8_tv.setText(knowledgeChartEntityList.get(i).getUpper_quartile_score_rate() + "%");
                    child_9_tv.setText(knowledgeChartEntityList.get(i).getLower_quartile_score_rate() + "%");
                    child_10_tv.setText(knowledgeChartEntityList.get(i).getStandard_score_rate() + "%");
                }
            } else if (knowledgeChartEntityList.size() == 3) {
                thinking_1_ll.setVisibility(View.VISIBLE);
                thinking_2_ll.setVisibility(View.VISIBLE);
                thinking_3_ll.setVisibility(View.VISIBLE);

                child_1_ll.setVisibility(View.VISIBLE);
                child_2_ll.setVisibility(View.VISIBLE);
                child_3_ll.setVisibility(View.VISIBLE);
                if (i == 0) {
                    thinking_1_tv.setText(knowledgeChartEntityList.get(i).getPub_index_name());
                    thinking_2_tv.setText(knowledgeChartEntityList.get(i).getFull_score());
                    thinking_3_tv.setText(knowledgeChartEntityList.get(i).getAverage_score());
                    thinking_4_tv.setText(knowledgeChartEntityList.get(i).getScore());

                    child_1_tv.setText(knowledgeChartEntityList.get(i).getPub_index_name());
                    child_2_tv.setText(knowledgeChartEntityList.get(i).getScore_rate() + "%");
                    child_3_tv.setText(knowledgeChartEntityList.get(i).getUpper_quartile_score_rate() + "%");
                    child_4_tv.setText(knowledgeChartEntityList.get(i).getLower_quartile_score_rate() + "%");
                    child_5_tv.setText(knowledgeChartEntityList.get(i).getStandard_score_rate() + "%");
                } else if (i == 1) {
                    thinking_5_tv.setText(knowledgeChartEntityList.get(i).getPub_index_name());
                    thinking_6_tv.setText(knowledgeChartEntityList.get(i).getFull_score());
                    thinking_7_tv.setText(knowledgeChartEntityList.get(i).getAverage_score());
                    thinking_8_tv.setText(knowledgeChartEntityList.get(i).getScore());

                    child_6_tv.setText(knowledgeChartEntityList.get(i).getPub_index_name());
                    child_7_tv.setText(knowledgeChartEntityList.get(i).getScore_rate() + "%");
                    child_8_tv.setText(knowledgeChartEntityList.get(i).getUpper_quartile_score_rate() + "%");
                    child_9_tv.setText(knowledgeChartEntityList.get(i).getLower_quartile_score_rate() + "%");
                    child_10_tv.setText(knowledgeChartEntityList.get(i).getStandard_score_rate() + "%");
                } else if (i == 2) {
                    thinking_9_tv.setText(knowledgeChartEntityList.get(i).getPub_index_name());
                    thinking_10_tv.setText(knowledgeChartEntityList.get(i).getFull_score());
                    thinking_11_tv.setText(knowledgeChartEntityList.get(i).getAverage_score());
                    thinking_12_tv.setText(knowledgeChartEntityList.get(i).getScore());

                    child_11_tv.setText(knowledgeChartEntityList.get(i).getPub_index_name());
                    child_12_tv.setText(knowledgeChartEntityList.get(i).getScore_rate() + "%");
                    child_13_tv.setText(knowledgeChartEntityList.get(i).getUpper_quartile_score_rate() + "%");
                    child_14_tv.setText(knowledgeChartEntityList.get(i).getLower_quartile_score_rate() + "%");
                    child_15_tv.setText(knowledgeChartEntityList.get(i).getStandard_score_rate() + "%");
                }
            }

        }
    }

    /**
     * Sets up the radar chart's web lines, disables touch, fixes the y range at 0 to 100 with
     * hidden labels, and attaches the still-empty data sets through setData. notifyChart fills
     * entries1 and entries2 later and tells the chart to refresh.
     */
    private void initChart() {
        mChart.getDescription().setEnabled(false);

        mChart.setWebLineWidth(1f);
        mChart.setWebColor(Color.LTGRAY);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(Color.LTGRAY);
        mChart.setWebAlpha(100);
        mChart.setTouchEnabled(false);

        setData();

        mChart.animateXY(
                1400, 1400,
                Easing.EasingOption.EaseInOutQuad,
                Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);

        xAxis.setTextColor(getResources().getColor(R.color.gray_333));

        YAxis yAxis = mChart.getYAxis();
        yAxis.setLabelCount(3, true);
        yAxis.setTextSize(9f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);


    }

    /**
     * Wraps entries1 (yellow) and entries2 (blue) in outline-only radar sets. Since notifyChart
     * puts the average in entries1 and the student's rate in entries2 for radar, the colours match
     * the bar chart: blue for the student and yellow for the average.
     */
    public void setData() {
        RadarDataSet set1 = new RadarDataSet(entries1, "Last Week");
        set1.setColor(getResources().getColor(R.color.yellow_line));
        set1.setDrawFilled(false);
        set1.setFillAlpha(180);
        set1.setLineWidth(2f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        RadarDataSet set2 = new RadarDataSet(entries2, "This Week");
        set2.setColor(getResources().getColor(R.color.blue));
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
     * 收到WXEvent后重新加载报告数据
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(WXEvent event) {
        // getDetailReport only appends to these lists and to pubIdStr, so everything it builds is
        // cleared first; without this, indicators, chart entries and glossary items would appear
        // twice after the reload.
        knowledgeChartEntityList.clear();
        pubIdStr = "";
        mActivities.clear();
        entries1.clear();
        entries2.clear();
        glossaryEntityList.clear();
        adapter.notifyDataSetChanged();
        getDetailReport();
    }

    /**
     * 展开子指标 child
     */
    class MyOnClickListener implements View.OnClickListener {
        private LinearLayout childrenLayout;

        public MyOnClickListener(LinearLayout childrenLayout) {
            this.childrenLayout = childrenLayout;
        }

        @Override
        public void onClick(View v) {
            //第一次点击则展开，第二次点击则合并
            open_state = !open_state;

            // The table was set GONE in initHeader, so it must be made visible before the first
            // expand can animate it.
            child_layout.setVisibility(View.VISIBLE);
            ViewExpandAnimation expandAnimation = null;
            if (is_pay.equals("0")) {
                if (pageType == 1 || pageType == 2) {
                    if (payer_type.equals("1")) {
                        if (pageType == 1) {
                            expandAnimation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_1);
                        } else if (pageType == 2) {
                            expandAnimation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_2);
                        }
                    } else if (payer_type.equals("2") || payer_type.equals("3")) {
                        expandAnimation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_3);
                    }
                } else if (pageType == 3) {
                    expandAnimation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_6);
                }
            } else if (is_pay.equals("2")) {
                if (pageType == 1 || pageType == 2) {
                    if (payer_type.equals("1")) {
                        expandAnimation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_5);
                    } else if (payer_type.equals("2") || payer_type.equals("3")) {
                        expandAnimation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_4);
                    }
                } else if (pageType == 3) {
                    expandAnimation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_6);
                }
            } else if (is_pay.equals("1")) {
                expandAnimation = new ViewExpandAnimation(childrenLayout);
            }
            expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    // Disabling clicks during the animation stops a second tap from flipping
                    // open_state while the table is still moving.
                    buttonPanel.setClickable(false);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (open_state) {
                        buttonPanel_tv.setText("收起");
                        drawable = getResources().getDrawable(R.drawable.arrow_blue_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buttonPanel_tv.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        buttonPanel_tv.setText("展开查看更多");
                        drawable = getResources().getDrawable(R.drawable.arrow_blue_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buttonPanel_tv.setCompoundDrawables(null, null, drawable, null);
                    }
                    buttonPanel.setClickable(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            childrenLayout.startAnimation(expandAnimation);
        }
    }

    /**
     * 页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Users whose stored identity is "1" are counted under one page name and all others under
        // the parent page name; onPause uses the same test, so each start is paired with the
        // matching end.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("ThinkingActivity");
        } else {
            MobclickAgent.onPageStart("ThinkingActivity_Patriarch");
        }
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the same page name that onResume started, following the same identity check.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("ThinkingActivity");
        } else {
            MobclickAgent.onPageEnd("ThinkingActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }
}
