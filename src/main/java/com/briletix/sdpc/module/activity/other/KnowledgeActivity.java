/*
 * Shows the result of a knowledge-point test. Report data is fetched over HTTP and fills the score
 * texts, a chart comparing score rate with average rate per dimension, and an expandable list
 * whose header view holds the charts. start must run first: it builds the dialogs, inflates the
 * header, wires the adapter and only then calls getDetailReport. That request's success callback
 * drives everything else: it fills the lists, calls notifyChart and getPubComments, may call
 * payYearInfo, and finally calls setMaskView. The mutable fields is_pay, payer_type, pay_type and
 * pageType decide which of six mask overlays covers the content, and setHeight and the expand
 * listener read them later. A WXEvent clears every accumulated list and fetches the report again.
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
import com.briletix.sdpc.bean.entity.KnowledgeEntity;
import com.briletix.sdpc.bean.entity.KnowledgeOneEntity;
import com.briletix.sdpc.event.WXEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.SimpleExpandableListViewAdapter;
import com.briletix.sdpc.utils.animation.ViewExpandAnimation;
import com.briletix.sdpc.utils.common.DensityUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.CustomExpandableListView;
import com.briletix.sdpc.view.GlossaryDialog;
import com.briletix.sdpc.view.PaymentDialog;
import com.briletix.sdpc.view.PermissionDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;

/**
 * 知识点检测
 */
public class KnowledgeActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    View line;
    /**
     * Entry row that opens the exercise list; start hides it when pageType is 2 or 3.
     */
    @BindView(R.id.ll_13)
    LinearLayout ll_13;
    /**
     * Stays hidden until a detail response with status "0" arrives.
     */
    @BindView(R.id.ll_14)
    LinearLayout ll_14;
    /**
     * Not bound by annotation; initHeader looks it up, so initHeader must run before init, which
     * adds the header and adapter to it.
     */
    CustomExpandableListView tree_view_simple;
    /**
     * Receives the same list instance as knowledgeEntityList in init, so entries appended later
     * show up after notifyDataSetChanged.
     */
    private SimpleExpandableListViewAdapter adapter;
    private List<KnowledgeEntity> knowledgeEntityList;
    /**
     * Report id from the launching intent; it is sent to every request and forwarded to the
     * summary, exercise and order screens.
     */
    private String reportId;

    /**
     * Filled by getPubComments and handed to the glossary dialog, which is built with this same
     * list reference.
     */
    private List<GlossaryEntity> glossaryEntityList = new ArrayList<>();
    private GlossaryDialog dialog;
    private PaymentDialog paymentDialog;
    private PermissionDialog confirmDialog;

    /**
     * Header texts for full score, average score and the student's score, read from the detail
     * response.
     */
    TextView score_1_tv, score_2_tv, score_3_tv;
    RadarChart mChart;
    BarChart barchart;
    ImageView glossary_iv;
    /**
     * Collapsible panel inside the header holding the five rate texts; MyOnClickListener toggles
     * it.
     */
    LinearLayout child_layout;
    LinearLayout buttonPanel;
    /**
     * buttonPanel_tv shows the expand/collapse label and arrow; the child_score texts show score,
     * average, upper quartile, lower quartile and standard rates with a percent sign.
     */
    TextView buttonPanel_tv, child_score_1_tv, child_score_2_tv, child_score_3_tv, child_score_4_tv, child_score_5_tv;
    @BindView(R.id.bottom_tv)
    TextView bottom_tv;
    /**
     * Besides 1 and 2, the value 3 selects the teacher endpoints and makes start read reportType.
     */
    private int pageType;//1学生 2家长（学生）
    /**
     * Only set for pageType 1 or 2; "1" leads to the payment masks and "2" or "3" to the
     * authorization masks.
     */
    private String payer_type;
    /**
     * "1" means a single-report pre-order and "4" a yearly package; it is only set for pageType 1
     * or 2.
     */
    private String pay_type;
    /**
     * Masks 1 and 2 are the payment overlays for pageType 1 and 2, mask 3 asks for authorization,
     * masks 4 and 5 are shown while is_pay is "2", and mask 6 serves pageType 3.
     */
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
    @BindView(R.id.authorization_tips_tv)
    TextView authorization_tips_tv;
    @BindView(R.id.sv)
    ScrollView sv;
    /**
     * Screen metrics used once, to measure child_layout against the screen width.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Arrow icon for buttonPanel_tv; it is reloaded on each toggle.
     */
    private Drawable drawable;
    /**
     * Only read when pageType is 3; it is sent as the "type" parameter and forwarded to the
     * summary screen.
     */
    private int reportType;
    /**
     * Dimension names in the same order as the chart entries; both axis formatters index into it,
     * so it must be cleared together with the entries.
     */
    ArrayList<String> mActivities = new ArrayList<>();
    /**
     * The inflated list header; setMaskView and setHeight measure its position to size the masks.
     */
    private View view;
    /**
     * setData binds the radar data sets to these two list instances while they are still empty;
     * notifyChart later fills the same lists, so clearing them must not replace them with new
     * lists.
     */
    ArrayList<RadarEntry> entries1 = new ArrayList<>();
    ArrayList<RadarEntry> entries2 = new ArrayList<>();
    private List<KnowledgeChartEntity> knowledgeChartEntityList = new ArrayList<>();
    /**
     * Comma-joined pub_index values of the report, for example "3,7,9"; getPubComments sends it,
     * so it must be built before that call.
     */
    private String pubIdStr = "";

    /**
     * Payment state from the detail response: "1" unlocks all content, while "0" and "2" keep a
     * mask shown; applyAuthorise also sets it to "2".
     */
    private String is_pay;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_knowledge_point;
    }


    /**
     * Creates the adapter over an empty list. The header is added before setAdapter because older
     * Android list views reject headers added after an adapter is set.
     */
    public void init() {
        knowledgeEntityList = new ArrayList<>();
        adapter = new SimpleExpandableListViewAdapter(knowledgeEntityList, this);
        tree_view_simple.addHeaderView(view);
        tree_view_simple.setAdapter(adapter);
        // Removes the default group arrow of the expandable list.
        tree_view_simple.setGroupIndicator(null);
    }

    @Override
    protected void start() {
        title.setText("知识点检测结果");
        reportId = getIntent().getStringExtra("reportId");
        // A missing extra defaults to the student view.
        pageType = getIntent().getIntExtra("pageType", 1);
        if (pageType == 2) {
            line.setVisibility(View.GONE);
            ll_13.setVisibility(View.GONE);
        } else if (pageType == 3) {
            line.setVisibility(View.GONE);
            ll_13.setVisibility(View.GONE);
            // Defaults to 1 when absent; only the teacher path uses it.
            reportType = getIntent().getIntExtra("reportType", 1);
        }

        // Order matters: the dialogs must exist before any callback can write into paymentDialog,
        // and initHeader must create tree_view_simple and view before init uses them.
        initDialog();
        initHeader();
        init();
        // The glossary dialog starts with the empty shared list; getPubComments later fills that
        // list and passes it again through setList.
        if (dialog == null) {
            dialog = new GlossaryDialog(this, glossaryEntityList, "知识", "特指各学科课程标准中所规定的课程内容。");
        }
        // Confirm does nothing; only cancel closes the dialog.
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

        // Opens the summary for the same report with dimension "1", the same dimension this screen
        // requests, and adds reportType only on the teacher path.
        bottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KnowledgeActivity.this, SummaryActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("pageType", pageType);
                if (pageType == 3) {
                    intent.putExtra("reportType", reportType);
                }
                intent.putExtra("dimension", "1");
                startActivity(intent);
            }
        });

        ll_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always passes pageType 3 to the exercise list, whatever the current pageType is.
                Intent intent = new Intent(KnowledgeActivity.this, ExerciseListActivity.class);
                intent.putExtra("reportId", reportId);
                intent.putExtra("pageType", 3);
                startActivity(intent);
            }
        });

        // Called last because its callback writes into the views, lists, adapter and dialogs
        // created above.
        getDetailReport();
    }

    /**
     * Inflates the list header, takes its score, glossary, chart and panel views, sets up both
     * charts empty, then inflates the rate panel into child_layout and pushes it into its
     * collapsed position.
     */
    private void initHeader() {
        tree_view_simple = (CustomExpandableListView) findViewById(R.id.tree_view_simple);
        view = View.inflate(this, R.layout.knowledge_header, null);
        //避免整个布局至上而下可点击
        view.setOnClickListener(null);
        //获取各项靶向的得分、平均、满分
        score_1_tv = (TextView) view.findViewById(R.id.score_1_tv);
        score_2_tv = (TextView) view.findViewById(R.id.score_2_tv);
        score_3_tv = (TextView) view.findViewById(R.id.score_3_tv);
        glossary_iv = (ImageView) view.findViewById(R.id.glossary_iv);
        //雷达图
        mChart = (RadarChart) view.findViewById(R.id.chart1);
        //柱状图
        barchart = (BarChart) view.findViewById(R.id.barchart);
        child_layout = (LinearLayout) view.findViewById(R.id.child_layout);
        buttonPanel = (LinearLayout) view.findViewById(R.id.buttonPanel);
        buttonPanel_tv = (TextView) view.findViewById(R.id.buttonPanel_tv);
        //初始化雷达图
        initChart();
        //初始化柱状图
        initBarChart();
        displayMetrics = getResources().getDisplayMetrics();

        View childrenView = getLayoutInflater().inflate(R.layout.scoring_average_layout, null);
        child_score_1_tv = (TextView) childrenView.findViewById(R.id.child_score_1_tv);
        child_score_2_tv = (TextView) childrenView.findViewById(R.id.child_score_2_tv);
        child_score_3_tv = (TextView) childrenView.findViewById(R.id.child_score_3_tv);
        child_score_4_tv = (TextView) childrenView.findViewById(R.id.child_score_4_tv);
        child_score_5_tv = (TextView) childrenView.findViewById(R.id.child_score_5_tv);
        child_layout.addView(childrenView);
        // Exact width of screen width minus 10dp, for example 1080 px at density 3 gives 1050 px.
        // A height spec of 0 is UNSPECIFIED, so the measured height is the panel's full content
        // height.
        int w = View.MeasureSpec.makeMeasureSpec((int) (displayMetrics.widthPixels - 10 * displayMetrics.density), View.MeasureSpec.EXACTLY);
        child_layout.measure(w, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child_layout.getLayoutParams();
        // The negative bottom margin equals the panel's measured height (for example -300 for a
        // 300 px panel), which is the collapsed position the expand animation starts from.
        params.bottomMargin = -child_layout.getMeasuredHeight();
        child_layout.setVisibility(View.GONE);
        // The listener keeps its own open/closed state for the panel across clicks.
        buttonPanel.setOnClickListener(new KnowledgeActivity.MyOnClickListener(child_layout));
    }

    /**
     * The permission dialog only closes itself. Confirming the payment dialog starts a pre-order,
     * which is the route for the yearly package.
     */
    private void initDialog() {
        confirmDialog = new PermissionDialog(KnowledgeActivity.this);
        confirmDialog.setClicklistener(new PermissionDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }
        });


        paymentDialog = new PaymentDialog(KnowledgeActivity.this);
        paymentDialog.setClicklistener(new PaymentDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {

                // preOrder shows its own loading dialog and runs asynchronously, so the payment
                // dialog can be dismissed right after it.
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
     * 请求授权
     */
    public void applyAuthorise(String reportId) {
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
                    setMaskView();
                    Toast.makeText(KnowledgeActivity.this, "请求授权成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(KnowledgeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
     * 预下单
     */
    private void preOrder() {
        showLoadDialog();
        String url = "";
        //判断充值类型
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
                    Intent intent = new Intent(KnowledgeActivity.this, OrderDetailActivity.class);
                    intent.putExtra("pay_type", pay_type);
                    intent.putExtra("reportId", reportId);
                    intent.putExtra("price", data.getString("price"));
                    intent.putExtra("school_name", data.getString("school_name"));
                    // Single-report orders carry the report name and subject; yearly orders carry
                    // the period's begin and end times instead.
                    if (pay_type.equals("1")) {
                        //掉起订单详情页所需字段
                        intent.putExtra("reportName", data.getString("report_name"));
                        intent.putExtra("subject", data.getString("subject"));
                    } else if (pay_type.equals("4")) {
                        intent.putExtra("begin_time", data.getString("begin_time"));
                        intent.putExtra("end_time", data.getString("end_time"));
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(KnowledgeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }


            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                Toast.makeText(KnowledgeActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取详细报告数据
     */
    private void getDetailReport() {
        showLoadDialog();
        String url = "";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        //判断身份 修改链接
        if (pageType == 1 || pageType == 2) {
            url = "https://app.api.example/student/report/detailReport/verson-2.shtml";
            params.addFormDataPart("appReportId", reportId);
        } else if (pageType == 3) {
            url = "https://app.api.example/teacher/test/detailReport";
            params.addFormDataPart("reportId", reportId);
            params.addFormDataPart("type", reportType);
        }
        params.addFormDataPart("dimension", 1);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Read first, because the list branches and setMaskView below depend on it.
                    is_pay = data.getString("is_pay");
                    // For pageType 3 the payer and pay types stay unset; setMaskView, setHeight
                    // and MyOnClickListener read them only inside their pageType 1 or 2 branches.
                    if (pageType == 1 || pageType == 2) {
                        payer_type = data.getString("payer_type");
                        pay_type = data.getString("pay_type");
                        // Loads the yearly-package text ahead of time, so the payment dialog
                        // already has its content when a mask is tapped.
                        if (pay_type.equals("4")) {
                            payYearInfo();
                        }
                    }
                    score_1_tv.setText(data.getString("full_score"));
                    score_2_tv.setText(data.getString("average_score"));
                    score_3_tv.setText(data.getString("score"));
                    // The rates arrive as plain numbers and get a percent sign, so "85.5" is shown
                    // as "85.5%".
                    child_score_1_tv.setText(data.getString("score_rate") + "%");
                    child_score_2_tv.setText(data.getString("average_score_rate") + "%");
                    child_score_3_tv.setText(data.getString("upper_quartile_score_rate") + "%");
                    child_score_4_tv.setText(data.getString("lower_quartile_score_rate") + "%");
                    child_score_5_tv.setText(data.getString("standard_score_rate") + "%");


                    //获取靶向列表
                    JSONArray pub = data.getJSONArray("pub");
                    // Each pub element becomes one chart entry holding all its rates, scores and
                    // names.
                    for (int i = 0; i < pub.size(); i++) {
                        JSONObject object = pub.getJSONObject(i);
                        KnowledgeChartEntity entity = new KnowledgeChartEntity();
                        entity.setAverage_score_rate(object.getString("average_score_rate"));
                        entity.setDimension(object.getString("dimension"));
                        entity.setFull_score(object.getString("full_score"));
                        entity.setLower_quartile_score_rate(object.getString("lower_quartile_score_rate"));
                        entity.setPj(object.getString("pj"));
                        entity.setPub_index(object.getString("pub_index"));
                        entity.setPub_index_name(object.getString("pub_index_name"));
                        entity.setScore(object.getString("score"));
                        entity.setScore_rate(object.getString("score_rate"));
                        entity.setStandard_score_rate(object.getString("standard_score_rate"));
                        entity.setUpper_quartile_score_rate(object.getString("upper_quartile_score_rate"));
                        knowledgeChartEntityList.add(entity);
                        // Only the last id is written without a trailing comma: ids 3, 7 and 9
                        // give "3,7,9", one id gives "3", and an empty array leaves the string
                        // empty.
                        if (i < pub.size() - 1) {
                            pubIdStr = pubIdStr + object.getString("pub_index") + ",";
                        } else if (i == pub.size() - 1) {
                            pubIdStr = pubIdStr + object.getString("pub_index");
                        }
                    }
                    // Runs after the loop so the chart sees every dimension.
                    notifyChart();

                    //获取靶向说明
                    getPubComments();

                    //获取知识点方向列表
                    if (is_pay.equals("0") || is_pay.equals("2")) {
                        if (pub != null) {
                            for (int i = 0; i < pub.size(); i++) {
                                JSONObject object = pub.getJSONObject(i);
                                KnowledgeEntity entity = new KnowledgeEntity();
                                entity.setName(object.getString("pub_index_name"));
                                entity.setDeep("**");
                                List<KnowledgeOneEntity> sub = new ArrayList<KnowledgeOneEntity>();
                                entity.setSub(sub);
                                knowledgeEntityList.add(entity);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if (is_pay.equals("1")) {
                        //获取知识点列表
                        JSONArray knowledge_array = data.getJSONArray("knowledge");
                        if (knowledge_array != null) {
                            for (int i = 0; i < knowledge_array.size(); i++) {
                                JSONObject object = knowledge_array.getJSONObject(i);
                                KnowledgeEntity entity = new KnowledgeEntity();

                                entity.setName(object.getString("pub_index_name"));
                                entity.setDeep(object.getString("pj"));

                                JSONArray k_array = object.getJSONArray("k");
                                List<KnowledgeOneEntity> sub = new ArrayList<KnowledgeOneEntity>();
                                // A dimension without a "k" array still gets an empty child list,
                                // so the adapter never receives a null sub list.
                                if (k_array != null) {
                                    for (int j = 0; j < k_array.size(); j++) {
                                        JSONObject object2 = k_array.getJSONObject(j);
                                        KnowledgeOneEntity entity1 = new KnowledgeOneEntity();
                                        entity1.setName(object2.getString("knowledge_name"));
                                        entity1.setDeep(object2.getString("k_pj"));
                                        sub.add(entity1);
                                    }
                                }
                                entity.setSub(sub);
                                knowledgeEntityList.add(entity);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Applied after the list is filled, so the global-layout pass that sizes the
                    // mask sees the populated header.
                    setMaskView();

                    ll_14.setVisibility(View.VISIBLE);
                    sv.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(KnowledgeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                cancelLoadDialog();
            }


            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    /**
     * 获取年包支持
     */
    private void payYearInfo() {

        String url = "https://app.api.example/student/report/payYearInfo";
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
                    String content = "";
                    if (data.getString("can_pay").equals("0")) {
                        if (pageType == 1) {
                            content = "系统检测到您的学籍号 <font color=\"#FF5C28\">" + data.getString("student_id") + "</font> 在 <font color=\"#FF5C28\">" + data.getString("begin_time") + "-" + data.getString("end_time") + "</font> 内的报告为付费报告，此期间截止目前示例评估平台已在此学籍号下为您出具了 <font color=\"#FF5C28\">" + data.getString("count") + "份</font> 报告，现在付费时间已过，您无法下载或查看这部分报告的详情，如需下载或查看，需要在线支付 <font color=\"#FF5C28\">" + data.getString("price") + "元</font> 的报告购买费，一旦支付，平台将不予退还。";
                        } else if (pageType == 2) {
                            content = "系统检测到您孩子的学籍号 <font color=\"#FF5C28\">" + data.getString("student_id") + "</font> 在 <font color=\"#FF5C28\">" + data.getString("begin_time") + "-" + data.getString("end_time") + "</font> 内的报告为付费报告，此期间截止目前示例评估平台已经在此学籍号下为TA出具了 <font color=\"#FF5C28\">" + data.getString("count") + "份</font> 报告，现在付费时间已过，您无法下载或查看这部分报告的详情，如需下载或查看，需要在线支付 <font color=\"#FF5C28\">" + data.getString("price") + "元</font> 的报告购买费，一旦支付，平台将不予退还。";
                        }
                    } else if (data.getString("can_pay").equals("1")) {
                        if (pageType == 1) {
                            content = " 系统检测到您的学籍号 <font color=\"#FF5C28\">" + data.getString("student_id") + "</font> 在 <font color=\"#FF5C28\">" + data.getString("begin_time") + "-" + data.getString("end_time") + "</font> 内的报告为付费报告，此期间截止目前示例评估平台已在此学籍号下为您出具了 <font color=\"#FF5C28\">" + data.getString("count") + "份</font> 报告，您只需要在线支付 <font color=\"#FF5C28\">" + data.getString("price") + "元</font>  的报告购买费，即可下载和查看此期间内所有的报告详情。一旦支付，平台将不予退还。";
                        } else if (pageType == 2) {
                            content = "系统检测到您孩子的学籍号 <font color=\"#FF5C28\">" + data.getString("student_id") + "</font> 在<font color=\"#FF5C28\">" + data.getString("begin_time") + "-" + data.getString("end_time") + "</font> 内的报告为付费报告，此期间截止目前示例评估平台已经在此学籍号下为TA出具了 <font color=\"#FF5C28\">" + data.getString("count") + "份</font> 报告，您只需要在线支付 <font color=\"#FF5C28\">" + data.getString("price") + "元</font> 的报告购买费，即可下载和查看此期间内所有的报告详情。一旦支付，平台将不予退还。";
                        }
                    }
                    // Called only when the status is "0"; pageType 3 never reaches this method
                    // because only student and parent responses set pay_type.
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
     * 设置蒙层
     */
    private void setMaskView() {
        flag = false;
        mask_layer_ll_1.setVisibility(View.GONE);
        mask_layer_ll_2.setVisibility(View.GONE);
        mask_layer_ll_3.setVisibility(View.GONE);
        mask_layer_ll_4.setVisibility(View.GONE);
        mask_layer_ll_5.setVisibility(View.GONE);
        mask_layer_ll_6.setVisibility(View.GONE);
        if (is_pay.equals("1")) {
            sv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves touch events to the ScrollView, so it scrolls
                    // normally once unlocked.
                    return false;
                }
            });
            tree_view_simple.setClickable(true);
        } else {
            if (pageType == 1 || pageType == 2) {
                if (is_pay.equals("0")) {
                    if (payer_type.equals("1")) {
                        if (pageType == 1) {
                            mask_layer_ll_1.setVisibility(View.VISIBLE);
                            mask_layer_ll_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A single-report order goes straight to preOrder. The yearly
                                    // package first shows the payment dialog, whose confirm calls
                                    // preOrder.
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
                            // Students and parents see different explanations of what school
                            // authorization unlocks.
                            authorization_tips_tv.setText("该部分为学校授权内容，学校授权后，您可以查看\n本次测验的详细分析、指导建议以及相对应的针对性练习");
                        } else if (pageType == 2) {
                            authorization_tips_tv.setText("该部分为学校授权内容，学校授权后，您可以查看孩子\n本次测验的详细分析以及指导建议，同时您的孩子还可以\n看到相对应的针对性练习");
                        }
                        mask_layer_ll_3.setVisibility(View.VISIBLE);
                        mask_layer_ll_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request runs asynchronously while the confirmation dialog
                                // opens at once, before the result is known.
                                applyAuthorise(reportId);
                                confirmDialog.show();
                            }
                        });
                    }
                } else if (is_pay.equals("2")) {
                    if (payer_type.equals("1")) {
                        mask_layer_ll_5.setVisibility(View.VISIBLE);
                        // An empty click listener still makes the mask clickable, so it absorbs
                        // taps and keeps them from reaching the content under it.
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
            // Consuming every touch event stops the ScrollView from scrolling while a mask is
            // shown.
            sv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            tree_view_simple.setClickable(false);
            // The listener removes itself on its first layout callback, and the flag makes
            // setHeight run at most once per setMaskView call.
            ViewTreeObserver vto = view.getViewTreeObserver();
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
        }

    }

    /**
     * Guards setHeight against running more than once after each setMaskView call.
     */
    private boolean flag = false;

    /**
     * 动态设置蒙层高度
     */
    private void setHeight() {
        int[] mLocation = new int[2];
        view.getLocationOnScreen(mLocation);
        int y = mLocation[1];
        RelativeLayout.LayoutParams linearParams;
        //获取到headView确定高度
        if (is_pay.equals("0")) {
            if (pageType == 1 || pageType == 2) {
                if (payer_type.equals("1")) {
                    if (pageType == 1) {
                        linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_1.getLayoutParams();
                        linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                        mask_layer_ll_1.setLayoutParams(linearParams);
                    } else if (pageType == 2) {
                        linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_2.getLayoutParams();
                        linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                        mask_layer_ll_2.setLayoutParams(linearParams);
                    }
                } else if (payer_type.equals("2") || payer_type.equals("3")) {
                    linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_3.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                    mask_layer_ll_3.setLayoutParams(linearParams);
                }
            } else if (pageType == 3) {
                linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_6.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                mask_layer_ll_6.setLayoutParams(linearParams);
            }

        } else if (is_pay.equals("2")) {
            if (pageType == 1 || pageType == 2) {
                if (payer_type.equals("1")) {

                    linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_5.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                    mask_layer_ll_5.setLayoutParams(linearParams);

                } else if (payer_type.equals("2") || payer_type.equals("3")) {

                    linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_4.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                    mask_layer_ll_4.setLayoutParams(linearParams);
                }
            } else if (pageType == 3) {
                linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_6.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                mask_layer_ll_6.setLayoutParams(linearParams);
            }
        }
    }


    /**
     * 获取靶向说明
     */
    private void getPubComments() {
        String url = "";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        //判断身份 修改链接
        if (pageType == 1 || pageType == 2) {
            url = "https://app.api.example/student/report/pubComments/verson-2.shtml";
        } else if (pageType == 3) {
            url = "https://app.api.example/teacher/test/pubComments";
        }
        params.addFormDataPart("pubIdStr", pubIdStr);
        params.addFormDataPart("dimension", 1);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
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
                    Toast.makeText(KnowledgeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);

            }
        });
    }

    /**
     * Chooses the chart type by dimension count. With more than two dimensions it shows the radar
     * chart, which needs at least three axes to form a polygon: the average rates go into entries1
     * and the score rates into entries2, and since those lists are already bound,
     * notifyDataSetChanged is enough. With two or fewer it shows the bar chart, which
     * initBarChartData builds from the entity list. A rate that is not a number makes
     * Float.parseFloat throw NumberFormatException.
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
                    // Maps an axis index to a dimension name, wrapping with the modulo: with five
                    // names, value 6 gives index 1.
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

    /***
     * 初始化雷达图
     */
    private void initChart() {
        //去掉雷达图自带的“description”标签
        mChart.getDescription().setEnabled(false);
        //Web 的蜘蛛线宽度
        mChart.setWebLineWidth(1f);
        //蜘蛛线最细部分的颜色
        mChart.setWebColor(Color.LTGRAY);
        //切线交点线的宽度
        mChart.setWebLineWidthInner(1f);
        //割线交汇处的颜色
        mChart.setWebColorInner(Color.LTGRAY);
        //Web线的透明度，0为透明，255为不透明
        mChart.setWebAlpha(100);
        //不允许手势操作
        mChart.setTouchEnabled(false);
        setData();
        // Animates both directions over 1400 ms with ease-in-out.
        mChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
        //"x"轴 标签
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setTextColor(getResources().getColor(R.color.gray_333));

        //右下角统计数字标签
        YAxis yAxis = mChart.getYAxis();
        // Forces three evenly spaced labels between 0 and 100, although drawing of those labels is
        // turned off below.
        yAxis.setLabelCount(3, true);
        yAxis.setTextSize(10f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100);
        yAxis.setDrawLabels(false);

        //底部图例
        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /***
     * 设置蜘蛛图数据和颜色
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
     * Sets up the bar chart without touch, zoom, legend, grid or right axis. The left axis runs
     * from 0 to 100 with two labels, and the x axis sits at the bottom with labels centered at
     * granularity 1. Several settings are applied twice with the same values.
     */
    private void initBarChart() {
        barchart.getDescription().setEnabled(false);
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

                // Temporary formatter that prints the raw index; initBarChartData replaces it with
                // the name lookup.
                return String.valueOf((int) value);
            }
        });

        YAxis leftAxis = barchart.getAxisLeft();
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
        barchart.getAxisLeft().setAxisMinimum(0f);
        barchart.getAxisLeft().setAxisMaximum(100f);
        barchart.getAxisLeft().setDrawGridLines(false);
        barchart.getAxisLeft().setLabelCount(2);

        barchart.getDescription().setEnabled(false);
        // Animates x over 1000 ms and y over 2000 ms.
        barchart.animateXY(1000, 2000);
    }

    /**
     * Builds two bar sets, score rate in blue and average rate in yellow, one group per dimension
     * starting at x = 1. With two dimensions the entries sit at x = 1 and 2, and the axis runs
     * from 1 to 1 + 1.0 × 2 = 3.
     */
    private void initBarChartData() {

        float groupSpace = 0.3f;
        float barSpace = 0.175f;
        float barWidth = 0.175f;
        // (0.175 + 0.175) * 2 + 0.3 = 1.00 -> interval per "group"
        int startYear = 1;
        // Exclusive upper bound, so the loop below visits x = 1 through the number of dimensions
        // and reads entity x - 1.
        int endYear = startYear + knowledgeChartEntityList.size();

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        for (int i = startYear; i < endYear; i++) {
            yVals1.add(new BarEntry(i, Float.parseFloat(knowledgeChartEntityList.get(i - 1).getScore_rate())));
            yVals2.add(new BarEntry(i, Float.parseFloat(knowledgeChartEntityList.get(i - 1).getAverage_score_rate())));
        }

        BarDataSet set1, set2;

        // When the chart already has data, for example after a WXEvent refetch, only the values
        // are replaced and the chart is told its data changed. Otherwise the two sets are created.
        if (barchart.getData() != null &&
                barchart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) barchart.getData().getDataSetByIndex(0);
            set2 = (BarDataSet) barchart.getData().getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            barchart.getData().notifyDataChanged();
            barchart.notifyDataSetChanged();
        } else {
            // create 2 datasets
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
                if (mActivities.isEmpty()) {
                    return "";
                }
                // Axis value v maps to name index (v - 1) modulo the count, so value 1 gives the
                // first dimension; with no names it returns an empty label instead of dividing by
                // zero.
                return mActivities.get(((int) value - 1 + mActivities.size()) % mActivities.size());
            }

        });

        // specify the width each bar should have
        barchart.getBarData().setBarWidth(barWidth);

        // restrict the x-axis range
        barchart.getXAxis().setAxisMinimum(startYear);
        // barData.getGroupWidth(...) is a helper that calculates the width each group needs based on the provided parameters
        barchart.getXAxis().setAxisMaximum(startYear + barchart.getBarData().getGroupWidth(groupSpace, barSpace) * knowledgeChartEntityList.size());
        // Must come after setBarWidth: it spaces the two bars of each group with the given gaps
        // starting at x = 1, which places group i in [i, i + 1).
        barchart.groupBars(startYear, groupSpace, barSpace);
        barchart.invalidate();
    }

    /**
     * Clears every list, chart entry, dimension name, glossary entry and pubIdStr before fetching
     * again, because getDetailReport and getPubComments append to them. Clearing in place keeps
     * the chart, adapter and dialog bound to the same list instances.
     */
    @Subscribe
    @SuppressWarnings({"unused"})
    public void onEventMainThread(WXEvent event) {
        knowledgeEntityList.clear();
        knowledgeChartEntityList.clear();
        entries1.clear();
        entries2.clear();
        mActivities.clear();
        glossaryEntityList.clear();
        pubIdStr = "";
        adapter.notifyDataSetChanged();
        getDetailReport();
    }

    /**
     * 展开/收起动画的点击监听
     */
    class MyOnClickListener implements View.OnClickListener {
        private boolean isOpen = false;

        private LinearLayout childrenLayout;

        public MyOnClickListener(LinearLayout childrenLayout) {
            this.childrenLayout = childrenLayout;
        }

        @Override
        public void onClick(View v) {
            ViewExpandAnimation expandAnimation;
            // Flipped before the animation, so onAnimationEnd sets the label for the state that
            // was just reached.
            isOpen = !isOpen;
            child_layout.setVisibility(View.VISIBLE);
            expandAnimation = null;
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
                    // Disabling the panel during the animation prevents a second toggle from
                    // starting over a running one.
                    buttonPanel.setClickable(false);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isOpen) {
                        buttonPanel_tv.setText("收起");

                        drawable = getResources().getDrawable(R.drawable.arrow_blue_up);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buttonPanel_tv.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        buttonPanel_tv.setText("展开查看更多");

                        drawable = getResources().getDrawable(R.drawable.arrow_blue_down);

                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buttonPanel_tv.setCompoundDrawables(null, null, drawable, null);
                    }
                    // Clicks come back only after the label and arrow match the new state.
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
     * Starts analytics page tracking under a name that depends on the stored identity, "1" or
     * anything else; onPause ends the same name, so the start and end calls stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("KnowledgeActivity");
        } else {
            MobclickAgent.onPageStart("KnowledgeActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Ends the page name chosen by the same identity check as onResume.
        super.onPause();
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("KnowledgeActivity");
        } else {
            MobclickAgent.onPageEnd("KnowledgeActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }
}
