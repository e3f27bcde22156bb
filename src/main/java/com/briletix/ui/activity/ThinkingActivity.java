/*
 * Shows one report's dimension-4 results. A POST fetches per-index scores, which fill a header of
 * fixed slots, a radar or bar chart and a list, and then a second request fetches glossary text
 * for those same indices. The pay fields is_pay and payer_type from the response choose which of
 * five mask layers covers the lower report. While a mask is shown, scrolling is blocked and the
 * mask is sized from header geometry after layout. Tapping a mask starts a pre-order or an
 * authorisation request. initEvents must set up the header before the first fetch, and a WXEvent
 * clears every accumulated list and fetches again.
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

public class ThinkingActivity extends BaseActivity implements MyHttpCycleContext {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.bottom_tv)
    TextView bottom_tv;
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
    @BindView(R.id.authorization_tips_tv)
    TextView authorization_tips_tv;
    @BindView(R.id.thinking_lv)
    MyListView thinking_lv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    /**
     * Per-instance key built from this object's hash code; getHttpTaskKey returns it and onDestroy
     * passes it to HttpTaskHandler.removeTask.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    /**
     * Read from the intent with default 1. Values 1 and 2 choose between mask_layer_ll_1 and
     * mask_layer_ll_2 and between the two authorisation tip texts; any other value shows neither.
     */
    private int pageType;
    ImageView glossary_iv;
    RadarChart mChart;
    BarChart barchart;
    /**
     * Axis labels, one per index name in response order. Both chart label formatters index into
     * this list, so it must hold one entry per chart x position.
     */
    ArrayList<String> mActivities = new ArrayList<>();
    /**
     * Radar series lists, handed to the datasets in setData while still empty; notifyChart appends
     * to these same lists instead of building new datasets.
     */
    ArrayList<RadarEntry> entries1 = new ArrayList<>();
    ArrayList<RadarEntry> entries2 = new ArrayList<>();
    private SkillAdapter adapter;
    /**
     * Parsed "pub" items from the detail response. Each response appends to this list, so only the
     * WXEvent handler clears it before a reload.
     */
    private List<KnowledgeChartEntity> knowledgeChartEntityList = new ArrayList<>();
    LinearLayout buttonPanel; //收起和展开的布局
    TextView buttonPanel_tv; //控制展开折叠图片
    LinearLayout child_layout; //滑动布局
    View childrenView;//子布局
    TextView thinking_1_tv, thinking_2_tv, thinking_3_tv, thinking_4_tv, thinking_5_tv, thinking_6_tv,
            thinking_7_tv, thinking_8_tv, thinking_9_tv, thinking_10_tv, thinking_11_tv, thinking_12_tv;
    TextView child_1_tv, child_2_tv, child_3_tv, child_4_tv, child_5_tv, child_6_tv, child_7_tv, child_8_tv,
            child_9_tv, child_10_tv, child_11_tv, child_12_tv, child_13_tv, child_14_tv, child_15_tv;
    LinearLayout thinking_1_ll, thinking_2_ll, thinking_3_ll;
    LinearLayout child_1_ll, child_2_ll, child_3_ll;
    private DisplayMetrics metrics;
    private String reportId;
    /**
     * Inflated list header. setHeight also uses it as the reference for mask height, and
     * setMaskView registers its layout observer on it.
     */
    private View view;
    /**
     * One-shot guard for the global-layout listener. setMaskView resets it to false, and the first
     * layout pass after that runs setHeight and sets it to true.
     */
    private boolean flag = false;
    /**
     * Pay state from the detail response, compared as "0", "1" or "2". "1" shows no mask, and
     * applyAuthorise sets it to "2" on success.
     */
    private String is_pay;
    /**
     * Comma-joined pub_index values built while parsing the detail response and sent by
     * getPubComments.
     */
    private String pubIdStr = "";
    /**
     * Compared against "1", or against "2" and "3", in every mask decision, in the expand
     * animation and in setHeight.
     */
    private String payer_type;
    /**
     * Given to GlossaryDialog at construction and passed again through setList after the comments
     * arrive.
     */
    private List<GlossaryEntity> glossaryEntityList = new ArrayList<>();
    private GlossaryDialog dialog;
    private PermissionDialog confirmDialog;

    /**
     * The layout and the ButterKnife bindings are set up before super.onCreate runs, so the bound
     * fields exist for any work the base class starts during creation.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_thinking);
        ButterKnife.bind(this);
        title.setText("思维检测结果");
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the report id and page type, then builds the dialogs and the header before the first
     * fetch. This order matters because getDetailReport's handlers write into header views, charts
     * and the adapter created here. The EventBus registration here is paired with the unregister
     * in onDestroy.
     */
    @Override
    protected void initEvents() {
        reportId = this.getIntent().getStringExtra("reportId");
        pageType = this.getIntent().getIntExtra("pageType", 1);
        EventBus.getDefault().register(this);
        initDialog();
        initHeader();
        adapter = new SkillAdapter(this, knowledgeChartEntityList);
        // addHeaderView is called before setAdapter so that the list wraps its adapter with the
        // header included.
        thinking_lv.addHeaderView(view);
        thinking_lv.setAdapter(adapter);
        bottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the summary screen for the same report with dimension "4", the same
                // dimension value the requests in this screen send.
                Intent intent = new Intent(ThinkingActivity.this, SummaryActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("dimension", "4");
                UIUtils.startActivity(intent);
            }
        });
        getDetailReport();
    }

    /**
     * Inflates the header, wires the chart and panel views, then attaches the average-score child
     * layout collapsed under the expand panel. The child is measured at an exact width of screen
     * width minus 10 dp, for example 1080 − 3 × 10 = 1050 px at density 3. Its height spec is
     * unspecified, so the full natural height is known before a negative bottom margin of that
     * size hides it.
     */
    private void initHeader() {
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
        metrics = getResources().getDisplayMetrics();
        childrenView = this.getLayoutInflater().inflate(R.layout.scoring_average_thinking_layout, null);
        initChildHeaderViews(childrenView);
        child_layout.addView(childrenView);
        int width = (int) (metrics.widthPixels - metrics.density * 10);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // A height spec of 0 is UNSPECIFIED mode with size 0, which lets the child report its
        // natural height.
        child_layout.measure(widthMeasureSpec, 0);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) child_layout.getLayoutParams();
        linearParams.bottomMargin = -child_layout.getMeasuredHeight();//初始时收起
        child_layout.setVisibility(View.GONE);
        buttonPanel.setOnClickListener(new MyOnClickListener(child_layout));
        // The panel stays unclickable until getDetailReport has loaded is_pay and payer_type,
        // because the click handler reads both.
        buttonPanel.setClickable(false);
        // The dialog is created once and shares glossaryEntityList, so later glossary loads reach
        // it without rebuilding it.
        if (dialog == null) {
            dialog = new GlossaryDialog(this, glossaryEntityList, "思维", "指人脑对客观现实的概括的、间接的反映,是认识过程的高级阶段。");
        }
        // Confirm does nothing; cancel closes the dialog.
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
     * Builds the authorisation notice that the mask_layer_ll_3 tap shows; confirming only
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

    //申请授权
    public void applyAuthorise(final String reportId) {
        // Posts the report id and the stored token through a cookie-aware client. On status "0" it
        // moves is_pay to "2" and reruns setMaskView, so the awaiting mask for the payer type
        // replaces mask_layer_ll_3; otherwise it toasts the server message. The progress dialog is
        // closed on both success and failure.
        showDialog();
        String url = "https://backend.example/student/test/applyAuthorise/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    is_pay = "2";
                    setMaskView();
                    Toast.makeText(ThinkingActivity.this, "请求授权成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ThinkingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    //报告预订单接口
    private void preOrder() {
        // Requests order details for the report. On status "0" it opens OrderDetailActivity with
        // the returned report name, price and school name. Both failure paths close the progress
        // dialog, and a transport failure also shows a toast.
        showDialog();
        String url = "https://backend.example/pay/index/preOrder/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Intent intent = new Intent(ThinkingActivity.this, OrderDetailActivity.class);
                    intent.putExtra("reportId", reportId);
                    intent.putExtra("reportName", data.getString("report_name"));
                    intent.putExtra("price", data.getString("price"));
                    intent.putExtra("school_name", data.getString("school_name"));
                    UIUtils.startActivity(intent);
                } else {
                    Toast.makeText(ThinkingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
                Toast.makeText(ThinkingActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up the twelve score cells, four per index slot, and the three slot rows that
     * initHeaderData shows or hides.
     */
    private void initHeaderViews(View view) {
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
     * Does the same for the expanded section: five cells per slot across three slots, plus the
     * three slot rows.
     */
    private void initChildHeaderViews(View view) {
        child_1_tv = (TextView) view.findViewById(R.id.child_1_tv);
        child_2_tv = (TextView) view.findViewById(R.id.child_2_tv);
        child_3_tv = (TextView) view.findViewById(R.id.child_3_tv);
        child_4_tv = (TextView) view.findViewById(R.id.child_4_tv);
        child_5_tv = (TextView) view.findViewById(R.id.child_5_tv);
        child_6_tv = (TextView) view.findViewById(R.id.child_6_tv);
        child_7_tv = (TextView) view.findViewById(R.id.child_7_tv);
        child_8_tv = (TextView) view.findViewById(R.id.child_8_tv);
        child_9_tv = (TextView) view.findViewById(R.id.child_9_tv);
        child_10_tv = (TextView) view.findViewById(R.id.child_10_tv);
        child_11_tv = (TextView) view.findViewById(R.id.child_11_tv);
        child_12_tv = (TextView) view.findViewById(R.id.child_12_tv);
        child_13_tv = (TextView) view.findViewById(R.id.child_13_tv);
        child_14_tv = (TextView) view.findViewById(R.id.child_14_tv);
        child_15_tv = (TextView) view.findViewById(R.id.child_15_tv);

        child_1_ll = (LinearLayout) view.findViewById(R.id.child_1_ll);
        child_2_ll = (LinearLayout) view.findViewById(R.id.child_2_ll);
        child_3_ll = (LinearLayout) view.findViewById(R.id.child_3_ll);
    }

    /**
     * Toggles the expandable average-score section with ViewExpandAnimation. The mask passed to
     * the animation follows the same is_pay, payer_type and pageType rules as setMaskView, and
     * is_pay "1" animates without a mask.
     */
    class MyOnClickListener implements View.OnClickListener {
        private LinearLayout childrenLayout;
        /**
         * True after an odd number of clicks; read when the animation ends to choose the label and
         * arrow.
         */
        private boolean state = false;

        public MyOnClickListener(LinearLayout childrenLayout) {
            this.childrenLayout = childrenLayout;
        }

        @Override
        public void onClick(View view) {
            state = !state;
            // Made visible before animating, because initHeader left it GONE.
            child_layout.setVisibility(View.VISIBLE);
            ViewExpandAnimation ani = null;
            if (is_pay.equals("0")) {
                if (payer_type.equals("1")) {
                    if (pageType == 1) {
                        ani = new ViewExpandAnimation(childrenLayout, mask_layer_ll_1);
                    } else if (pageType == 2) {
                        ani = new ViewExpandAnimation(childrenLayout, mask_layer_ll_2);
                    }
                } else if (payer_type.equals("2") || payer_type.equals("3")) {
                    ani = new ViewExpandAnimation(childrenLayout, mask_layer_ll_3);
                }
            } else if (is_pay.equals("2")) {
                if (payer_type.equals("1")) {
                    ani = new ViewExpandAnimation(childrenLayout, mask_layer_ll_5);
                } else if (payer_type.equals("2") || payer_type.equals("3")) {
                    ani = new ViewExpandAnimation(childrenLayout, mask_layer_ll_4);
                }
            } else if (is_pay.equals("1")) {
                ani = new ViewExpandAnimation(childrenLayout);
            }
            ani.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Clicks are blocked while the animation runs, so a second tap cannot start an
                    // overlapping animation.
                    buttonPanel.setClickable(false);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onAnimationEnd(Animation animation) {
                    // An expanded state gets the up arrow and the collapse label, a collapsed
                    // state the down arrow and the expand label. The bounds must be set because
                    // setCompoundDrawables draws the drawable at the bounds it already has.
                    if (state) {
                        buttonPanel_tv.setText("收起");
                        drawable = getResources().getDrawable(R.mipmap.arrow_blue_up);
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
                public void onAnimationRepeat(Animation animation) {

                }
            });
            childrenLayout.startAnimation(ani);
        }
    }

    //获取详细报告
    private void getDetailReport() {
        // Fetches dimension 4 of the report and turns each "pub" item into a KnowledgeChartEntity
        // appended to knowledgeChartEntityList. The pj field is set empty when is_pay is "0",
        // copied when it is "1", and left unset for any other value.
        showDialog();
        String url = "https://backend.example/student/report/detailReport/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("dimension", 4); //维度[4]:思维
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject json = jsonObject.getJSONObject("data");
                    is_pay = json.getString("is_pay");
                    payer_type = json.getString("payer_type");
                    JSONArray jsonArray = json.getJSONArray("pub");
                    // An empty "pub" array leaves the list empty and pubIdStr unchanged, and the
                    // bar chart is then built with zero groups.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        KnowledgeChartEntity entity = new KnowledgeChartEntity();
                        entity.setAverage_score_rate(object.getString("average_score_rate"));
                        entity.setDimension(object.getString("dimension"));
                        entity.setFull_score(object.getString("full_score"));
                        entity.setLower_quartile_score_rate(object.getString("lower_quartile_score_rate"));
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
                        // Puts commas only between items, so indices 11, 12 and 13 give
                        // "11,12,13". The string is appended to rather than rebuilt, which is why
                        // the WXEvent handler resets it.
                        if (i < jsonArray.size() - 1) {
                            pubIdStr = pubIdStr + object.getString("pub_index") + ",";
                        } else if (i == jsonArray.size() - 1) {
                            pubIdStr = pubIdStr + object.getString("pub_index");
                        }
                    }
                    // This order matters: the header and charts read the full list, getPubComments
                    // needs pubIdStr complete, and the panel is enabled only once is_pay and
                    // payer_type are known.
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
                    // The same error layout appears on a non-zero status and on a transport
                    // failure.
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
     * Hides all five masks, then shows at most one, chosen by is_pay, payer_type and pageType, and
     * wires its tap. For unpaid payer type 1 the tap starts a pre-order; for payer types 2 and 3
     * it sends an authorisation request and shows the notice. The awaiting masks get empty
     * handlers. While is_pay is not "1", the scroll view swallows touches and a layout listener
     * sizes the mask once.
     */
    private void setMaskView() {
        flag = false;
        mask_layer_ll_1.setVisibility(View.GONE);
        mask_layer_ll_2.setVisibility(View.GONE);
        mask_layer_ll_3.setVisibility(View.GONE);
        mask_layer_ll_4.setVisibility(View.GONE);
        mask_layer_ll_5.setVisibility(View.GONE);
        if (!is_pay.equals("1")) {
            // Unpaid with payer type 1: the mask for the current pageType starts a pre-order when
            // tapped.
            if (is_pay.equals("0")) {
                if (payer_type.equals("1")) {
                    if (pageType == 1) {
                        mask_layer_ll_1.setVisibility(View.VISIBLE);
                        mask_layer_ll_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                preOrder();
                            }
                        });
                    } else if (pageType == 2) {
                        mask_layer_ll_2.setVisibility(View.VISIBLE);
                        mask_layer_ll_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                preOrder();
                            }
                        });
                    }
                } else if (payer_type.equals("2") || payer_type.equals("3")) {
                    // Payer types 2 and 3 use the authorisation mask. The tip wording follows
                    // pageType, and a tap sends the request and shows the notice dialog at the
                    // same moment.
                    if (pageType == 1) {
                        authorization_tips_tv.setText("该部分为学校授权内容，学校授权后，你可以查看\n本次测验的详细分析、指导建议以及相对应的针对性练习");
                    } else if (pageType == 2) {
                        authorization_tips_tv.setText("该部分为学校授权内容，学校授权后，您可以查看孩子\n本次测验的详细分析以及指导建议，同时您的孩子还可以\n看到相对应的针对性练习");
                    }
                    mask_layer_ll_3.setVisibility(View.VISIBLE);
                    mask_layer_ll_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            applyAuthorise(reportId);
                            confirmDialog.show();
                        }
                    });
                }
            } else if (is_pay.equals("2")) {
                // For is_pay "2", set by the server or by applyAuthorise, an awaiting mask is
                // chosen by payer type.
                if (payer_type.equals("1")) {
                    mask_layer_ll_5.setVisibility(View.VISIBLE);
                    // An empty listener still makes the mask clickable, so taps stop on it instead
                    // of reaching the views beneath.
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
            // Returning true consumes every touch, so the report cannot be scrolled out from under
            // the mask.
            sv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Each call adds another listener and none is removed; the shared flag limits
            // setHeight to one run per setMaskView call.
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
            mask_layer_ll_1.setVisibility(View.GONE);
            mask_layer_ll_2.setVisibility(View.GONE);
            mask_layer_ll_3.setVisibility(View.GONE);
            mask_layer_ll_4.setVisibility(View.GONE);
            mask_layer_ll_5.setVisibility(View.GONE);
            // Returning false hands touches back to the ScrollView, so it scrolls normally when no
            // mask is shown.
            sv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }


    /**
     * With more than two indices the radar chart is used, entries1 holding the average rate and
     * entries2 the student's rate. With two or fewer the grouped bar chart is used, and it reads
     * the entity list directly. Every rate string goes through Float.parseFloat, so a non-numeric
     * rate throws NumberFormatException.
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
            XAxis xAxis = mChart.getXAxis();
            xAxis.setValueFormatter(new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Radar x values are axis indexes. The modulo keeps the lookup in range, so
                    // value 5 with 3 labels gives label 2.
                    return mActivities.get((int) value % mActivities.size());
                }
            });
            // setData passed entries1 and entries2 to the radar datasets, so only a refresh is
            // needed to draw the appended entries.
            mChart.notifyDataSetChanged();
        } else {
            for (int i = 0; i < knowledgeChartEntityList.size(); i++) {
                // Here entries2 gets the average rate and entries1 the student's rate. Neither
                // list feeds the bar chart, which builds its own entries, but mActivities supplies
                // the bar labels.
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
     * Shared by the expand animation's end callback; it holds whichever arrow was set last.
     */
    private Drawable drawable;

    /**
     * Configures a static, untouchable bar chart with a 0–100 left axis showing two labels, and no
     * right axis, legend or grid lines.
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
        // Integer labels used until initBarChartData installs the index-name formatter.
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
        barchart.getAxisLeft().setAxisMinimum(0f); //Y轴最小值
        barchart.getAxisLeft().setAxisMaximum(100f); //Y轴最大值
        barchart.getAxisLeft().setDrawGridLines(false);//不显示网格线
        barchart.getAxisLeft().setLabelCount(2);//Y轴标签数量
        barchart.getDescription().setEnabled(false);//设置不显示右下角的信息
        barchart.animateXY(1000, 2000);
    }

    /**
     * Builds two bars per index, the student's rate in blue and the average in yellow, at x =
     * 1..n, then groups them. With groupSpace 0.3, and each bar 0.175 wide plus 0.175 spacing,
     * each group is 2 × 0.35 + 0.3 = 1.0 wide, so n groups span 1 to 1 + n.
     */
    private void initBarChartData() {
        float groupSpace = 0.3f;//组间距
        float barSpace = 0.175f; //柱间距
        float barWidth = 0.175f; //柱宽

        int groupCount = knowledgeChartEntityList.size();  //分组数量
        int startYear = 1;  //初始化的X轴的值
        int endYear = startYear + groupCount;     //X轴结束的值

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();  //得分率
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();  //平均得分率

        // Entry x runs from startYear with list index x − 1, so n = 2 gives x values 1 and 2 for
        // items 0 and 1.
        for (int i = startYear; i < endYear; i++) {
            yVals1.add(new BarEntry(i,
                    Float.parseFloat(knowledgeChartEntityList.get(i - 1).getScore_rate())
            ));
            yVals2.add(new BarEntry(i,
                    Float.parseFloat(knowledgeChartEntityList.get(i - 1).getAverage_score_rate())
            ));
        }

        BarDataSet set1, set2;

        //已有数据时直接更新数据源
        if (barchart.getData() != null &&
                ((BarData) barchart.getData()).getDataSetCount() > 0) {
            set1 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(0);
            set2 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            ((BarData) barchart.getData()).notifyDataChanged();
            barchart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "Company A");
            set1.setColor(getResources().getColor(R.color.blue));
            set2 = new BarDataSet(yVals2, "Company B");
            set2.setColor(getResources().getColor(R.color.yellow_line));

            BarData data = new BarData(set1, set2);
            data.setDrawValues(false);//设置不显示柱状图上面的值
            barchart.setData(data);//填充数据源
        }

        //X轴显示知识点名称
        XAxis xAxis = barchart.getXAxis();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Centred labels fall at 1.5, 2.5 and so on. Truncating gives 1, 2 and so on, and
                // subtracting 1 maps these to indices 0, 1 and so on. Adding the size before the
                // modulo keeps the result non-negative.
                return mActivities.get(((int) value - 1 + mActivities.size()) % mActivities.size());
            }
        });

        // specify the width each bar should have
        barchart.getBarData().setBarWidth(barWidth);

        // restrict the x-axis range
        barchart.getXAxis().setAxisMinimum(startYear);//设置X轴最小值

        // With two indices the axis runs from 1 to 1 + 1.0 × 2 = 3, which matches the width of the
        // grouped bars exactly.
        barchart.getXAxis().setAxisMaximum(startYear + barchart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // groupBars repositions the bars from x = 1 using the group and bar spacing, replacing the
        // x values given to the entries.
        barchart.groupBars(startYear, groupSpace, barSpace);  //按组排列柱子
        barchart.invalidate();   //刷新图表
    }

    //获取知识点名词解释
    private void getPubComments() {
        // Runs after the detail load and sends pubIdStr. Each returned name and comments pair is
        // appended to glossaryEntityList and handed to the glossary dialog. It neither opens nor
        // closes the progress dialog, and a transport failure changes nothing on screen.
        String url = "https://backend.example/student/report/pubComments/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("pubIdStr", pubIdStr);
        params.addFormDataPart("dimension", 4); //维度[4]:思维
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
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
     * Sets the visible mask's height to the screen height minus the header's on-screen top and
     * minus its bottom edge. For a 1920 px screen with header top 200 and bottom 1000, the mask is
     * 720 px tall. The branches mirror setMaskView, so the resized mask is the one being shown.
     */
    private void setHeight() {
        int[] mLocation = new int[2];
        // This must run after layout, which is why setMaskView calls it from a global-layout
        // listener; before layout the location and bottom are not final.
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

    /**
     * Fills fixed slots by index. Slot i uses thinking cells 4i+1 to 4i+4 for name, full, average
     * and own score, and child cells 5i+1 to 5i+5 for name and four rates with a percent sign.
     * Only list sizes 1 to 3 are handled: with more items nothing is written, and rows beyond the
     * list size are hidden.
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
     * Sets up the radar chart's web lines and disables touch. It hides the legend and the y labels
     * on a fixed 0–100 scale with three forced label steps. setData runs here while the entry
     * lists are still empty.
     */
    private void initChart() {

        mChart.getDescription().setEnabled(false);

        mChart.setWebLineWidth(1f);        //设置蜘蛛网的粗线宽,多边形网的线宽
        mChart.setWebColor(Color.LTGRAY); // 设置蜘蛛网粗线的颜色
        mChart.setWebLineWidthInner(1f);//网状细线的宽度,多边形网的线宽
        mChart.setWebColorInner(Color.LTGRAY); //设置网状细线的颜色
        mChart.setWebAlpha(100); //网线的透明度 0-255
        mChart.setTouchEnabled(false);//设置不可触屏
        // create a dataset and give it a type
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
     * Wraps entries1 (yellow) and entries2 (blue) in unfilled line datasets with no value text.
     * notifyChart later fills these same lists and refreshes the chart.
     */
    public void setData() {

        //雷达图的两套数据源
        RadarDataSet set1 = new RadarDataSet(entries1, "Last Week");
        set1.setColor(getResources().getColor(R.color.yellow_line));
        set1.setDrawFilled(false);//设置不显示填充色
        set1.setFillAlpha(180);
        set1.setLineWidth(2f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);//不显示高亮指示线

        // create a dataset and give it a type
        RadarDataSet set2 = new RadarDataSet(entries2, "This Week");
        set2.setColor(getResources().getColor(R.color.blue));
        set2.setDrawFilled(false);//设置不显示填充色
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

        mChart.invalidate();//重新渲染图表
    }

    /**
     * Discards all loaded state, including entities, chart entries, labels, glossary and pubIdStr,
     * before fetching again, because every loader appends rather than replaces.
     */
    @Subscribe
    public void onEventMainThread(WXEvent event) {
        knowledgeChartEntityList.clear();
        entries1.clear();
        entries2.clear();
        mActivities.clear();
        glossaryEntityList.clear();
        pubIdStr = "";
        adapter.notifyDataSetChanged();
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
     * The tracked page name depends on the stored identity: "1" uses the plain name and any other
     * value the parent variant. onPause ends whichever name was started here.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("ThinkingActivity");
        } else {
            MobclickAgent.onPageEnd("ThinkingActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    /**
     * Undoes the EventBus registration made in initEvents and removes the HTTP tasks registered
     * under this screen's key.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
