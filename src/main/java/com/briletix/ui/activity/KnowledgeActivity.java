/*
 * Shows a knowledge-point test report. initEvents reads the report id and page type from the
 * intent, builds the header in initHeader, attaches it to the expandable list in init, and then
 * calls getDetailReport. The report callback fills the score views, feeds either a radar chart
 * (more than two second-level indicators) or a grouped bar chart, builds the indicator list, calls
 * getPubComments for the glossary dialog, and calls setMaskView. The payment fields is_pay and
 * payer_type, together with pageType, are shared state that setMaskView, setHeight and
 * MyOnClickListener all branch on to pick the same mask overlay. A WXEvent received through
 * EventBus clears the list and fetches the report again.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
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
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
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
import com.briletix.bean.entity.GlossaryEntity;
import com.briletix.bean.entity.KnowledgeChartEntity;
import com.briletix.bean.entity.KnowledgeEntity;
import com.briletix.bean.entity.KnowledgeOneEntity;
import com.briletix.event.WXEvent;
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.SimpleExpandableListViewAdapter;
import com.briletix.ui.animation.ViewExpandAnimation;
import com.briletix.ui.widget.CustomExpandableListView;
import com.briletix.ui.widget.GlossaryDialog;
import com.briletix.ui.widget.PermissionDialog;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.DensityUtils;
import com.briletix.utils.common.SharePreferenceUtils;
import com.briletix.utils.common.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 知识点检测结果
 */

public class KnowledgeActivity extends BaseActivity implements MyHttpCycleContext{
    /**
     * Returned by getHttpTaskKey and removed in onDestroy; appending hashCode gives each activity
     * instance its own key for its HTTP tasks.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sv)
    ScrollView sv;
    /**
     * Looked up in initHeader rather than bound, so init must run after initHeader or this is
     * still null.
     */
    CustomExpandableListView tree_view_simple;
    /**
     * Header inflated in initHeader and added to the list in init; setHeight also reads its screen
     * position and bottom to size the masks.
     */
    private View view;
    /**
     * Backing list shared with the adapter: the report callback appends to it, and
     * onEventMainThread clears it before a refetch.
     */
    private List<KnowledgeEntity> knowledgeEntityList;
    private SimpleExpandableListViewAdapter adapter;
    private DisplayMetrics displayMetrics;
    TextView child_score_1_tv;
    TextView child_score_2_tv;
    TextView child_score_3_tv;
    TextView child_score_4_tv;
    TextView child_score_5_tv;
    TextView score_1_tv;
    TextView score_2_tv;
    TextView score_3_tv;
    BarChart barchart;
    RadarChart mChart;
    LinearLayout buttonPanel;
    TextView buttonPanel_tv;
    LinearLayout child_layout;
    ImageView glossary_iv;
    private GlossaryDialog dialog;
    private List<GlossaryEntity> glossaryEntityList = new ArrayList<>();
    private Drawable drawable;
    private String reportId;
    /**
     * Defaults to 1 when the extra is absent; the value 2 hides the practice entry and picks the
     * second mask in the unpaid individual-purchase case.
     */
    private int pageType;//pageType 1：学生页面，其余为班主任或家长页面
    /**
     * Axis labels, index-aligned with entries1 and entries2; both chart formatters look labels up
     * here by index.
     */
    ArrayList<String> mActivities = new ArrayList<>();
    /**
     * initChart passes these lists to setData before any data arrives, and notifyChart fills them
     * later, before the radar chart is told its data changed.
     */
    ArrayList<RadarEntry> entries1 = new ArrayList<>();
    ArrayList<RadarEntry> entries2 = new ArrayList<>();
    /**
     * One entry per element of the report's pub array, in response order; notifyChart and
     * initBarChartData read rates from it.
     */
    private List<KnowledgeChartEntity> knowledgeChartEntityList = new ArrayList<>();
    /**
     * Built in the report callback, e.g. pub ids 3, 7, 9 give "3,7,9" with no trailing comma, then
     * sent by getPubComments.
     */
    private String pubIdStr = "";//二级指标id集合
    /**
     * Read from the report, but applyAuthorise also sets it to "2" locally after a successful
     * request, so the mask can switch without a refetch.
     */
    private String is_pay;// 是否买 0 未买 1时买 2请求授权
    private String payer_type;// 付费方 1 个人购买，2、3 需学校授权
    @BindView(R.id.mask_layer_ll_1)
    LinearLayout mask_layer_ll_1;//未购买，学生才显示
    @BindView(R.id.mask_layer_ll_2)
    LinearLayout mask_layer_ll_2;//未购买，家长、班主任才显示
    @BindView(R.id.mask_layer_ll_3)
    LinearLayout mask_layer_ll_3;//申请授权
    @BindView(R.id.mask_layer_ll_4)
    LinearLayout mask_layer_ll_4;//已申请授权
    @BindView(R.id.mask_layer_ll_5)
    LinearLayout mask_layer_ll_5;//已申请授权，个人购买
    private PermissionDialog confirmDialog;
    /**
     * Flipped at the start of every tap on buttonPanel; onAnimationEnd reads it to choose the
     * label and arrow.
     */
    private boolean open_state = false;//false 为没展开 true 展开状态
    @BindView(R.id.ll_13)
    LinearLayout ll_13;//查看试卷分析同步练习
    @BindView(R.id.ll_14)
    LinearLayout ll_14;//知识点二级指标布局
    @BindView(R.id.line)
    View line;//ll_13底下的分隔线
    @BindView(R.id.bottom_tv)
    TextView bottom_tv;//查看全部二级指标
    @BindView(R.id.authorization_tips_tv)
    TextView authorization_tips_tv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    /**
     * setMaskView resets it to false, and the first global layout pass after that sets it true, so
     * setHeight runs once per reset.
     */
    private boolean flag = false;//标记解决布局的重复加载，解决各项的高度
    /**
     * The layout is set and the views are bound before super.onCreate, so the bound fields are
     * already filled when the base class's creation code runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_knowledge_point);
        ButterKnife.bind(this);
        title.setText("知识点检测结果");
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs tree_view_simple and the header view from initHeader; the header is added before the
     * adapter is set, and the adapter wraps the shared, still-empty knowledgeEntityList.
     */
    public void init() {
        knowledgeEntityList = new ArrayList<>();
        adapter = new SimpleExpandableListViewAdapter(knowledgeEntityList, this);
        tree_view_simple.addHeaderView(view);
        tree_view_simple.setAdapter(adapter);
        // A null indicator removes the default group arrow of the expandable list.
        tree_view_simple.setGroupIndicator(null);
    }

    /**
     * The order of steps matters: the intent extras must be read before the visibility changes,
     * initHeader before init, and the network fetch comes last so that every view the callback
     * writes to already exists.
     */
    @Override
    protected void initEvents() {
        reportId = getIntent().getStringExtra("reportId");
        pageType = getIntent().getIntExtra("pageType", 1);
        // For pageType 2 the practice entry and its divider are hidden.
        if (pageType == 2) {
            line.setVisibility(View.GONE);
            ll_13.setVisibility(View.GONE);
        }
        // Paired with unregister in onDestroy; onEventMainThread receives the events.
        EventBus.getDefault().register(this);
        initDialog();
        initHeader();
        init();
        // Created once with the still-empty glossaryEntityList; getPubComments later hands it the
        // filled list through setList.
        if (dialog == null) {
            dialog = new GlossaryDialog(this, glossaryEntityList, "知识", "特指各学科课程标准中所规定的课程内容。");
        }
        // Confirm does nothing here; cancel closes the dialog.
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
        // Opens the summary of all second-level indicators for the same report, with dimension
        // "1", the same dimension this screen requests.
        bottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(KnowledgeActivity.this, SummaryActivity.class);
                in.putExtra("appReportId", reportId);
                in.putExtra("dimension", "1");
                UIUtils.startActivity(in);
            }
        });
        // Opens the practice list for this report, passing pageType 3 to the next screen.
        ll_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KnowledgeActivity.this, ExerciseListActivity.class);
                intent.putExtra("reportId", reportId);
                intent.putExtra("pageType", 3);
                UIUtils.startActivity(intent);
            }
        });

        // The callback of this request drives all further loading, including the glossary request
        // and the mask setup.
        getDetailReport();
    }

    /**
     * Inflates the list header, finds the charts and score views in it, configures both charts
     * while they are still empty, and prepares the collapsed score-rate panel.
     */
    private void initHeader() {
        tree_view_simple = (CustomExpandableListView) findViewById(R.id.tree_view_simple);
        view = View.inflate(this, R.layout.knowledge_header, null);
        view.setOnClickListener(null);
        score_1_tv = (TextView) view.findViewById(R.id.score_1_tv);
        score_2_tv = (TextView) view.findViewById(R.id.score_2_tv);
        score_3_tv = (TextView) view.findViewById(R.id.score_3_tv);
        glossary_iv = (ImageView) view.findViewById(R.id.glossary_iv);
        mChart = (RadarChart) view.findViewById(R.id.chart1);
        barchart = (BarChart) view.findViewById(R.id.barchart);
        child_layout = (LinearLayout) view.findViewById(R.id.child_layout);
        buttonPanel = (LinearLayout) view.findViewById(R.id.buttonPanel);
        buttonPanel_tv = (TextView) view.findViewById(R.id.buttonPanel_tv);
        // Both charts are configured before any data arrives; notifyChart later shows one of them
        // and hides the other.
        initChart();
        initBarChart();
        // 动态获取屏幕大小
        displayMetrics = getResources().getDisplayMetrics();

        View childrenView = this.getLayoutInflater().inflate(R.layout.scoring_average_layout, null);
        child_score_1_tv = (TextView) childrenView.findViewById(R.id.child_score_1_tv);
        child_score_2_tv = (TextView) childrenView.findViewById(R.id.child_score_2_tv);
        child_score_3_tv = (TextView) childrenView.findViewById(R.id.child_score_3_tv);
        child_score_4_tv = (TextView) childrenView.findViewById(R.id.child_score_4_tv);
        child_score_5_tv = (TextView) childrenView.findViewById(R.id.child_score_5_tv);
        child_layout.addView(childrenView);
        // Exact width of the screen minus 10dp, e.g. 1080px at density 3 gives 1080 − 30 = 1050px.
        // A height spec of 0 is UNSPECIFIED mode with size 0, so the panel is measured at its full
        // natural height.
        int w = View.MeasureSpec
                .makeMeasureSpec((int) (displayMetrics.widthPixels - (10 * displayMetrics.density)), View.MeasureSpec.EXACTLY);
        int h = 0;
        child_layout.measure(w, h);
        //  此处为解决初次布局没有确定高度 创建子布局一直隐藏显示不全
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child_layout
                .getLayoutParams();
        // The negative bottom margin equals the measured height, e.g. a measured height of 300px
        // gives a margin of −300, so the hidden panel takes no space until it is expanded.
        params.bottomMargin = -(child_layout.getMeasuredHeight());
        child_layout.setVisibility(View.GONE);

        // The listener gets child_layout as the layout to animate.
        buttonPanel.setOnClickListener(new MyOnClickListener(child_layout));
    }

    /**
     * The permission dialog only dismisses itself on confirm; it is shown from the authorization
     * mask's click handler.
     */
    private void initDialog() {
        confirmDialog = new PermissionDialog(this);
        confirmDialog.setClicklistener(new PermissionDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Posts the report id and the stored token. On status "0" it sets is_pay to "2" and reruns
     * setMaskView so the applied-state mask replaces the request mask; on any other status it
     * shows the server's msg. The loading dialog is closed on success and on failure alike, and
     * failure shows no message.
     */
    public void applyAuthorise(String reportId) {
        showDialog();
        String path = "https://app.api.example/student/test/applyAuthorise/verson-2.shtml";
        // A new client builder is made for each request, each with a CookiesManager cookie jar for
        // this context.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(path, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Status "0" is treated as success by every request in this activity.
                if (jsonObject.getString("status").equals("0")) {
                    is_pay = "2";
                    setMaskView();
                    Toast.makeText(KnowledgeActivity.this, "请求授权成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(KnowledgeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
            }
        });
    }

    /**
     * Requests an order preview for this report and, on success, opens OrderDetailActivity with
     * the report name, price and school name from the data object. Failure closes the loading
     * dialog and shows a connection-failure toast.
     */
    private void preOrder() {
        showDialog();
        String path = "https://app.api.example/pay/index/preOrder/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(path, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    Intent intent = new Intent(KnowledgeActivity.this, OrderDetailActivity.class);
                    intent.putExtra("reportId", reportId);
                    intent.putExtra("reportName", object.getString("report_name"));
                    intent.putExtra("price", object.getString("price"));
                    intent.putExtra("school_name", object.getString("school_name"));
                    UIUtils.startActivity(intent);
                } else {
                    Toast.makeText(KnowledgeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
                Toast.makeText(KnowledgeActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the report for dimension 1. On success it rebuilds every piece of derived state and
     * view from the response; on a non-zero status or a failure it shows the error layout instead
     * of the content.
     */
    private void getDetailReport() {
        showDialog();
        String path = "https://app.api.example/student/report/detailReport/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("dimension", 1);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(path, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    // These two fields decide the list-building branch below and the mask chosen
                    // by setMaskView, setHeight and MyOnClickListener.
                    is_pay = object.getString("is_pay");
                    payer_type = object.getString("payer_type");
                    score_1_tv.setText(object.getString("full_score"));
                    score_2_tv.setText(object.getString("average_score"));
                    score_3_tv.setText(object.getString("score"));

                    // Rates are shown as the raw string plus a percent sign, e.g. "85.5" becomes
                    // "85.5%".
                    child_score_1_tv.setText(object.getString("score_rate") + "%");
                    child_score_2_tv.setText(object.getString("average_score_rate") + "%");
                    child_score_3_tv.setText(object.getString("upper_quartile_score_rate") + "%");
                    child_score_4_tv.setText(object.getString("lower_quartile_score_rate") + "%");
                    child_score_5_tv.setText(object.getString("standard_score_rate") + "%");
                    // Cleared so that a repeated call, e.g. after a WXEvent, does not append onto
                    // the previous response; notifyChart and getPubComments add into these.
                    knowledgeChartEntityList.clear();
                    entries1.clear();
                    entries2.clear();
                    mActivities.clear();
                    pubIdStr = "";
                    glossaryEntityList.clear();
                    JSONArray pub_array = object.getJSONArray("pub");
                    for (int i = 0; i < pub_array.size(); i++) {
                        JSONObject object_1 = pub_array.getJSONObject(i);
                        KnowledgeChartEntity knowledgeChartEntity = new KnowledgeChartEntity();
                        knowledgeChartEntity.setAverage_score_rate(object_1.getString("average_score_rate"));
                        knowledgeChartEntity.setDimension(object_1.getString("dimension"));
                        knowledgeChartEntity.setFull_score(object_1.getString("full_score"));
                        knowledgeChartEntity.setLower_quartile_score_rate(object_1.getString("lower_quartile_score_rate"));
                        knowledgeChartEntity.setPj(object_1.getString("pj"));
                        knowledgeChartEntity.setPub_index(object_1.getString("pub_index"));
                        knowledgeChartEntity.setPub_index_name(object_1.getString("pub_index_name"));
                        knowledgeChartEntity.setScore(object_1.getString("score"));
                        knowledgeChartEntity.setScore_rate(object_1.getString("score_rate"));
                        knowledgeChartEntity.setStandard_score_rate(object_1.getString("standard_score_rate"));
                        knowledgeChartEntity.setUpper_quartile_score_rate(object_1.getString("upper_quartile_score_rate"));
                        knowledgeChartEntityList.add(knowledgeChartEntity);
                        // Comma after every id except the last, e.g. three items give "a,b,c".
                        if (i < pub_array.size() - 1) {
                            pubIdStr = pubIdStr + object_1.getString("pub_index") + ",";
                        } else if (i == pub_array.size() - 1) {
                            pubIdStr = pubIdStr + object_1.getString("pub_index");
                        }
                    }
                    // notifyChart must follow the loop that fills the chart list, and
                    // getPubComments must follow it because pubIdStr is only complete then.
                    notifyChart();
                    getPubComments();
                    // Unpaid or pending authorization: the list shows only indicator names, with
                    // the placeholder depth "**" and no child items, so no per-knowledge results
                    // are exposed.
                    if (is_pay.equals("0") || is_pay.equals("2")) {
                        if (pub_array != null) {
                            for (int i = 0; i < pub_array.size(); i++) {
                                JSONObject object_1 = pub_array.getJSONObject(i);
                                KnowledgeEntity knowledgeEntity = new KnowledgeEntity();
                                knowledgeEntity.setName(object_1.getString("pub_index_name"));
                                knowledgeEntity.setDeep("**");
                                List<KnowledgeOneEntity> knowledgeOneEntityList = new ArrayList<>();
                                knowledgeEntity.setSub(knowledgeOneEntityList);
                                knowledgeEntityList.add(knowledgeEntity);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    } else if (is_pay.equals("1")) {
                        // Paid: groups come from the knowledge array with their pj ratings, and
                        // the children come from each group's k array; a missing k gives an empty
                        // child list.
                        JSONArray knowledge_array = object.getJSONArray("knowledge");
                        if (knowledge_array != null) {
                            for (int i = 0; i < knowledge_array.size(); i++) {
                                JSONObject object_1 = knowledge_array.getJSONObject(i);
                                KnowledgeEntity knowledgeEntity = new KnowledgeEntity();
                                knowledgeEntity.setName(object_1.getString("pub_index_name"));
                                knowledgeEntity.setDeep(object_1.getString("pj"));
                                JSONArray k_array = object_1.getJSONArray("k");
                                List<KnowledgeOneEntity> knowledgeOneEntityList = new ArrayList<>();
                                if (k_array != null) {
                                    for (int j = 0; j < k_array.size(); j++) {
                                        JSONObject object_2 = k_array.getJSONObject(j);
                                        KnowledgeOneEntity knowledgeOneEntity = new KnowledgeOneEntity();
                                        knowledgeOneEntity.setName(object_2.getString("knowledge_name"));
                                        knowledgeOneEntity.setDeep(object_2.getString("k_pj"));
                                        knowledgeOneEntityList.add(knowledgeOneEntity);
                                    }
                                }
                                knowledgeEntity.setSub(knowledgeOneEntityList);
                                knowledgeEntityList.add(knowledgeEntity);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    Log.d("aaaa", "is_pay:" + is_pay);
                    // Called only after is_pay and payer_type are assigned, since it branches on
                    // both.
                    setMaskView();
                    // The content views are made visible only on a successful response.
                    ll_14.setVisibility(View.VISIBLE);
                    sv.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(KnowledgeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                internet_error_ll.setVisibility(View.VISIBLE);
                closeDialog();
            }
        });

    }

    /**
     * Hides all five masks, then shows at most one: is_pay "0" with payer "1" shows mask 1 for
     * pageType 1 and mask 2 for pageType 2; is_pay "0" with payer "2" or "3" shows mask 3; is_pay
     * "2" with payer "1" shows mask 5, with "2" or "3" mask 4; is_pay "1" shows none. It also
     * locks or unlocks scrolling.
     */
    private void setMaskView() {
        // Resetting the flag lets the next layout pass resize the newly chosen mask.
        flag = false;
        mask_layer_ll_1.setVisibility(View.GONE);
        mask_layer_ll_2.setVisibility(View.GONE);
        mask_layer_ll_3.setVisibility(View.GONE);
        mask_layer_ll_4.setVisibility(View.GONE);
        mask_layer_ll_5.setVisibility(View.GONE);
        if (is_pay.equals("0")) {
            if (payer_type.equals("1")) {
                if (pageType == 1) {
                    mask_layer_ll_1.setVisibility(View.VISIBLE);
                    mask_layer_ll_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {// 填写订单
                            preOrder();
                        }
                    });
                } else if (pageType == 2) {
                    mask_layer_ll_2.setVisibility(View.VISIBLE);
                    mask_layer_ll_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {// 填写订单
                            preOrder();
                        }
                    });
                }
            } else if (payer_type.equals("2") || payer_type.equals("3")) {
                if (pageType == 1) {
                    // The tip text depends on the role: pageType 1 gets the student wording and
                    // pageType 2 the parent wording.
                    authorization_tips_tv.setText("该部分为学校授权内容，学校授权后，你可以查看\n本次测验的详细分析、指导建议以及相对应的针对性练习");
                } else if (pageType == 2) {
                    authorization_tips_tv.setText("该部分为学校授权内容，学校授权后，您可以查看孩子\n本次测验的详细分析以及指导建议，同时您的孩子还可以\n看到相对应的针对性练习");
                }

                mask_layer_ll_3.setVisibility(View.VISIBLE);
                mask_layer_ll_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//请求授权
                        // The authorization request is sent and the permission dialog is shown at
                        // once, without waiting for the response.
                        applyAuthorise(reportId);
                        confirmDialog.show();
                    }
                });
            }
        } else if (is_pay.equals("2")) {
            if (payer_type.equals("1")) {
                mask_layer_ll_5.setVisibility(View.VISIBLE);
                // The empty listener still makes the mask clickable, so taps are consumed by the
                // mask instead of reaching the views under it.
                mask_layer_ll_5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else if (payer_type.equals("2") || payer_type.equals("3")) {
                mask_layer_ll_4.setVisibility(View.VISIBLE);
                mask_layer_ll_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        }
        // For every state except paid, the ScrollView is locked and the list is made
        // non-clickable.
        if (!is_pay.equals("1")) {
            //让scrollview不滚动
            sv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            tree_view_simple.setClickable(false);
            // Each call adds another listener; the shared flag makes only the first layout pass
            // after a reset call setHeight.
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!flag) {
                        setHeight();
                        flag = !flag;
                    }
                }
            });
        } else {
            // Returning false hands touches back to the ScrollView, so normal scrolling resumes
            // after a purchase refetch.
            sv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            tree_view_simple.setClickable(true);
        }
    }

    /**
     * More than two indicators use the radar chart, and two or fewer use the bar chart; e.g. five
     * indicators give a five-axis radar, and two give two bar groups.
     */
    private void notifyChart() {
        if (knowledgeChartEntityList.size() > 2) {
            for (int i = 0; i < knowledgeChartEntityList.size(); i++) {
                // In the radar, entries1 holds average rates (yellow set) and entries2 holds the
                // student's rates (blue set). Float.parseFloat throws on a null or non-numeric
                // rate.
                entries1.add(new RadarEntry(Float.parseFloat(knowledgeChartEntityList.get(i).getAverage_score_rate())));
                entries2.add(new RadarEntry(Float.parseFloat(knowledgeChartEntityList.get(i).getScore_rate())));
                mActivities.add(knowledgeChartEntityList.get(i).getPub_index_name());
            }
            mChart.setVisibility(View.VISIBLE);
            barchart.setVisibility(View.GONE);
            mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The value is the axis index; the modulo keeps it in range, e.g. with 5
                    // labels a value of 7 maps to index 2.
                    return mActivities.get((int) value % mActivities.size());
                }
            });

            mChart.notifyDataSetChanged();
        } else {
            for (int i = 0; i < knowledgeChartEntityList.size(); i++) {
                // The lists are filled the other way round here, but the bar chart reads rates
                // straight from knowledgeChartEntityList; only mActivities is used, by the bar
                // label formatter. In the bars the student stays blue and the average stays
                // yellow.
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
     * Makes the visible mask fill the space below the header: height = screen height − header's
     * top on screen − header's bottom, e.g. 1920 − 300 − 900 = 720px. The mask is chosen with the
     * same branches as setMaskView, so both must be changed together.
     */
    private void setHeight() {
        //获取头部视图在屏幕中的坐标
        int[] mLocation = new int[2];
        view.getLocationOnScreen(mLocation);
        int y = mLocation[1];
        if (is_pay.equals("0")) {
            if (payer_type.equals("1")) {
                if (pageType == 1) {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_1.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight(this) - y - view.getBottom();
                    mask_layer_ll_1.setLayoutParams(linearParams);
                } else if (pageType == 2) {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_2.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight(this) - y - view.getBottom();
                    mask_layer_ll_2.setLayoutParams(linearParams);
                }
            } else if (payer_type.equals("2") || payer_type.equals("3")) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_3.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight(this) - y - view.getBottom();
                mask_layer_ll_3.setLayoutParams(linearParams);
            }
        } else if (is_pay.equals("2")) {
            if (payer_type.equals("1")) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_5.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight(this) - y - view.getBottom();
                mask_layer_ll_5.setLayoutParams(linearParams);
            } else if (payer_type.equals("2") || payer_type.equals("3")) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_4.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight(this) - y - view.getBottom();
                mask_layer_ll_4.setLayoutParams(linearParams);
            }
        }
    }

    //   获取不同二级指标的注释
    private void getPubComments() {
        String path = "https://app.api.example/student/report/pubComments/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("pubIdStr", pubIdStr);
        params.addFormDataPart("dimension", 1);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(path, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data_array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data_array.size(); i++) {
                        JSONObject object = data_array.getJSONObject(i);
                        GlossaryEntity glossaryEntity = new GlossaryEntity();
                        glossaryEntity.setName(object.getString("name"));
                        glossaryEntity.setComments(object.getString("comments"));
                        glossaryEntityList.add(glossaryEntity);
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

    //    初始化雷达图
    private void initChart() {
        // The radar is static: touch is off, the values range over 0–100 to match percentage
        // rates, and the legend and value labels are hidden.
        mChart.getDescription().setEnabled(false);

        mChart.setWebLineWidth(1f);
        mChart.setWebColor(Color.LTGRAY);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(Color.LTGRAY);
        mChart.setWebAlpha(100);
        mChart.setTouchEnabled(false);
        // Called while entries1 and entries2 are still empty; notifyChart fills them later.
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
        // A forced count of 3 over 0–100 places the web rings at 0, 50 and 100, though the labels
        // themselves are not drawn.
        yAxis.setLabelCount(3, true);
        yAxis.setTextSize(10f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Wraps entries1 (yellow) and entries2 (blue) in two unfilled line sets with hidden values and
     * installs them on the radar.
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

    //    初始化柱状图
    private void initBarChart() {
        // Non-interactive grouped bars on a 0–100 left axis with the right axis off; several
        // settings are applied twice with the same values.
        barchart.getDescription().setEnabled(false);
        barchart.setPinchZoom(false);
        barchart.setTouchEnabled(false);
        //不显示柱形图阴影
        barchart.setDrawBarShadow(false);
        //不显示网格背景
        barchart.setDrawGridBackground(false);

        //不显示图例
        Legend l = barchart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = barchart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // A placeholder that prints the integer x value; initBarChartData replaces it with
                // the indicator-name lookup.
                return String.valueOf((int) value);
            }
        });

        YAxis leftAxis = barchart.getAxisLeft();
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setDrawGridLines(false);

        barchart.getAxisRight().setEnabled(false);
        //X轴
        //在柱状图下面的标签
        barchart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barchart.getXAxis().setDrawAxisLine(false);
        //  不可以缩放
        barchart.setScaleEnabled(false);
        //x轴的位置
        barchart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //不设置灰色的网格线
        barchart.getXAxis().setDrawGridLines(false);

        barchart.getXAxis().setTextSize(9f);
        //右侧的Y轴
        barchart.getAxisRight().setEnabled(false);
        //设置左侧Y轴指标
        barchart.getAxisLeft().setDrawAxisLine(false);
        barchart.getAxisLeft().setAxisMinimum(0f);
        barchart.getAxisLeft().setAxisMaximum(100f);
        barchart.getAxisLeft().setDrawGridLines(false);
        barchart.getAxisLeft().setLabelCount(2);
        barchart.getDescription().setEnabled(false);
        barchart.animateXY(1000, 2000);


    }

    /**
     * Builds one group per indicator with two bars (student rate, average rate). Group width =
     * (0.175 + 0.175) × 2 + 0.3 = 1.0, so the x range runs from 1 to 1 + groupCount, e.g. 2 groups
     * span 1 to 3.
     */
    private void initBarChartData() {
        float groupSpace = 0.3f;
        float barSpace = 0.175f;
        float barWidth = 0.175f;
        int groupCount = knowledgeChartEntityList.size();
        int startYear = 1;
        int endYear = startYear + groupCount;
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        for (int i = startYear; i < endYear; i++) {
            // Entries use x = 1..groupCount, indexing the list from 0 via i − 1.
            yVals1.add(new BarEntry(i, Float.parseFloat(knowledgeChartEntityList.get(i - 1).getScore_rate())));
            yVals2.add(new BarEntry(i, Float.parseFloat(knowledgeChartEntityList.get(i - 1).getAverage_score_rate())));
        }
        BarDataSet set1, set2;
        // When the chart already has data sets (a later reload), their values are replaced in
        // place; otherwise new sets are created.
        if (barchart.getData() != null && barchart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) barchart.getData().getDataSetByIndex(0);
            set2 = (BarDataSet) barchart.getData().getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            barchart.getData().notifyDataChanged();
            barchart.notifyDataSetChanged();

        } else {
            //创建dataSet
            set1 = new BarDataSet(yVals1, "Company A");
            set1.setColor(getResources().getColor(R.color.blue));
            set2 = new BarDataSet(yVals2, "Company B");
            set2.setColor(getResources().getColor(R.color.yellow_line));
            //添加dataSet并装载数据
            BarData data = new BarData(set1, set2);
            data.setDrawValues(false);
            barchart.setData(data);
        }

        barchart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Centered labels sit at group centers 1.5, 2.5 and so on, which truncate to 1, 2;
                // (value + n − 1) % n maps them to 0, 1. E.g. n = 2: 1 → (1 + 1) % 2 = 0, and 2 →
                // (2 + 1) % 2 = 1.
                return mActivities.get(((int) value + mActivities.size() - 1) % mActivities.size());
            }
        });
        barchart.getBarData().setBarWidth(barWidth);
        barchart.getXAxis().setAxisMinimum(startYear);
        barchart.getXAxis().setAxisMaximum(startYear + barchart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);

        // Lays the two sets side by side from x = 1 using the same spacing as the axis maximum
        // above.
        barchart.groupBars(startYear, groupSpace, barSpace);
        barchart.invalidate();
    }

    /**
     * EventBus方式刷新界面
     */
    @Subscribe
    public void onEventMainThread(WXEvent event) {
        knowledgeEntityList.clear();
        adapter.notifyDataSetChanged();
        getDetailReport();
    }

    /**
     * The key under which this context's HTTP tasks are tracked; onDestroy removes tasks with it.
     */
    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The analytics page name depends on the stored identity: "1" uses the plain name and any
     * other value the parent name. onPause ends the same page name.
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
        super.onPause();
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("KnowledgeActivity");
        } else {
            MobclickAgent.onPageEnd("KnowledgeActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    /**
     * 销毁界面
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

    /**
     * 比例展开栏监听器
     */
    class MyOnClickListener implements View.OnClickListener {
        private LinearLayout childrenLayout;

        public MyOnClickListener(LinearLayout childrenLayout) {
            this.childrenLayout = childrenLayout;
        }

        @Override
        public void onClick(View v) {
            // Flipped before the animation is built, so onAnimationEnd sees the new state.
            open_state = !open_state;
            // Made visible because initHeader left the panel GONE.
            child_layout.setVisibility(View.VISIBLE);
            ViewExpandAnimation expandAnimation = null;
            if (is_pay.equals("0")) {
                if (payer_type.equals("1")) {
                    if (pageType == 1) {
                        expandAnimation = new ViewExpandAnimation(childrenLayout,
                                mask_layer_ll_1);
                    } else if (pageType == 2) {
                        expandAnimation = new ViewExpandAnimation(childrenLayout,
                                mask_layer_ll_2);
                    }
                } else if (payer_type.equals("2") || payer_type.equals("3")) {
                    expandAnimation = new ViewExpandAnimation(childrenLayout,
                            mask_layer_ll_3);
                }
            } else if (is_pay.equals("2")) {
                if (payer_type.equals("1")) {
                    expandAnimation = new ViewExpandAnimation(childrenLayout,
                            mask_layer_ll_5);
                } else if (payer_type.equals("2") || payer_type.equals("3")) {
                    expandAnimation = new ViewExpandAnimation(childrenLayout,
                            mask_layer_ll_4);
                }
            } else if (is_pay.equals("1")) {
                expandAnimation = new ViewExpandAnimation(childrenLayout);
            }
            expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                    // While the animation runs, the button is not clickable, so another tap cannot
                    // start a second animation partway through.
                    buttonPanel.setClickable(false);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onAnimationEnd(Animation arg0) {
                    // After the animation, the label and arrow match the state, i.e. collapse when
                    // open and expand when closed.
                    if (open_state) {
                        buttonPanel_tv.setText("收起");
                        drawable = getResources().getDrawable(R.mipmap.arrow_blue_up);
                        // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                        // are set to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buttonPanel_tv.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        buttonPanel_tv.setText("展开查看更多");
                        drawable = getResources().getDrawable(R.mipmap.arrow_blue_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buttonPanel_tv.setCompoundDrawables(null, null, drawable, null);
                    }
                    buttonPanel.setClickable(true);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

            });

            childrenLayout.startAnimation(expandAnimation);
        }
    }
}
