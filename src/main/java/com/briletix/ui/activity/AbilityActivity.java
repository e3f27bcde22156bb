/*
 * Shows one ability-test report and gates part of it behind payment or school authorisation.
 * initEvents reads reportId and pageType from the intent, builds a list header holding two charts
 * and score views, and calls getDetailReport. On a status "0" reply, that callback fills the
 * header, adds one KnowledgeChartEntity per "pub" item, and joins the items' ids into pubIdStr. It
 * then calls getPubComments for the glossary, notifyChart to draw a radar chart (more than two
 * items) or a grouped bar chart, and setMaskView. setMaskView uses is_pay, payer_type and pageType
 * to pick one of five mask layers and to lock or free scrolling. A WXEvent clears the shared lists
 * and reloads the report.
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

public class AbilityActivity extends BaseActivity implements MyHttpCycleContext {

    /**
     * Key made unique per instance by hashCode; getHttpTaskKey returns it and onDestroy passes it
     * to HttpTaskHandler.removeTask.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    @BindView(R.id.skill_lv)
    MyListView skill_lv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sv)
    ScrollView sv;
    private SkillAdapter adapter;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    private View view;
    @BindView(R.id.bottom_tv)
    TextView bottom_tv;
    /**
     * These header views live in the inflated knowledge_header layout rather than the content
     * view, so ButterKnife does not bind them; initHeader assigns them with findViewById.
     */
    RadarChart mChart;
    BarChart barchart;
    TextView tv_1;
    TextView tv_2;
    TextView score_1_tv;
    TextView score_2_tv;
    TextView score_3_tv;
    LinearLayout child_layout;
    TextView child_score_1_tv;
    TextView child_score_2_tv;
    TextView child_score_3_tv;
    TextView child_score_4_tv;
    TextView child_score_5_tv;
    private String reportId;
    LinearLayout buttonPanel;
    TextView buttonPanel_tv;
    /**
     * mActivities holds the axis labels, one per pub item, in the same order as the chart entries.
     * The chart x-axis formatters read it by index.
     */
    ArrayList<String> mActivities = new ArrayList<>();
    /**
     * initChart passes entries1 and entries2 to setData before any data exists. notifyChart later
     * appends to these same lists and calls mChart.notifyDataSetChanged. onEventMainThread clears
     * them before a reload so values do not pile up.
     */
    ArrayList<RadarEntry> entries1 = new ArrayList<>();
    ArrayList<RadarEntry> entries2 = new ArrayList<>();
    private List<KnowledgeChartEntity> knowledgeChartEntityList = new ArrayList<>();
    private List<GlossaryEntity> glossaryEntityList = new ArrayList<>();
    /**
     * Flipped on each tap of buttonPanel, before the animation starts. At animation end it decides
     * between the collapse label with an up arrow and the expand label with a down arrow.
     */
    private boolean open_state = false;
    private Drawable drawable;
    private int pageType;
    private GlossaryDialog dialog;
    ImageView glossary_iv;
    /**
     * Comma-joined pub_index values of the current report, for example "11,12,13" for three items,
     * sent to getPubComments. getDetailReport only appends to it, so the reload path resets it
     * first.
     */
    private String pubIdStr = "";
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
    /**
     * Both are copied from the detail response and stay null until the first successful load.
     * setMaskView, MyOnClickListener and setHeight all branch on the same codes, so a new code
     * must be added in all three places.
     */
    private String is_pay;
    private String payer_type;
    @BindView(R.id.authorization_tips_tv)
    TextView authorization_tips_tv;
    private PermissionDialog confirmDialog;
    private DisplayMetrics displayMetrics;
    /**
     * Guards the global-layout listener in setMaskView so that setHeight runs once per setMaskView
     * call. It is reset to false at the top of setMaskView.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set and views are bound before super.onCreate, so any setup the base
        // class runs from there already finds the bound fields and the title.
        setContentView(R.layout.activity_skill);
        ButterKnife.bind(this);
        title.setText("能力检测结果");
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initEvents() {
        reportId = getIntent().getStringExtra("reportId");
        // pageType falls back to 1 when the extra is absent. Values 1 and 2 select different mask
        // layers and tip texts; any other value shows none of those mask layers.
        pageType = getIntent().getIntExtra("pageType", 1);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initDialog();
        // initHeader must run before addHeaderView because it creates view. The header is added
        // before setAdapter, which older ListView versions require.
        initHeader();
        adapter = new SkillAdapter(this, knowledgeChartEntityList);
        skill_lv.addHeaderView(view);
        skill_lv.setAdapter(adapter);


        // Opens the summary screen for the same report, passing dimension "3" as a string.
        bottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AbilityActivity.this, SummaryActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("dimension", "3");
                UIUtils.startActivity(intent);
            }
        });
        // Runs last because its callback writes into the header views and notifies the adapter
        // created above.
        getDetailReport();
    }

    private void initHeader() {
        // Inflated with no parent so it can be handed to the list as a header view.
        view = View.inflate(this, R.layout.knowledge_header, null);
        glossary_iv = (ImageView)view.findViewById(R.id.glossary_iv);
        mChart = (RadarChart) view.findViewById(R.id.chart1);
        barchart = (BarChart) view.findViewById(R.id.barchart);
        child_layout = (LinearLayout) view.findViewById(R.id.child_layout);
        buttonPanel = (LinearLayout) view.findViewById(R.id.buttonPanel);
        buttonPanel_tv = (TextView) view.findViewById(R.id.buttonPanel_tv);
        score_1_tv = (TextView) view.findViewById(R.id.score_1_tv);
        score_2_tv = (TextView) view.findViewById(R.id.score_2_tv);
        score_3_tv = (TextView) view.findViewById(R.id.score_3_tv);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_1.setText("能力满分");
        tv_2.setText("能力得分");
        // Both charts are configured here, while still empty; notifyChart later decides which of
        // them is visible.
        initChart();
        initBarChart();

        displayMetrics = getResources().getDisplayMetrics();
        View childrenView = getLayoutInflater().inflate(R.layout.scoring_average_layout, null);
        child_score_1_tv = (TextView) childrenView.findViewById(R.id.child_score_1_tv);
        child_score_2_tv = (TextView) childrenView.findViewById(R.id.child_score_2_tv);
        child_score_3_tv = (TextView) childrenView.findViewById(R.id.child_score_3_tv);
        child_score_4_tv = (TextView) childrenView.findViewById(R.id.child_score_4_tv);
        child_score_5_tv = (TextView) childrenView.findViewById(R.id.child_score_5_tv);

        child_layout.addView(childrenView);
        // Measures child_layout at screen width minus 10dp to learn its full height before it is
        // shown. For example, 1080px at density 3 gives an exact width of 1050px. A height spec of
        // 0 is MeasureSpec.UNSPECIFIED, so the height follows the content.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                (int) (displayMetrics.widthPixels - 10 * displayMetrics.density), View.MeasureSpec.EXACTLY);
        child_layout.measure(widthSpec, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child_layout.getLayoutParams();
        // Starts collapsed: a negative bottom margin equal to the measured height, plus GONE.
        // MyOnClickListener makes it visible and animates it from this state.
        params.bottomMargin = -child_layout.getMeasuredHeight();
        child_layout.setVisibility(View.GONE);
        buttonPanel.setOnClickListener(new MyOnClickListener(child_layout));
        // Created once with the shared glossary list; getPubComments later refills that list and
        // hands it back through setList.
        if (dialog == null) {
            dialog = new GlossaryDialog(AbilityActivity.this, glossaryEntityList, "能力", "指人能够执行或者顺利完成某一任务的某种稳定的个性心理特征。");
        }
        // Confirm does nothing; only cancel closes the glossary dialog.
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
     * The permission dialog's confirm button just dismisses it. mask_layer_ll_3 shows this dialog
     * right after it starts applyAuthorise, without waiting for the reply.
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
     * 申请授权
     *
     * @param reportId 报告Id
     */
    public void applyAuthorise(String reportId) {

        // showDialog is matched by closeDialog on both the success and failure paths.
        showDialog();
        final String url = "https://app.api.example/student/test/applyAuthorise/verson-2.shtml";
        // Each request builds its own client builder with a CookiesManager cookie jar, so cookies
        // go through that manager. The stored "token" travels as a form field.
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
                // On status "0", is_pay is set locally to "2" and setMaskView runs again. That
                // swaps the mask to mask_layer_ll_5 or mask_layer_ll_4, depending on payer_type,
                // without reloading the report. Any other status leaves the state unchanged and
                // shows the server's msg.
                if (jsonObject.getString("status").equals("0")) {
                    is_pay = "2";
                    setMaskView();
                    Toast.makeText(AbilityActivity.this, "请求授权成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AbilityActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                closeDialog();
            }

            // A network failure only closes the loading dialog; no message is shown.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
            }
        });
    }


    /**
     * 预下单
     */
    private void preOrder() {

        showDialog();
        final String url = "https://app.api.example/pay/index/preOrder/verson-2.shtml";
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
                // On status "0", the report name, price and school name from "data" are forwarded
                // to the order screen together with this report's id.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Intent intent = new Intent(AbilityActivity.this, OrderDetailActivity.class);
                    intent.putExtra("reportId", reportId);
                    intent.putExtra("reportName", data.getString("report_name"));
                    intent.putExtra("price", data.getString("price"));
                    intent.putExtra("school_name", data.getString("school_name"));
                    UIUtils.startActivity(intent);

                } else {
                    Toast.makeText(AbilityActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                closeDialog();
            }

            // Unlike applyAuthorise, a failed pre-order also shows a network-failure toast.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
                Toast.makeText(AbilityActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void getDetailReport() {
        showDialog();
        final String url = "https://app.api.example/student/report/detailReport/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        // dimension is sent as the int 3 here, while the summary screen receives the string "3".
        params.addFormDataPart("dimension", 3);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());

                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // is_pay must be read before the loop, because each item's pj depends on it.
                    is_pay = data.getString("is_pay");
                    payer_type = data.getString("payer_type");
                    score_1_tv.setText(data.getString("full_score"));
                    score_2_tv.setText(data.getString("average_score"));
                    score_3_tv.setText(data.getString("score"));
                    // The server sends rates without a unit, so "%" is appended. For example, "85"
                    // is shown as "85%".
                    child_score_1_tv.setText(data.getString("score_rate") + "%");
                    child_score_2_tv.setText(data.getString("average_score_rate") + "%");
                    child_score_3_tv.setText(data.getString("upper_quartile_score_rate") + "%");
                    child_score_4_tv.setText(data.getString("lower_quartile_score_rate") + "%");
                    child_score_5_tv.setText(data.getString("standard_score_rate") + "%");
                    JSONArray pub = data.getJSONArray("pub");
                    for (int i = 0; i < pub.size(); i++) {
                        JSONObject object = pub.getJSONObject(i);
                        KnowledgeChartEntity chartEntity = new KnowledgeChartEntity();
                        chartEntity.setAverage_score_rate(object.getString("average_score_rate"));
                        chartEntity.setDimension(object.getString("dimension"));
                        chartEntity.setFull_score(object.getString("full_score"));
                        chartEntity.setLower_quartile_score_rate(object.getString("lower_quartile_score_rate"));
                        // pj is blanked for code "0" and copied for code "1". For any other code,
                        // such as "2", setPj is not called, so the entity keeps whatever its
                        // default is.
                        if (is_pay.equals("0")) {
                            chartEntity.setPj("");
                        } else if (is_pay.equals("1")) {
                            chartEntity.setPj(object.getString("pj"));
                        }
                        chartEntity.setPub_index(object.getString("pub_index"));
                        chartEntity.setPub_index_name(object.getString("pub_index_name"));
                        chartEntity.setScore(object.getString("score"));
                        chartEntity.setScore_rate(object.getString("score_rate"));
                        chartEntity.setStandard_score_rate(object.getString("standard_score_rate"));
                        chartEntity.setUpper_quartile_score_rate(object.getString("upper_quartile_score_rate"));
                        knowledgeChartEntityList.add(chartEntity);
                        // Adds a comma after every item except the last. For pub_index values 11
                        // and 12 this builds "11,12".
                        if (i < pub.size() - 1) {
                            pubIdStr += object.getString("pub_index") + ",";
                        } else if (i == pub.size() - 1) {
                            pubIdStr += object.getString("pub_index");
                        }
                    }

                    // Order matters here. getPubComments needs the finished pubIdStr, notifyChart
                    // needs the filled entity list, and setMaskView needs is_pay and payer_type.
                    // The content and bottom button are revealed only after a successful load.
                    adapter.notifyDataSetChanged();
                    getPubComments();
                    notifyChart();
                    Log.d("aaaa", "is_pay:" + is_pay);
                    setMaskView();
                    sv.setVisibility(View.VISIBLE);
                    bottom_tv.setVisibility(View.VISIBLE);
                } else {
                    // A non-zero status shows the error layout and keeps the content hidden. On a
                    // network failure the error layout is shown without a message.
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(AbilityActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

    private void setMaskView() {

        // Re-arms the one-shot height adjustment for the mask chosen in this call.
        flag = false;

        // Every mask is hidden first, so at most one stays visible after the branches below.
        mask_layer_ll_1.setVisibility(View.GONE);
        mask_layer_ll_2.setVisibility(View.GONE);
        mask_layer_ll_3.setVisibility(View.GONE);
        mask_layer_ll_4.setVisibility(View.GONE);
        mask_layer_ll_5.setVisibility(View.GONE);
        // The decision table is as follows. Code "0" with payer "1" shows mask 1 or 2 by pageType,
        // and a tap starts preOrder. Code "0" with payer "2" or "3" shows mask 3 with tip text
        // chosen by pageType, and a tap starts applyAuthorise. Code "2" shows mask 5 for payer "1"
        // or mask 4 for payers "2"/"3"; tapping either consumes the tap and does nothing.
        if (!is_pay.equals("1")) {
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
            // Returning true consumes every touch, so the scroll view cannot be scrolled to the
            // content below the mask.
            sv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return true;
                }
            });
            // The mask height depends on where the header ends on screen, which is only known
            // after layout. Each call adds another listener, but they all read the shared flag, so
            // only the first one to run calls setHeight.
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (!flag) {
                        setHeight();
                        flag = !flag;
                    }
                }
            });
        } else   {
            // Code "1" leaves every mask hidden. A listener that returns false lets the scroll
            // view handle touches normally again.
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
        }

    }

    private void notifyChart() {
        // The radar chart is used only with three or more items; with two or fewer, the grouped
        // bar chart is used instead. Rates must be numeric strings for Float.parseFloat.
        if (knowledgeChartEntityList.size() > 2) {
            for (int i = 0; i < knowledgeChartEntityList.size(); i++) {
                // In the radar chart, entries1 holds the average rate and is drawn in yellow by
                // setData, while entries2 holds the student's rate in blue. This matches the bar
                // chart, where the score is blue and the average is yellow.
                entries1.add(new RadarEntry(Float.parseFloat(knowledgeChartEntityList.get(i).getAverage_score_rate())));
                entries2.add(new RadarEntry(Float.parseFloat(knowledgeChartEntityList.get(i).getScore_rate())));
                mActivities.add(knowledgeChartEntityList.get(i).getPub_index_name());
            }

            mChart.setVisibility(View.VISIBLE);
            barchart.setVisibility(View.GONE);
            mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The value is an axis index wrapped by the label count. For example, with 5
                    // labels, value 6 gives label 1.
                    return mActivities.get((int) value % mActivities.size());
                }
            });
            mChart.notifyDataSetChanged();
        } else {
            // Here the two lists are filled the other way round. The bar chart, however, builds
            // its own entries in initBarChartData from knowledgeChartEntityList.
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

    private void initBarChart() {
        // Touch, pinch and scale are turned off, so the bar chart is display only.
        barchart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        barchart.setPinchZoom(false);
        barchart.setTouchEnabled(false);
        barchart.setDrawBarShadow(false);
        barchart.setDrawGridBackground(false);

        Legend l = barchart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = barchart.getXAxis();
        // A granularity of 1 gives one label per group, and centred labels sit in the middle of
        // each group of two bars.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // This placeholder formatter is replaced in initBarChartData by one that returns
                // item names.
                return String.valueOf((int) value);
            }
        });


        YAxis leftAxis = barchart.getAxisLeft();
        leftAxis.setSpaceTop(35f);
        // Rates are percentages, so the left axis is fixed to 0–100, with only two labels set
        // further down.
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
        // Animates 1000 ms along x and 2000 ms along y.
        barchart.animateXY(1000, 2000);

    }

    private void initBarChartData() {
        // Group width is 2 × (barWidth + barSpace) + groupSpace = 2 × 0.35 + 0.3 = 1.0. Each item
        // therefore takes exactly one x unit starting at 1, and the axis maximum below becomes 1 +
        // groupCount.
        float groupSpace = 0.3f;
        float barSpace = 0.175f; // x2 dataset
        float barWidth = 0.175f; // x2 dataset
        int groupCount = knowledgeChartEntityList.size();
        int startYear = 1;
        int endYear = startYear + groupCount;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        // Entries use x values 1..groupCount, which map to list indices 0..groupCount-1. yVals1
        // holds the student's rate and yVals2 holds the average rate.
        for (int i = startYear; i < endYear; i++) {
            yVals1.add(new BarEntry(i, Float.parseFloat(knowledgeChartEntityList.get(i - 1).getScore_rate())));
            yVals2.add(new BarEntry(i, Float.parseFloat(knowledgeChartEntityList.get(i - 1).getAverage_score_rate())));
        }

        BarDataSet set1, set2;

        // When the chart already holds data, the existing first and second sets are refilled and
        // the chart is notified. Otherwise, two new sets are created, colored and attached.
        if (barchart.getData() != null &&
                barchart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) barchart.getData().getDataSetByIndex(0);
            set2 = (BarDataSet) barchart.getData().getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            barchart.getData().notifyDataChanged();
            barchart.notifyDataSetChanged();

        } else {
            // create 2 DataSets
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
                // Labels are centred on each group, so for example x = 1.5 becomes 1 and picks
                // index 0, and x = 2.5 picks index 1. Adding the size first keeps the modulo
                // non-negative: with 2 labels, x = 0 maps to index 1.
                return mActivities.get(((int) value - 1 + mActivities.size()) % mActivities.size());
            }
        });
        // specify the width each bar should have
        barchart.getBarData().setBarWidth(barWidth);

        // restrict the x-axis range
        barchart.getXAxis().setAxisMinimum(startYear);

        // barData.getGroupWith(...) is a helper that calculates the width each group needs based on the provided parameters
        barchart.getXAxis().setAxisMaximum(startYear + barchart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // Rearranges the bars into groups starting at x = 1, using the same spacing that was used
        // for the axis maximum.
        barchart.groupBars(startYear, groupSpace, barSpace);
        barchart.invalidate();
    }

    private void getPubComments() {
        showDialog();
        final String url = "https://app.api.example/student/report/pubComments/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        // Sends the comma-joined ids built by getDetailReport, so it must run after that loop
        // completes.
        params.addFormDataPart("pubIdStr", pubIdStr);
        params.addFormDataPart("dimension", 3);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    // The list is cleared before refilling, so a reload replaces the glossary
                    // entries instead of appending to them. The dialog then receives the list
                    // through setList.
                    glossaryEntityList.clear();
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        GlossaryEntity entity = new GlossaryEntity();
                        entity.setName(object.getString("name"));
                        entity.setComments(object.getString("comments"));
                        glossaryEntityList.add(entity);
                    }
                    dialog.setList(glossaryEntityList);
                } else {
                    // A non-zero status shows the server's msg. A network failure only closes the
                    // loading dialog.
                    Toast.makeText(AbilityActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
     * Expands or collapses the score-average panel that was passed in. Inner class, so it reads
     * the activity's is_pay, payer_type, pageType and open_state directly.
     */
    class MyOnClickListener implements View.OnClickListener {

        private LinearLayout childrenLayout;

        public MyOnClickListener(LinearLayout childrenLayout) {
            this.childrenLayout = childrenLayout;
        }

        @Override
        public void onClick(View v) {
            open_state = !open_state;
            // The panel starts as GONE from initHeader, so it is made visible before the animation
            // can show it.
            child_layout.setVisibility(View.VISIBLE);
            ViewExpandAnimation expandAnimation = null;
            // Picks the same mask layer that setMaskView shows for the current codes and pageType,
            // and passes it to the animation. Code "1" uses the constructor without a mask.
            if (is_pay.equals("0")) {
                if (payer_type.equals("1")) {
                    if (pageType == 1) {
                        expandAnimation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_1);
                    } else if (pageType == 2) {
                        expandAnimation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_2);
                    }
                } else if (payer_type.equals("2") || payer_type.equals("3")) {
                    expandAnimation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_3);
                }
            } else if (is_pay.equals("2")) {
                if (payer_type.equals("1")) {
                    expandAnimation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_5);
                } else if (payer_type.equals("2") || payer_type.equals("3")) {
                    expandAnimation = new ViewExpandAnimation(childrenLayout, mask_layer_ll_4);
                }
            } else if (is_pay.equals("1")) {
                expandAnimation = new ViewExpandAnimation(childrenLayout);
            }
            expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // buttonPanel stays unclickable while the animation runs, so a second tap
                    // cannot start an overlapping animation. onAnimationEnd makes it clickable
                    // again.
                    buttonPanel.setClickable(false);


                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (open_state) {
                        buttonPanel_tv.setText("收起");
                        drawable = getResources().getDrawable(R.mipmap.arrow_blue_up);
                        // setCompoundDrawables draws using the drawable's bounds, so they are set
                        // to its minimum size first.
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
            childrenLayout.startAnimation(expandAnimation);

        }
    }

    /**
     * Sizes the visible mask to the space the formula leaves below the header: screen height from
     * DensityUtils, minus the header's on-screen y, minus its bottom. For example, 1920 − 200 −
     * 1000 gives a 720px mask. The branches mirror setMaskView, and code "1" changes nothing.
     */
    private void setHeight() {
        int[] mLocation = new int[2];
        view.getLocationOnScreen(mLocation);
        int y = mLocation[1];
        if (is_pay.equals("0")) {
            if (payer_type.equals("1")) {
                if (pageType == 1) {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_1.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight(AbilityActivity.this) - y - view.getBottom();
                    mask_layer_ll_1.setLayoutParams(linearParams);
                } else if (pageType == 2) {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_2.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight(AbilityActivity.this) - y - view.getBottom();
                    mask_layer_ll_2.setLayoutParams(linearParams);
                }
            } else if (payer_type.equals("2") || payer_type.equals("3")) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_3.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight(AbilityActivity.this) - y - view.getBottom();
                mask_layer_ll_3.setLayoutParams(linearParams);
            }
        } else if (is_pay.equals("2")) {
            if (payer_type.equals("1")) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_5.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight(AbilityActivity.this) - y - view.getBottom();
                mask_layer_ll_5.setLayoutParams(linearParams);
            } else if (payer_type.equals("2") || payer_type.equals("3")) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_4.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight(AbilityActivity.this) - y - view.getBottom();
                mask_layer_ll_4.setLayoutParams(linearParams);
            }
        }
    }

    private void initChart() {
        mChart.getDescription().setEnabled(false);
        // Web lines are drawn in light gray at 1px, and touch is off, so the radar chart is
        // display only.
        mChart.setWebLineWidth(1f);
        mChart.setWebColor(Color.LTGRAY);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(Color.LTGRAY);
        mChart.setWebAlpha(100);
        mChart.setTouchEnabled(false);
        mChart.setDrawWeb(true);
        // Binds the still-empty entries1 and entries2 lists; notifyChart fills them later.
        setData();
        // Animates both axes for 1400 ms with ease-in-out.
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
        // Fixes the radial axis to 0–100 for percentage rates, with three forced label steps and
        // labels hidden.
        yAxis.setLabelCount(3, true);
        yAxis.setTextSize(9f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);


        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Builds two outlined radar sets without fill or value text. set1 is drawn from entries1 in
     * yellow and set2 from entries2 in blue. The set labels are never shown, because initChart
     * disables the legend.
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

    @Subscribe
    public void onEventMainThread(WXEvent event) {
        knowledgeChartEntityList.clear();
        entries1.clear();
        entries2.clear();
        mActivities.clear();
        // the id list is rebuilt from the reloaded report
        pubIdStr = "";
        // Notifying the adapter here empties the list on screen while the new request is in
        // flight.
        adapter.notifyDataSetChanged();
        getDetailReport();
    }


    /**
     * Part of MyHttpCycleContext; RequestParams is built with this activity, and the same key is
     * removed in onDestroy.
     */
    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page name depends on the stored "identity" value. onPause reads it the
        // same way, so each onPageStart is matched by an onPageEnd with the same name.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("AbilityActivity");
        } else {
            MobclickAgent.onPageStart("AbilityActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("AbilityActivity");
        } else {
            MobclickAgent.onPageEnd("AbilityActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initEvents. The per-instance key is then handed to
        // HttpTaskHandler.removeTask for this activity's requests.
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);

    }
}
