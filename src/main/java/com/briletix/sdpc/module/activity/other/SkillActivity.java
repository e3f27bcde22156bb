/*
 * Shows one test report's skill results. It reads the report id and page type from the launching
 * intent and builds a list header holding a radar chart, a bar chart and a collapsible score
 * panel. It then posts a detail request whose response fills the score texts, the adapter's entity
 * list and the chart entry lists. The response's is_pay, payer_type and pay_type values decide
 * which of six mask overlays covers the list, what tapping that overlay does (pre-order, payment
 * dialog or authorisation request) and whether the scroll view accepts touches. A second request
 * sends the comma-joined pub_index values and fills the glossary dialog. A WXEvent clears every
 * accumulated list and repeats the whole load.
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

public class SkillActivity extends BaseActivity {

    /**
     * Views bound here come from the activity layout. The header views declared further down are
     * looked up by hand in initHeader, because they live in a separately inflated header view.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.skill_lv)
    MyListView skill_lv;
    @BindView(R.id.bottom_tv)
    TextView bottom_tv;
    @BindView(R.id.authorization_tips_tv)
    TextView authorization_tips_tv;
    @BindView(R.id.sv)
    ScrollView sv;

    /**
     * Made visible when the detail request fails or returns a status other than "0"; it is never
     * hidden again within this class.
     */
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    
    /**
     * Six overlays that cover the locked part of the report. setMaskView shows at most one of
     * them, setHeight sizes the one it showed, and MyOnClickListener passes that same overlay to
     * ViewExpandAnimation.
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


    /**
     * Comes from the "reportId" extra. It is sent as appReportId or reportId depending on the
     * endpoint, and forwarded to SummaryActivity and OrderDetailActivity.
     */
    private String reportId;
    private SkillAdapter adapter;
    //雷达图
    ArrayList<String> mActivities = new ArrayList<>();
    /**
     * setData wraps these exact list objects in the radar data sets before any data arrives.
     * notifyChart therefore fills them in place instead of building new chart data, and
     * onEventMainThread must clear them before a reload.
     */
    ArrayList<RadarEntry> entries1 = new ArrayList<>();
    ArrayList<RadarEntry> entries2 = new ArrayList<>();

    BarChart barchart;

    LinearLayout child_layout;
    LinearLayout buttonPanel;
    TextView buttonPanel_tv;
    TextView score_1_tv;
    TextView score_2_tv;
    TextView score_3_tv;

    RadarChart mChart;
    ImageView glossary_iv;
    TextView tv_1;
    TextView tv_2;

    /**
     * The list header inflated in initHeader. setMaskView listens for its global layout, and
     * setHeight reads its screen position and bottom edge.
     */
    private View view;
    private DisplayMetrics displayMetrics;
    private List<KnowledgeChartEntity> knowledgeChartEntityList = new ArrayList<>();
    private List<GlossaryEntity> glossaryEntityList = new ArrayList<>();

    private GlossaryDialog dialog;
    /**
     * Flipped on every panel tap before the animation starts. onAnimationEnd reads it to pick the
     * collapse or expand label and arrow, so it reflects the state after the current tap.
     */
    private boolean open_state = false;

    TextView child_score_1_tv;
    TextView child_score_2_tv;
    TextView child_score_3_tv;
    TextView child_score_4_tv;
    TextView child_score_5_tv;

    private Drawable drawable;
    /**
     * Limits mask sizing to one setHeight call per setMaskView call. setMaskView resets it to
     * false, and the layout listener sets it to true after sizing.
     */
    private boolean flag = false;

    /**
     * Defaults to 1 when the extra is missing. Values 1 and 2 read payer_type and pay_type from
     * the detail response; 3 posts different parameters, also sends reportType, and only ever uses
     * mask_layer_ll_6.
     */
    private int pageType;
    /**
     * Stays null until the detail response arrives. "1" means no mask and full pj comments, "0"
     * gives a blank pj and a mask, and "2" is also set locally after a successful applyAuthorise.
     */
    private String is_pay;
    private PermissionDialog confirmDialog;
    private int reportType;
    /**
     * Built by appending in getDetailReport, for example indexes 4, 7 and 9 give "4,7,9". It is
     * never reset there, so onEventMainThread empties it before reloading.
     */
    private String pubIdStr = "";
    private PaymentDialog paymentDialog;
    /**
     * Only assigned for pageType 1 and 2. For pageType 3, every branch that reads it is skipped.
     */
    private String payer_type;
    /**
     * "1" and "4" select the pre-order endpoint and decide whether a mask tap orders directly or
     * first shows paymentDialog. "4" also triggers payYearInfo.
     */
    private String pay_type;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_skill;
    }

    @Override
    protected void start() {
        // Order matters here. initHeader must run before addHeaderView because it creates view.
        // getDetailReport runs last because its callback writes into header views and uses the
        // adapter.
        title.setText("技能检测结果");
        reportId = getIntent().getStringExtra("reportId");
        // pageType 3 also needs reportType, which is sent to the detail request and forwarded to
        // SummaryActivity.
        pageType = getIntent().getIntExtra("pageType", 1);
        if (pageType == 3) {
            reportType = getIntent().getIntExtra("reportType", 1);
        }
        initDialog();
        initHeader();
        adapter = new SkillAdapter(this, knowledgeChartEntityList);
        skill_lv.addHeaderView(view);
        skill_lv.setAdapter(adapter);
        bottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the summary for the same report. The dimension extra is the string "2",
                // while the requests in this class send the integer 2.
                Intent intent = new Intent(SkillActivity.this, SummaryActivity.class);
                intent.putExtra("appReportId", reportId);
                intent.putExtra("pageType", pageType);
                if (pageType == 3) {
                    intent.putExtra("reportType", reportType);
                }
                intent.putExtra("dimension", "2");
                startActivity(intent);
            }
        });
        getDetailReport();
    }

    private void initHeader() {
        // Inflated with a null parent, so it has no layout parent until the list adopts it as its
        // header.
        view = View.inflate(this, R.layout.knowledge_header, null);
        glossary_iv = view.findViewById(R.id.glossary_iv);
        mChart = view.findViewById(R.id.chart1);
        barchart = view.findViewById(R.id.barchart);
        child_layout = view.findViewById(R.id.child_layout);
        buttonPanel = view.findViewById(R.id.buttonPanel);
        buttonPanel_tv = view.findViewById(R.id.buttonPanel_tv);
        score_1_tv = view.findViewById(R.id.score_1_tv);
        score_2_tv = view.findViewById(R.id.score_2_tv);
        score_3_tv = view.findViewById(R.id.score_3_tv);
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_1.setText("技能满分");
        tv_2.setText("技能得分");
        // initChart calls setData while entries1 and entries2 are still empty, so the radar data
        // sets exist before any scores arrive.
        initChart();
        initBarChart();
        displayMetrics = this.getResources().getDisplayMetrics();
        View childrenView = getLayoutInflater().inflate(R.layout.scoring_average_layout, null);
        child_score_1_tv = childrenView.findViewById(R.id.child_score_1_tv);
        child_score_2_tv = childrenView.findViewById(R.id.child_score_2_tv);
        child_score_3_tv = childrenView.findViewById(R.id.child_score_3_tv);
        child_score_4_tv = childrenView.findViewById(R.id.child_score_4_tv);
        child_score_5_tv = childrenView.findViewById(R.id.child_score_5_tv);

        child_layout.addView(childrenView);
        // Width is exactly the screen width minus 10dp. For example, 1080px at density 3 gives
        // 1080 - 30 = 1050px. The height spec 0 is UNSPECIFIED mode, so the panel reports its
        // natural content height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (displayMetrics.widthPixels - 10 * displayMetrics.density),
                View.MeasureSpec.EXACTLY);
        child_layout.measure(widthSpec, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child_layout.getLayoutParams();
        // A negative bottom margin equal to the measured height pulls the panel fully out of view,
        // which is its collapsed starting state.
        params.bottomMargin = -child_layout.getMeasuredHeight();
        child_layout.setVisibility(View.GONE);
        buttonPanel.setOnClickListener(new MyOnClickListener(child_layout));
        // The panel cannot be tapped until the detail response succeeds and sets is_pay, which
        // MyOnClickListener reads on every tap.
        buttonPanel.setClickable(false);
        // The dialog holds glossaryEntityList, which is still empty here. getPubComments fills the
        // list later and hands it back through setList.
        if (dialog == null) {
            dialog = new GlossaryDialog(SkillActivity.this, glossaryEntityList, "技能", "学生学习和运用知识的心理加工过程");
        }
        dialog.setClicklistener(new GlossaryDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {

            }

            @Override
            public void doCancel() {
                dialog.cancel();
            }
        });
        // Shows the dialog with whatever glossary entries have loaded so far, which may be none.
        glossary_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
    }

    /**
     * Expands or collapses the score panel on each tap. When the report is locked, the visible
     * mask overlay is passed along with the panel.
     */
    class MyOnClickListener implements View.OnClickListener {
        private LinearLayout childrenLayout;

        public MyOnClickListener(LinearLayout childrenLayout) {
            this.childrenLayout = childrenLayout;

        }

        @Override
        public void onClick(View view) {
            open_state = !open_state;
            // Visibility is set on every tap, because initHeader starts the panel as GONE and the
            // first tap has to reveal it before animating.
            child_layout.setVisibility(View.VISIBLE);
            ViewExpandAnimation expandAnimation = null;
            // This uses the same decision tree as setMaskView, so the animation receives the
            // overlay currently shown. For example, is_pay "2" with payer_type "3" on pageType 1
            // gives mask_layer_ll_4. When is_pay is "1" no mask is shown, so the one-argument
            // constructor is used.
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
            // Clicks are disabled at animation start and re-enabled at its end, so a tap during
            // the animation cannot flip open_state a second time mid-run.
            expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    buttonPanel.setClickable(false);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (open_state) {
                        buttonPanel_tv.setText("收起");
                        drawable = getResources().getDrawable(R.drawable.arrow_blue_up);
                        // setCompoundDrawables draws the drawable at its current bounds, so the
                        // bounds must be set to its size first or it would not appear properly.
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

    private void initDialog() {
        // The permission dialog's confirm only dismisses it. It is shown right after an
        // authorisation request is posted, without waiting for the reply.
        confirmDialog = new PermissionDialog(SkillActivity.this);
        confirmDialog.setClicklistener(new PermissionDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }
        });
        paymentDialog = new PaymentDialog(SkillActivity.this);
        // Confirm starts preOrder, then closes the dialog. The dialog text is set by payYearInfo,
        // which runs only when pay_type is "4".
        paymentDialog.setClicklistener(new PaymentDialog.ClickListenerInterface() {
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
     * Posts the report id and stored token. On status "0", is_pay becomes "2" and setMaskView runs
     * again. Because this is called from mask_layer_ll_3 (payer_type "2" or "3"), the overlay
     * switches to mask_layer_ll_4. On failure only the loading dialog closes.
     */
    public void applyAuthorise(String reportId) {
        showLoadDialog();
        String url = "https://app.api.example/student/test/applyAuthorise/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(SkillActivity.this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    is_pay = "2";
                    setMaskView();
                    Toast.makeText(SkillActivity.this,"请求授权成功",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SkillActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
     * pay_type "1" and "4" pick different endpoints. On success, OrderDetailActivity gets the
     * price and school name plus report_name and subject for "1", or begin_time and end_time for
     * "4".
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
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(SkillActivity.this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Intent intent = new Intent(SkillActivity.this, OrderDetailActivity.class);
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
                    Toast.makeText(SkillActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                // Unlike applyAuthorise, a failed pre-order also tells the user that the network
                // request failed.
                Toast.makeText(SkillActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getDetailReport() {
        showLoadDialog();
        String url = "";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        // pageType 1 and 2 send appReportId. pageType 3 sends reportId and reportType as type.
        // Every request also carries dimension 2 and the token.
        if (pageType == 1 || pageType == 2) {
            url = "https://app.api.example/student/report/detailReport/verson-2.shtml";
            params.addFormDataPart("appReportId", reportId);
        } else if (pageType == 3) {
            url = "https://app.api.example/teacher/test/detailReport";
            params.addFormDataPart("reportId", reportId);
            params.addFormDataPart("type", reportType);
        }
        params.addFormDataPart("dimension", 2);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(SkillActivity.this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // is_pay is stored before anything else in this callback, because the pj
                    // choice below and setMaskView both branch on it.
                    is_pay = data.getString("is_pay");
                    if (pageType == 1 || pageType == 2) {
                        payer_type = data.getString("payer_type");
                        pay_type = data.getString("pay_type");
                        // The payment dialog text is prepared in advance, so it is ready if the
                        // user taps the mask and paymentDialog is shown.
                        if (pay_type.equals("4")) {
                            payYearInfo();
                        }
                    }
                    score_1_tv.setText(data.getString("full_score"));
                    score_2_tv.setText(data.getString("average_score"));
                    score_3_tv.setText(data.getString("score"));
                    // Rates arrive without a unit and get a percent sign appended, so "85.5" is
                    // shown as "85.5%".
                    child_score_1_tv.setText(data.getString("score_rate") + "%");
                    child_score_2_tv.setText(data.getString("average_score_rate") + "%");
                    child_score_3_tv.setText(data.getString("upper_quartile_score_rate") + "%");
                    child_score_4_tv.setText(data.getString("lower_quartile_score_rate") + "%");
                    child_score_5_tv.setText(data.getString("standard_score_rate") + "%");
                    JSONArray pub = data.getJSONArray("pub");
                    for (int i = 0; i < pub.size(); i++) {
                        JSONObject object = pub.getJSONObject(i);
                        KnowledgeChartEntity entity = new KnowledgeChartEntity();
                        entity.setAverage_score_rate(object.getString("average_score_rate"));
                        entity.setDimension(object.getString("dimension"));
                        entity.setFull_score(object.getString("full_score"));
                        entity.setLower_quartile_score_rate(object.getString("lower_quartile_score_rate"));
                        // When is_pay is "0" the comment is blanked and when it is "1" the
                        // server's pj is used. Any other value, such as "2", leaves the entity's
                        // pj unset.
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
                        knowledgeChartEntityList.add(entity);
                        // Joins the indexes with commas and no trailing separator. For indexes 3,
                        // 5 and 8 the loop yields "3,", "3,5," and then "3,5,8".
                        if (i < pub.size() - 1) {
                            pubIdStr = pubIdStr + object.getString("pub_index") + ",";
                        } else if (i == pub.size() - 1) {
                            pubIdStr = pubIdStr + object.getString("pub_index");
                        }
                    }
                    // getPubComments needs the finished pubIdStr, notifyChart needs the filled
                    // entity list, and setMaskView needs is_pay and payer_type, so all three come
                    // after the loop.
                    adapter.notifyDataSetChanged();
                    getPubComments();
                    notifyChart();
                    setMaskView();
                    // Only now does the expand panel become tappable, and the content and bottom
                    // button become visible.
                    buttonPanel.setClickable(true);
                    sv.setVisibility(View.VISIBLE);
                    bottom_tv.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(SkillActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

    /**
     * No loading dialog is used here. A failure or a non-"0" status leaves paymentDialog's content
     * unchanged.
     */
    private void payYearInfo() {
        String url = "https://app.api.example/student/report/payYearInfo";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(SkillActivity.this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String content = "";
                    // can_pay "0" and "1" choose between two message wordings, and pageType 1 or 2
                    // chooses how the student is addressed. Values are wrapped in HTML font tags
                    // so they stand out in colour. Any other can_pay value passes an empty string.
                    if (data.getString("can_pay").equals("0")) {
                        if (pageType == 1) {
                            content = "系统检测到您的学籍号" + " <font color=\"#FF5C28\">" + data.getString("student_id") + "</font> " +
                                    "在" + " <font color=\"#FF5C28\">" + (data.getString("begin_time") + "-" + data.getString("end_time")) + "</font> " + "内的报告为付费报告，此期间截止目前示例平台已在此学籍号下为您出具了" + " <font color=\"#FF5C28\">" + data.getString("count") + "份</font>" + " 报告，" +
                                    "现在付费时间已过，您无法下载或查看这部分报告的详情，如需下载或查看，需要在线支付" + " <font color=\"#FF5C28\">" + data.getString("price") + "元</font>" + " 的报告购买费，一旦支付，平台将不予退还。";
                        } else if (pageType == 2) {
                            content = "系统检测到您孩子的学籍号" + " <font color=\"#FF5C28\">" + data.getString("student_id") + "</font> " +
                                    "在" + " <font color=\"#FF5C28\">" + (data.getString("begin_time") + "-" + data.getString("end_time")) + "</font> " + "内的报告为付费报告，此期间截止目前示例平台已经在此学籍号下为TA出具了" + " <font color=\"#FF5C28\">" + data.getString("count") + "份</font>" + " 报告，" +
                                    "现在付费时间已过，您无法下载或查看这部分报告的详情，如需下载或查看，需要在线支付" + " <font color=\"#FF5C28\">" + data.getString("price") + "元</font>" + " 的报告购买费，一旦支付，平台将不予退还。";
                        }
                    } else if (data.getString("can_pay").equals("1")) {
                        if (pageType == 1) {
                            content = "系统检测到您的学籍号" + " <font color=\"#FF5C28\">" + data.getString("student_id") + "</font> " +
                                    "在" + " <font color=\"#FF5C28\">" + (data.getString("begin_time") + "-" + data.getString("end_time")) + "</font> " + "内的报告为付费报告，此期间截止目前示例平台已在此学籍号下为您出具了" + " <font color=\"#FF5C28\">" + data.getString("count") + "份</font>" + " 报告，" +
                                    "您只需要在线支付" + " <font color=\"#FF5C28\">" + data.getString("price") + "元</font> " + " 的报告购买费，即可下载和查看此期间内所有的报告详情。一旦支付，平台将不予退还。";
                        } else if (pageType == 2) {
                            content = "系统检测到您孩子的学籍号" + " <font color=\"#FF5C28\">" + data.getString("student_id") + "</font> " +
                                    "在" + "<font color=\"#FF5C28\">" + (data.getString("begin_time") + "-" + data.getString("end_time")) + "</font> " + "内的报告为付费报告，此期间截止目前示例平台已经在此学籍号下为TA出具了" + " <font color=\"#FF5C28\">" + data.getString("count") + "份</font>" + " 报告，" +
                                    "您只需要在线支付" + " <font color=\"#FF5C28\">" + data.getString("price") + "元</font>" + " 的报告购买费，即可下载和查看此期间内所有的报告详情。一旦支付，平台将不予退还。";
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

    private void setMaskView() {
        // flag is reset so that the layout listener added below sizes the newly shown mask once.
        flag = false;
        // All six overlays are hidden first, so at most one is visible afterwards, even when this
        // runs a second time after applyAuthorise.
        mask_layer_ll_1.setVisibility(View.GONE);
        mask_layer_ll_2.setVisibility(View.GONE);
        mask_layer_ll_3.setVisibility(View.GONE);
        mask_layer_ll_4.setVisibility(View.GONE);
        mask_layer_ll_5.setVisibility(View.GONE);
        mask_layer_ll_6.setVisibility(View.GONE);
        // Decision table: is_pay "0" with payer_type "1" shows ll_1 (pageType 1) or ll_2 (pageType
        // 2); payer_type "2" or "3" shows ll_3. is_pay "2" shows ll_5 for payer "1" and ll_4 for
        // payer "2" or "3". pageType 3 always shows ll_6.
        if (!is_pay.equals("1")) {
            if (pageType == 1 || pageType == 2) {
                if (is_pay.equals("0")) {
                    if (payer_type.equals("1")) {
                        if (pageType == 1) {
                            mask_layer_ll_1.setVisibility(View.VISIBLE);
                            // Tapping starts a direct pre-order when pay_type is "1", or opens the
                            // payment dialog first when it is "4".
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
                            authorization_tips_tv.setText("该部分为学校授权内容，学校授权后，你可以查看\n" +
                                    "本次测验的详细分析、指导建议以及相对应的针对性练习");
                        } else if (pageType == 2) {
                            authorization_tips_tv.setText("该部分为学校授权内容，学校授权后，您可以查看孩子\n" +
                                    "本次测验的详细分析以及指导建议，同时您的孩子还可以\n" +
                                    "看到相对应的针对性练习");
                        }
                        mask_layer_ll_3.setVisibility(View.VISIBLE);
                        // Tapping posts the authorisation request and shows the permission dialog
                        // at once. A later success turns is_pay into "2" and swaps this overlay
                        // for mask_layer_ll_4.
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
                        // The empty listener still makes the overlay clickable, so it consumes
                        // taps instead of letting them reach the list beneath.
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
            // Returning true consumes every touch, so the scroll view cannot scroll while a mask
            // is shown. The else branch returns false to restore normal scrolling.
            sv.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return true;
                }
            });
            // The header's position is only known after layout. The listener removes itself on its
            // first call, and flag guards against a second sizing.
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
        } else {
            sv.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return false;
                }
            });
        }
    }

    private void notifyChart() {
        // A radar needs at least three axes to form a polygon. With three or more entries the
        // radar is shown; otherwise the bar chart is shown.
        if (knowledgeChartEntityList.size() > 2) {
            for (int i = 0; i < knowledgeChartEntityList.size(); i++) {
                // entries1 (yellow set) gets the average rate and entries2 (blue set) gets the
                // student's rate, matching the bar chart, where the student's rate is blue.
                entries1.add(new RadarEntry(Float.parseFloat(knowledgeChartEntityList.get(i).getAverage_score_rate())));
                entries2.add(new RadarEntry(Float.parseFloat(knowledgeChartEntityList.get(i).getScore_rate())));
                mActivities.add(knowledgeChartEntityList.get(i).getPub_index_name());
            }
            mChart.setVisibility(View.VISIBLE);
            barchart.setVisibility(View.GONE);
            mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Radar x values are the indexes 0..n-1. The modulo keeps the lookup in range,
                    // so with 5 labels a value of 7 maps to label 2.
                    return mActivities.get((int) value % mActivities.size());
                }
            });
            // The data sets already reference the refilled entry lists, so the chart only needs to
            // recalculate; no new data is set.
            mChart.notifyDataSetChanged();
        } else {
            // These radar lists are filled with swapped roles while the radar is hidden. The bar
            // chart builds its own entries from the entity list, and only mActivities is used here
            // for its labels.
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
        // Touch, zoom and legend are all off, so the chart is display-only. The y axis is fixed at
        // 0 to 100 because the bars are percentages.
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
                return String.valueOf((int) value);
            }
        });

        YAxis leftAxis = barchart.getAxisLeft();
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(100);
        leftAxis.setDrawGridLines(false);
        barchart.getAxisRight().setEnabled(false);
        barchart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barchart.getXAxis().setDrawAxisLine(false);
        barchart.setScaleEnabled(false);
        barchart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barchart.getXAxis().setDrawGridLines(false);
        barchart.getXAxis().setTextSize(9);
        barchart.getAxisRight().setEnabled(false);
        barchart.getAxisLeft().setDrawAxisLine(false);
        barchart.getAxisLeft().setAxisMinimum(0);
        barchart.getAxisLeft().setAxisMaximum(100);
        barchart.getAxisLeft().setDrawGridLines(false);
        barchart.getAxisLeft().setLabelCount(2);
        //提示信息
        barchart.getDescription().setEnabled(false);
        barchart.animateXY(1000, 2000);
    }


    private void initBarChartData() {
        // Group width is (barWidth + barSpace) × 2 + groupSpace = (0.175 + 0.175) × 2 + 0.3 = 1.0.
        // Each subject's pair of bars therefore fills exactly one x unit.
        float groupSpace = 0.3f;
        float barSpace = 0.175f; // x2 dataset
        float barWidth = 0.175f; // x2 dataset
        int groupCount = knowledgeChartEntityList.size();
        // x values start at 1. With 3 subjects the entries use x = 1, 2 and 3, each reading list
        // index x - 1.
        int startYear = 1;
        int endYear = startYear + groupCount;
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        for (int i = startYear; i < endYear; i++) {
            yVals1.add(new BarEntry(i, Float.parseFloat(knowledgeChartEntityList.get(i - 1).getScore_rate())));
            yVals2.add(new BarEntry(i, Float.parseFloat(knowledgeChartEntityList.get(i - 1).getAverage_score_rate())));
        }
        // On a later call the two existing data sets get new values in place. Otherwise the data
        // is created once, with the student's rate in blue and the average in yellow.
        if (barchart.getData() != null &&
                barchart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barchart.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) barchart.getData().getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            barchart.getData().notifyDataChanged();
            barchart.notifyDataSetChanged();
        } else {
            // create 2 datasets
            BarDataSet set1 = new BarDataSet(yVals1, "Company A");
            set1.setColor(getResources().getColor(R.color.blue));
            BarDataSet set2 = new BarDataSet(yVals2, "Company B");
            set2.setColor(getResources().getColor(R.color.yellow_line));
            BarData data = new BarData(set1, set2);

            // 图表不显示值
            data.setDrawValues(false);

            barchart.setData(data);
        }
        barchart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Centred labels fall at 1.5, 2.5, and so on. For 3 subjects a value of 2.5 gives
                // (2 - 1 + 3) % 3 = 1. Adding the size keeps the modulo non-negative for values
                // below 1.
                return mActivities.get(((int) value - 1 + mActivities.size()) % mActivities.size());
            }
        });
        barchart.getBarData().setBarWidth(barWidth);
        barchart.getXAxis().setAxisMinimum(startYear);
        // With groupCount 3 the axis spans 1 to 1 + 1.0 × 3 = 4, leaving exactly one unit per
        // group.
        barchart.getXAxis().setAxisMaximum(startYear + barchart.getBarData().
                getGroupWidth(groupSpace, barSpace) * groupCount);
        // groupBars repositions both data sets from x = 1 using the spacing above. It must run
        // after setBarWidth so the bar widths fit the computed group width.
        barchart.groupBars(startYear, groupSpace, barSpace);
        barchart.invalidate();
    }

    /**
     * Sizes the overlay chosen by setMaskView, using the same decision tree, so the mask covers
     * the rest of the screen below the header.
     */
    private void setHeight() {
        int[] mLocation = new int[2];
        view.getLocationOnScreen(mLocation);
        int y = mLocation[1];
        if (is_pay.equals("0")) {
            if (pageType == 1 || pageType == 2) {
                if (payer_type.equals("1")) {
                    if (pageType == 1) {
                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_1.getLayoutParams();
                        // Height = screen height - header's top on screen - header's bottom. For
                        // example, 1920 - 200 - 900 gives a mask 820px tall.
                        linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                        mask_layer_ll_1.setLayoutParams(linearParams);
                    } else if (pageType == 2) {
                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_2.getLayoutParams();
                        linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                        mask_layer_ll_2.setLayoutParams(linearParams);
                    }
                } else if (payer_type.equals("2") || payer_type.equals("3")) {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_3.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                    mask_layer_ll_3.setLayoutParams(linearParams);
                }
            } else if (pageType == 3) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_6.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                mask_layer_ll_6.setLayoutParams(linearParams);
            }
        } else if (is_pay.equals("2")) {
            if (pageType == 1 || pageType == 2) {
                if (payer_type.equals("1")) {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_5.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                    mask_layer_ll_5.setLayoutParams(linearParams);
                } else if (payer_type.equals("2") || payer_type.equals("3")) {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_4.getLayoutParams();
                    linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                    mask_layer_ll_4.setLayoutParams(linearParams);
                }
            } else if (pageType == 3) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mask_layer_ll_6.getLayoutParams();
                linearParams.height = DensityUtils.getScreenHeight() - y - view.getBottom();
                mask_layer_ll_6.setLayoutParams(linearParams);
            }
        }
    }

    /**
     * pageType 1 and 2 use one comments endpoint and 3 uses another. Both send the comma-joined
     * pubIdStr and dimension 2.
     */
    private void getPubComments() {
        String url = "";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        if (pageType == 1 || pageType == 2) {
            url = "https://app.api.example/student/report/pubComments/verson-2.shtml";
        } else if (pageType == 3) {
            url = "https://app.api.example/teacher/test/pubComments";
        }
        params.addFormDataPart("pubIdStr", pubIdStr);
        params.addFormDataPart("dimension", 2);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(SkillActivity.this, "token"));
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
                        // Entries are appended, so the list relies on onEventMainThread clearing
                        // it before a reload. A failed request leaves the dialog list as it was.
                        glossaryEntityList.add(entity);
                    }
                    dialog.setList(glossaryEntityList);
                } else {
                    Toast.makeText(SkillActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }


    /**
     * Runs before any data exists. The y axis is fixed at 0 to 100 with hidden labels, and touch
     * is disabled, so the radar is display-only.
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
        mChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setTextColor(getResources().getColor(R.color.gray_333));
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
     * Creates the two radar data sets around entries1 (yellow) and entries2 (blue). The legend is
     * disabled, so their labels are not shown.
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

    @Subscribe
    public void onEventMainThread(WXEvent event) {
        // A reload must start from empty lists. Otherwise the entities, chart entries, labels and
        // glossary entries would be appended again on top of the previous load.
        knowledgeChartEntityList.clear();
        // the report is reloaded, so drop the data built from the previous load
        pubIdStr = "";
        mActivities.clear();
        entries1.clear();
        entries2.clear();
        glossaryEntityList.clear();
        // The adapter is refreshed with the empty list right away, so old rows disappear while the
        // new request runs.
        adapter.notifyDataSetChanged();
        getDetailReport();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name depends on the stored "identity" value. onPause applies the same test, so
        // each onPageStart is matched by an onPageEnd with the same name.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("SkillActivity"); //手动统计页面
        } else {
            MobclickAgent.onPageStart("SkillActivity_Patriarch"); //手动统计页面
        }
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same identity test as onResume, so the page ended here is the one started
        // there.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("SkillActivity");
        } else {
            MobclickAgent.onPageEnd("SkillActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }
}
