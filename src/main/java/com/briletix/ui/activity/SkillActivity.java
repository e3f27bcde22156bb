/*
 * Shows a skill test report. initEvents reads the report id and pageType from the intent,
 * initDialog and initHeader build the header with its charts and dialogs, and getDetailReport then
 * fetches the report. On success it fills the header scores, the SkillAdapter list, the glossary
 * dialog (through a second request in getPubComments) and either a radar or a grouped bar chart.
 * The server's is_pay and payer_type, together with pageType, decide in setMaskView which of five
 * mask layers covers the content below the header and what tapping it does: start an order
 * preview, request authorisation, or nothing. The lists behind the list, the charts and the dialog
 * live in shared fields. They only ever grow until a WXEvent clears them and reloads. onDestroy
 * unregisters from EventBus and removes HTTP tasks under this activity's key.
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
import com.briletix.event.WXEvent;
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.SkillAdapter;
import com.briletix.ui.animation.ViewExpandAnimation;
import com.briletix.ui.widget.GlossaryDialog;
import com.briletix.ui.widget.MyListView;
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
 * Acts as its own MyHttpCycleContext through getHttpTaskKey and getContext, and passes itself to
 * every RequestParams it builds.
 */
public class SkillActivity extends BaseActivity implements MyHttpCycleContext {
    @BindView(R.id.bottom_tv)
    TextView bottom_tv;
    @BindView(R.id.skill_lv)
    MyListView skill_lv;

    @BindView(R.id.sv)
    ScrollView sv;

    @BindView(R.id.title)
    TextView title;
    private SkillAdapter adapter;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.authorization_tips_tv)
    TextView authorization_tips_tv;

    /**
     * Built from this instance's hashCode. getHttpTaskKey returns it, and onDestroy removes tasks
     * under the same key.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    TextView score_2_tv;
    TextView child_score_3_tv;
    

    TextView score_3_tv;
    TextView score_1_tv;
    TextView child_score_2_tv;
    RadarChart mChart;
    BarChart barchart;
    TextView child_score_5_tv;
    /**
     * Dimension names in data order. Both the radar and the bar x-axis formatters look up their
     * labels here.
     */
    ArrayList<String> mActivities = new ArrayList<>();
    LinearLayout child_layout;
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
    ImageView glossary_iv;
    TextView child_score_1_tv;
    TextView child_score_4_tv;
    LinearLayout buttonPanel;
    TextView buttonPanel_tv;
    /**
     * Radar series. setData wraps these two lists in data sets during initChart while they are
     * still empty, and notifyChart later appends to them in place.
     */
    ArrayList<RadarEntry> entries1 = new ArrayList<>();
    ArrayList<RadarEntry> entries2 = new ArrayList<>();
    /**
     * The same list instance is handed to SkillAdapter, so the adapter sees rows added by
     * getDetailReport after notifyDataSetChanged.
     */
    private List<KnowledgeChartEntity> knowledgeChartEntityList = new ArrayList<>();
    /**
     * Shared with GlossaryDialog at construction and passed again through setList when
     * getPubComments finishes.
     */
    private List<GlossaryEntity> glossaryEntityList=new ArrayList<>();
    private DisplayMetrics displayMetrics;
    private Drawable drawable;
    private GlossaryDialog dialog;
    private PermissionDialog confirmDialog;
    /**
     * Payment state read from the report as a string code. setMaskView, setHeight and
     * MyOnClickListener branch on "0", "1" and "2", and applyAuthorise sets it to "2" locally.
     */
    private String is_pay;
    private View view;
    private String payer_type;
    /**
     * 1 or 2 from the intent, defaulting to 1. It picks between mask layers 1 and 2 and between
     * the two authorisation tip texts.
     */
    private int pageType;
    private String reportId;
    /**
     * Expanded state of the averages panel. It flips at each click on buttonPanel before the
     * animation runs.
     */
    private boolean open_state =false;

    /**
     * Comma-joined pub_index values built while parsing the report. It is appended to rather than
     * rebuilt, so onEventMainThread empties it before reloading.
     */
    private String pubIdStr ="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the bound fields are
        // already populated when the base class runs.
        setContentView(R.layout.activity_skill);
        ButterKnife.bind(this);
        title.setText("技能检测结果");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        // reportId may be null if the caller omitted it. It is sent as-is in every request.
        reportId =getIntent().getStringExtra("reportId");
        pageType =getIntent().getIntExtra("pageType",1);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // initDialog runs before initHeader, and initHeader must run before the header is added
        // because it creates view.
        initDialog();
        initHeader();
        adapter = new SkillAdapter(this, knowledgeChartEntityList);
        // The header is added before setAdapter, so it appears above the list rows.
        skill_lv.addHeaderView(view);
        skill_lv.setAdapter(adapter);

        // Opens SummaryActivity for the same report. Dimension "2" matches the value this screen
        // sends in its own requests.
        bottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(SkillActivity.this,SummaryActivity.class);
                intent.putExtra("appReportId",reportId);
                intent.putExtra("dimension","2");
                UIUtils.startActivity(intent);
            }
        });
        // Runs last, so every view and dialog the response callback touches already exists.
        getDetailReport();
    }

    /**
     * Inflates the header that sits above the list, wires its score texts and charts, and prepares
     * the collapsed averages panel and the glossary dialog.
     */
    private void initHeader() {
        view = View.inflate(this, R.layout.knowledge_header, null);
        glossary_iv = (ImageView) view.findViewById(R.id.glossary_iv);
        mChart = (RadarChart) view.findViewById(R.id.chart1);
        barchart = (BarChart) view.findViewById(R.id.barchart);

        child_layout = (LinearLayout) view.findViewById(R.id.child_layout);
        buttonPanel = (LinearLayout) view.findViewById(R.id.buttonPanel);
        buttonPanel_tv = (TextView) view.findViewById(R.id.buttonPanel_tv);
        score_1_tv = (TextView) view.findViewById(R.id.score_1_tv);
        score_2_tv = (TextView) view.findViewById(R.id.score_2_tv);
        score_3_tv = (TextView) view.findViewById(R.id.score_3_tv);




        tv_1 =(TextView) view.findViewById(R.id.tv_1);
        tv_2 =(TextView) view.findViewById(R.id.tv_2);
        tv_1.setText("技能满分");
        tv_2.setText("技能得分");



        // Both charts are configured before any data arrives. notifyChart later decides which one
        // is visible.
        initChart();
        initBarChart();

        displayMetrics = getResources().getDisplayMetrics();
        // The panel is inflated without a parent and then added to child_layout, so child_layout's
        // own layout params stay in charge of its position.
        View childrenView = getLayoutInflater().inflate(R.layout.scoring_average_layout, null);

        child_score_1_tv = (TextView) childrenView.findViewById(R.id.child_score_1_tv);
        child_score_2_tv = (TextView) childrenView.findViewById(R.id.child_score_2_tv);
        child_score_3_tv = (TextView) childrenView.findViewById(R.id.child_score_3_tv);
        child_score_4_tv = (TextView) childrenView.findViewById(R.id.child_score_4_tv);
        child_score_5_tv = (TextView) childrenView.findViewById(R.id.child_score_5_tv);



        child_layout.addView(childrenView);

        // Exact width is the screen width minus 10dp. On a 1080px screen at density 3 that gives
        // 1080 − 30 = 1050px.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (displayMetrics.widthPixels - (10 * displayMetrics.density)), View.MeasureSpec.EXACTLY);
        // A height spec of 0 is UNSPECIFIED with size 0, so the measured height is the panel's
        // natural height.
        child_layout.measure(widthSpec, 0);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) child_layout.getLayoutParams();
        // This mutates the params object the view already holds, so the next layout uses it. A
        // negative bottom margin equal to the height keeps the panel collapsed until the expand
        // animation runs.
        param.bottomMargin = -child_layout.getMeasuredHeight();
        child_layout.setVisibility(View.GONE);

        // The toggle stays disabled until getDetailReport succeeds, because MyOnClickListener
        // reads is_pay and payer_type, which are only set by then.
        buttonPanel.setOnClickListener(new MyOnClickListener(child_layout));
        buttonPanel.setClickable(false);
        // Created once and reused across reloads. Its list is refreshed through setList rather
        // than by recreating it.
        if (dialog == null) {
            dialog = new GlossaryDialog(this, glossaryEntityList,"技能","学生学习和运用知识的心理加工过程");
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
            public void onClick(View view) {
                dialog.show();
            }
        });
    }

    /**
     * The confirmation dialog shown when the authorisation mask is tapped; confirming just
     * dismisses it.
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


    //请求授权接口
    public void applyAuthorise(String reportId){
        // Each callback calls closeDialog, so the progress dialog is closed on success, on server
        // error and on network failure.
        showDialog();
        String url = "https://app.api.sample-host.example/student/test/applyAuthorise/verson-2.shtml";
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every request builds a fresh client builder with a CookiesManager cookie jar and sends
        // the token saved in shared preferences.
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url, params,  builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                // Status "0" means success. Setting is_pay to "2" and rerunning setMaskView swaps
                // the authorisation mask for the pending layer (4 or 5, depending on payer_type)
                // without refetching the report.
                if (jsonObject.getString("status").equals("0")){
                    is_pay="2";
                    setMaskView();
                    Toast.makeText(SkillActivity.this, "请求授权成功", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(SkillActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

    //预览订单接口
    private void preOrder(){
        showDialog();
        String url = "https://app.api.sample-host.example/pay/index/preOrder/verson-2.shtml";
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                // Only on status "0" is data read, and it carries report_name, price and
                // school_name into the order screen.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    Intent intent =new Intent(SkillActivity.this,OrderDetailActivity.class);
                    intent.putExtra("reportId",reportId);
                    intent.putExtra("reportName",jsonObject2.getString("report_name"));
                    intent.putExtra("price",jsonObject2.getString("price"));
                    intent.putExtra("school_name",jsonObject2.getString("school_name"));
                    UIUtils.startActivity(intent);
                } else {
                    Toast.makeText(SkillActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                closeDialog();
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                // Unlike applyAuthorise, a network failure here also shows a toast.
                super.onFailure(errorCode, msg);
                closeDialog();
                Toast.makeText(SkillActivity.this,"网络连接失败",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches the report for dimension 2 and drives the rest of the screen from the response.
     * Results are appended to the shared lists, so a repeat call needs onEventMainThread's reset
     * first.
     */
    private void getDetailReport() {
        showDialog();
        String url = "https://app.api.sample-host.example/student/report/detailReport/verson-2.shtml";
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("dimension", 2);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url, params,  builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                // Any other status shows the server message and the error layout, and the charts
                // and mask stay untouched.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    // Both codes are stored before the loop and setMaskView, because both read
                    // them.
                    is_pay=jsonObject2.getString("is_pay");
                    payer_type=jsonObject2.getString("payer_type");



                    score_1_tv.setText(jsonObject2.getString("full_score"));
                    score_2_tv.setText(jsonObject2.getString("average_score"));
                    score_3_tv.setText(jsonObject2.getString("score"));




                    // The server sends rates without a sign, so "%" is appended here. For example,
                    // "72.5" becomes "72.5%".
                    child_score_1_tv.setText(jsonObject2.getString("score_rate")+"%");
                    child_score_2_tv.setText(jsonObject2.getString("average_score_rate")+"%");
                    child_score_3_tv.setText(jsonObject2.getString("upper_quartile_score_rate")+"%");

                    child_score_4_tv.setText(jsonObject2.getString("lower_quartile_score_rate")+"%");
                    child_score_5_tv.setText(jsonObject2.getString("standard_score_rate") + "%");

                    JSONArray jsonArray =jsonObject2.getJSONArray("pub");
                    for (int i=0;i<jsonArray.size();i++){
                        JSONObject jsonObject3 =jsonArray.getJSONObject(i);
                        KnowledgeChartEntity chartEntity =new KnowledgeChartEntity();
                        chartEntity.setAverage_score_rate(jsonObject3.getString("average_score_rate"));
                        chartEntity.setDimension(jsonObject3.getString("dimension"));
                        chartEntity.setFull_score(jsonObject3.getString("full_score"));
                        chartEntity.setLower_quartile_score_rate(jsonObject3.getString("lower_quartile_score_rate"));
                        // pj is cleared when is_pay is "0" and copied when it is "1". For any
                        // other code, such as "2", it is left as the entity's default.
                        if (is_pay.equals("0")){
                            chartEntity.setPj("");
                        }else if(is_pay.equals("1")){
                            chartEntity.setPj(jsonObject3.getString("pj"));
                        }
                        chartEntity.setPub_index(jsonObject3.getString("pub_index"));
                        chartEntity.setPub_index_name(jsonObject3.getString("pub_index_name"));
                        chartEntity.setScore(jsonObject3.getString("score"));
                        chartEntity.setScore_rate(jsonObject3.getString("score_rate"));
                        chartEntity.setStandard_score_rate(jsonObject3.getString("standard_score_rate"));
                        chartEntity.setUpper_quartile_score_rate(jsonObject3.getString("upper_quartile_score_rate"));
                        knowledgeChartEntityList.add(chartEntity);
                        // Builds pubIdStr with a comma after every index but the last. Indexes 3,
                        // 7 and 9 give "3,7,9".
                        if (i<jsonArray.size()-1){
                            pubIdStr= pubIdStr+jsonObject3.getString("pub_index")+",";
                        }else if(i==jsonArray.size()-1){
                            pubIdStr= pubIdStr+jsonObject3.getString("pub_index");
                        }
                    }
                    // Refreshes the list before the charts because the adapter shares
                    // knowledgeChartEntityList.
                    adapter.notifyDataSetChanged();

                    // Must follow the loop, since it sends pubIdStr. Its callback runs later and
                    // independently of the chart and mask steps below.
                    getPubComments();

                    notifyChart();
                    Log.d("aaaa","is_pay:"+is_pay);
                    // Called after the charts are filled so the mask sits over the finished
                    // header.
                    setMaskView();
                    // The expand toggle is enabled only now that is_pay and payer_type are known.
                    buttonPanel.setClickable(true);
                    // The scroll view and bottom button are shown only on success. Failure paths
                    // show internet_error_ll instead.
                    sv.setVisibility(View.VISIBLE);
                    bottom_tv.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(SkillActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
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
     * Reset by each setMaskView call and flipped by its layout listener, so setHeight runs once
     * per mask change.
     */
    private boolean flag =false;
    private void setMaskView(){
        // Clearing the flag lets the next layout pass resize the newly chosen mask.
        flag =false;
        // Every mask is hidden first, so at most one is visible after the branches below.
        mask_layer_ll_1.setVisibility(View.GONE);
        mask_layer_ll_2.setVisibility(View.GONE);
        mask_layer_ll_3.setVisibility(View.GONE);
        mask_layer_ll_4.setVisibility(View.GONE);
        mask_layer_ll_5.setVisibility(View.GONE);
        // Unlocked content: the touch listener returns false, so the ScrollView handles touches
        // and scrolls normally.
        if (is_pay.equals("1")){
            mask_layer_ll_1.setVisibility(View.GONE);
            mask_layer_ll_2.setVisibility(View.GONE);
            mask_layer_ll_3.setVisibility(View.GONE);
            mask_layer_ll_4.setVisibility(View.GONE);
            mask_layer_ll_5.setVisibility(View.GONE);
            sv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {

                    return false;
                }
            });
        }else {
            // Locked content: is_pay "0" with payer_type "1" shows mask 1 or 2 by pageType, and a
            // tap opens the order preview. payer_type "2" or "3" shows mask 3 with a
            // pageType-specific tip, and a tap requests authorisation.
            if ( is_pay.equals("0")){
                if (payer_type.equals("1")){
                    if (pageType==1){
                        mask_layer_ll_1.setVisibility(View.VISIBLE);
                        mask_layer_ll_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                preOrder();
                            }
                        });
                    }else if (pageType==2){
                        mask_layer_ll_2.setVisibility(View.VISIBLE);
                        mask_layer_ll_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                preOrder();
                            }
                        });
                    }
                }else if (payer_type.equals("2")||payer_type.equals("3")){
                    // Only the tip text depends on pageType here; the same mask 3 is used for both
                    // pages.
                    if (pageType==1){
                        authorization_tips_tv.setText("该部分为学校授权内容，学校授权后，你可以查看\n本次测验的详细分析、指导建议以及相对应的针对性练习");
                    }else if (pageType==2){
                        authorization_tips_tv.setText("该部分为学校授权内容，学校授权后，您可以查看孩子\n本次测验的详细分析以及指导建议，同时您的孩子还可以\n看到相对应的针对性练习");
                    }
                    mask_layer_ll_3.setVisibility(View.VISIBLE);
                    mask_layer_ll_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The authorisation request and the confirm dialog start together. The
                            // dialog does not wait for the response.
                            applyAuthorise(reportId);
                            confirmDialog.show();
                        }
                    });
                }
            }else if (is_pay.equals("2")){
                // is_pay "2" shows the pending layer, 5 for payer_type "1" and 4 otherwise. The
                // empty click listeners make the mask clickable, so taps land on it instead of the
                // content underneath.
                if (payer_type.equals("1")){
                    mask_layer_ll_5.setVisibility(View.VISIBLE);
                    mask_layer_ll_5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }else if (payer_type.equals("2")||payer_type.equals("3")){
                    mask_layer_ll_4.setVisibility(View.VISIBLE);
                    mask_layer_ll_4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            }

            // For every code except "1", the listener returns true and consumes all touches, so
            // the ScrollView cannot scroll the content out from under the mask.
            sv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {

                    return true;
                }
            });
            // The mask height depends on the header's final on-screen position. A global layout
            // listener waits for layout before calling setHeight. Each call adds a listener, but
            // flag lets only one of them act per reset.
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    if (!flag){
                        setHeight();
                        flag =!flag;
                    }
                }
            });
        }
    }

    /**
     * Three or more dimensions are drawn as a radar chart and one or two as grouped bars.
     * mActivities is filled in both cases for the axis labels.
     */
    private void notifyChart() {
        if (knowledgeChartEntityList.size() > 2) {
            for (int i = 0; i < knowledgeChartEntityList.size(); i++) {
                // Appends into the lists already wrapped by the radar data sets from setData.
                // entries1, drawn yellow, holds the average rate; entries2, drawn blue, holds the
                // student's rate.
                entries1.add(new RadarEntry(Float.parseFloat(knowledgeChartEntityList.get(i).getAverage_score_rate())));
                entries2.add(new RadarEntry(Float.parseFloat(knowledgeChartEntityList.get(i).getScore_rate())));
                mActivities.add(knowledgeChartEntityList.get(i).getPub_index_name());
            }
            mChart.setVisibility(View.VISIBLE);
            barchart.setVisibility(View.GONE);
            mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Radar x values are entry indexes. The modulo keeps the lookup in range: with
                    // 5 names, value 6 maps to index 1.
                    return mActivities.get((int) value % mActivities.size());
                }
            });
            // No new data set is built here. The chart is told that the lists behind its existing
            // sets have grown.
            mChart.notifyDataSetChanged();
        } else {
            // In the bar branch the radar lists are filled but hidden. initBarChartData reads its
            // values straight from knowledgeChartEntityList.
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
     * One-time bar chart styling. It is static, with no touch, zoom or legend, and a 0–100 y-axis
     * for percentage rates. Its label formatter is replaced in initBarChartData.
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

        // Granularity 1 with centred labels puts one label in the middle of each group of two
        // bars.
        xAxis.setGranularity(1f);

        xAxis.setCenterAxisLabels(true);

        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int)value);
            }
        });

        YAxis leftAxis = barchart.getAxisLeft();

        leftAxis.setSpaceTop(35f);

        // The y-axis range is fixed at 0–100 rather than fitted to the data, so bars from
        // different reports are drawn on the same scale.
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
        // Animates 1000ms along x and 2000ms along y. It runs here, before any data is set.
        barchart.animateXY(1000, 2000);
    }

    /**
     * Builds two bar series per dimension, the student's rate and the average, at x = 1..count,
     * and groups them so each dimension takes exactly one x unit.
     */
    private void initBarChartData() {
        // Group width is 2 × (0.175 + 0.175) + 0.3 = 1.0, so the axis runs from 1 to 1 + count.
        // With 4 dimensions it runs from 1 to 5.
        float groupSpace = 0.3f;
        float barSpace = 0.175f; // x2 dataset
        float barWidth = 0.175f; // x2 dataset
        int startYear = 1;
        int count = knowledgeChartEntityList.size();
        int endYear = startYear + count;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        // Entry x starts at 1, so the entity index is i − 1.
        for (int i = startYear; i < endYear; i++) {
            yVals1.add(new BarEntry(i, Float.parseFloat(knowledgeChartEntityList.get(i-1).getScore_rate())));
            yVals2.add(new BarEntry(i, Float.parseFloat(knowledgeChartEntityList.get(i-1).getAverage_score_rate())));
        }

        // Reuses the two existing sets when the chart already has data, as after a WXEvent reload.
        // This branch expects two sets, which the else branch always creates.
        if (barchart.getData() != null &&
                ((BarData) barchart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            ((BarData) barchart.getData()).notifyDataChanged();
            barchart.notifyDataSetChanged();
        } else {
            // create 2 DataSets
            BarDataSet set1, set2;

            // Blue is the student's rate and yellow the average, matching the radar colours. The
            // set labels are never shown because the legend is disabled.
            set1 = new BarDataSet(yVals1, "Company A");
            set1.setColor(getResources().getColor(R.color.blue));
            set2 = new BarDataSet(yVals2, "Company B");
            set2.setColor(getResources().getColor(R.color.yellow_line));

            BarData data = new BarData(set1, set2);
            data.setDrawValues(false);
            barchart.setData(data);
        }
        // Centred labels fall at group middles. For value 1.5, (int) gives 1, so index 0. For
        // value 0.5 with 3 names, (0 − 1 + 3) % 3 = 2. Adding size keeps the result non-negative.
        barchart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return mActivities.get(((int) value - 1 + mActivities.size()) % mActivities.size());
            }
        });
        // specify the width each bar should have
        barchart.getBarData().setBarWidth(barWidth);
        // restrict the x-axis range
        barchart.getXAxis().setAxisMinimum(startYear);
        barchart.getXAxis().setAxisMaximum(startYear + barchart.getBarData().getGroupWidth(groupSpace, barSpace) * count);
        // groupBars moves the bars so group k spans [1 + k, 2 + k), matching the axis range set
        // above.
        barchart.groupBars(startYear, groupSpace, barSpace);
        barchart.invalidate();
    }

    /**
     * Stretches the visible mask from the header's position to the bottom of the screen. It covers
     * the same is_pay and payer_type combinations as setMaskView and does nothing for "1".
     */
    private void setHeight() {
        int[] mLocation = new int[2];

        // mLocation[1] is the header's top on screen. getBottom is relative to its parent.
        view.getLocationOnScreen(mLocation);
        int y =mLocation[1];

        // stretch the visible mask from the header's bottom to the bottom of the screen
        if (is_pay.equals("0")){
            if (payer_type.equals("1")){
                if (pageType==1){
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)mask_layer_ll_1.getLayoutParams();
                    // Height = screen height − header top − header bottom. With a 1920px screen,
                    // top 300 and bottom 1200, the mask is 420px tall.
                    linearParams.height = DensityUtils.getScreenHeight(this)-y-view.getBottom();
                    mask_layer_ll_1.setLayoutParams(linearParams);
                }else if (pageType==2){
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)mask_layer_ll_2.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight(this)-y-view.getBottom();
                    mask_layer_ll_2.setLayoutParams(linearParams);
                }
            }else if (payer_type.equals("2")||payer_type.equals("3")){
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)mask_layer_ll_3.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight(this)-y-view.getBottom();
                mask_layer_ll_3.setLayoutParams(linearParams);
            }
        }else if (is_pay.equals("2")){
            if (payer_type.equals("1")){
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)mask_layer_ll_5.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight(this)-y-view.getBottom();
                mask_layer_ll_5.setLayoutParams(linearParams);
            }else if (payer_type.equals("2")||payer_type.equals("3")){
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)mask_layer_ll_4.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight(this)-y-view.getBottom();
                mask_layer_ll_4.setLayoutParams(linearParams);
            }
        }
    }

    /**
     * Loads the glossary entries for the report's dimensions, using pubIdStr from getDetailReport.
     * It shows no progress dialog, and failures are silent.
     */
    private void getPubComments(){
        String url = "https://app.api.sample-host.example/student/report/pubComments/verson-2.shtml";
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("pubIdStr", pubIdStr);
        params.addFormDataPart("dimension", 2);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url, params,  builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                // Entries are appended to glossaryEntityList, so a reload relies on
                // onEventMainThread clearing it first.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray jsonArray =jsonObject.getJSONArray("data");
                    for (int i=0;i<jsonArray.size();i++){
                        JSONObject jsonObject1 =jsonArray.getJSONObject(i);
                        GlossaryEntity glossaryEntity =new GlossaryEntity();
                        glossaryEntity.setName(jsonObject1.getString("name"));
                        glossaryEntity.setComments(jsonObject1.getString("comments"));
                        glossaryEntityList.add(glossaryEntity);
                    }
                    // Passes the list to the dialog again after filling it.
                    dialog.setList(glossaryEntityList);
                } else {
                    Toast.makeText(SkillActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * One-time radar styling: grey web lines, no touch, a 0–100 y range with labels hidden, and no
     * legend.
     */
    private void initChart() {

        mChart.getDescription().setEnabled(false);
        mChart.setWebLineWidth(1f);
        mChart.setWebColor(Color.LTGRAY);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(Color.LTGRAY);
        mChart.setWebAlpha(100);
        mChart.setTouchEnabled(false);



        // Called while entries1 and entries2 are still empty. The data sets it creates wrap those
        // lists, and notifyChart fills them later.
        setData();

        mChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);


        xAxis.setTextColor(getResources().getColor(R.color.gray_333));

        YAxis yAxis = mChart.getYAxis();
        // Forcing 3 labels splits the fixed 0–100 range evenly, although the labels themselves are
        // hidden.
        yAxis.setLabelCount(3, true);
        yAxis.setTextSize(10f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);

        Legend l = mChart.getLegend();

        l.setEnabled(false);
    }

    /**
     * Builds the two radar data sets over entries1 (yellow) and entries2 (blue) and installs them
     * on mChart. The set labels are not shown because the legend is disabled.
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
     * On any WXEvent, clears every accumulated list and pubIdStr and then fetches the report
     * again. Without the clearing, rows, chart points, labels and glossary entries would be
     * duplicated.
     */
    @Subscribe
    public void onEventMainThread(WXEvent event) {
        knowledgeChartEntityList.clear();
        pubIdStr = "";
        entries1.clear();
        entries2.clear();
        mActivities.clear();
        glossaryEntityList.clear();
        adapter.notifyDataSetChanged();
        // Refetches after the reset, so the new response rebuilds everything from empty lists.
        getDetailReport();
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Toggles the averages panel. It picks a ViewExpandAnimation that is also given the mask shown
     * for the current is_pay and payer_type, or no mask when is_pay is "1".
     */
    class MyOnClickListener implements View.OnClickListener {
        private LinearLayout childrenLayout;

        public MyOnClickListener(LinearLayout childrenLayout) {
            this.childrenLayout = childrenLayout;
        }

        @Override
        public void onClick(View view) {
            // Flipped before animating, so onAnimationEnd sees the new state.
            open_state =!open_state;
            child_layout.setVisibility(View.VISIBLE);
            ViewExpandAnimation animation = null;
            // This table of masks mirrors setMaskView, so the animation receives the mask that is
            // actually visible.
            if (is_pay.equals("0")){
               if (payer_type.equals("1")){
                   if (pageType==1){
                       animation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_1);
                   }else if (pageType==2){
                       animation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_2);
                   }
               }else if (payer_type.equals("2")||payer_type.equals("3")){
                   animation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_3);
               }
            }else if (is_pay.equals("2")){
                if (payer_type.equals("1")){
                    animation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_5);
                }else if (payer_type.equals("2")||payer_type.equals("3")){
                    animation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_4);
                }
            }else if (is_pay.equals("1")){
                animation = new ViewExpandAnimation(childrenLayout);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                    // The toggle is disabled while the animation runs, so a second tap cannot
                    // start another animation mid-way. It is re-enabled in onAnimationEnd.
                    buttonPanel.setClickable(false);

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onAnimationEnd(Animation arg0) {
                    // The label and arrow follow the state the panel has just animated into:
                    // collapse text with an up arrow when open, expand text with a down arrow when
                    // closed.
                    if (open_state){
                        buttonPanel_tv.setText("收起");
                        drawable = getResources().getDrawable(R.mipmap.arrow_blue_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buttonPanel_tv.setCompoundDrawables(null, null, drawable, null);
                    }else {
                        buttonPanel_tv.setText("展开查看更多");
                        drawable = getResources().getDrawable(R.mipmap.arrow_blue_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buttonPanel_tv.setCompoundDrawables(null, null, drawable, null);
                    }
                    buttonPanel.setClickable(true);
                }
            });
            childrenLayout.startAnimation(animation);
        }
    }
    /**
     * Header captions, found and set in initHeader.
     */
    TextView tv_1, tv_2;

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page name depends on the stored identity: "1" uses the plain name and
        // anything else the _Patriarch variant. onPause uses the same rule, so start and end pair
        // up.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("SkillActivity");
        } else {
            MobclickAgent.onPageStart("SkillActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("SkillActivity");
        } else {
            MobclickAgent.onPageEnd("SkillActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initEvents.
        EventBus.getDefault().unregister(this);
        // Removes HTTP tasks registered under this activity's key.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
