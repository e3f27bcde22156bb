/*
 * Shows one personal report's itemized comparison for a single dimension. start() reads the intent
 * extras and sets labels for that dimension and comparison wording for the school type. It then
 * prepares the line chart and the grid adapter, and finally calls getData() to post a form
 * request. When the response status is "0", the callback fills the score texts, comparison
 * sentences, analysis and suggestion paragraphs, the point grid, two pie charts and a three-series
 * line chart, then reveals the scroll view; any other status, or a failed request, shows the error
 * layout instead. The list fields are filled only inside that callback and are then read by
 * sortList, the pies and setLineData, so those steps depend on the callback's order.
 */
package com.briletix.sdpc.module.activity.teacher.report.personalreport;

import android.graphics.Matrix;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.KnowledgeChartEntity;
import com.briletix.sdpc.bean.entity.KnowledgePointLabelEntity;
import com.briletix.sdpc.bean.entity.PieDataEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.SelfKnowledgePointLabelAdapter;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.StringUtil;
import com.briletix.sdpc.utils.common.DensityUtils;
import com.briletix.sdpc.view.CustomClipLoading;
import com.briletix.sdpc.view.GrapeGridview;
import com.briletix.sdpc.view.HollowPieChart;
import com.briletix.sdpc.view.PieChart;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 报告（分项比较诊断结果）
 */
public class TeacherRoleSelfItemizedComparativeActivity extends BaseActivity {

    /**
     * Includes hashCode(), so each activity instance gets its own key. getHttpTaskKey returns it,
     * and onDestroy removes the HTTP tasks registered under it.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_6)
    TextView tv_6;
    @BindView(R.id.tv_7)
    TextView tv_7;
    @BindView(R.id.tv_8)
    TextView tv_8;
    @BindView(R.id.tv_9)
    TextView tv_9;
    @BindView(R.id.tv_10)
    TextView tv_10;
    @BindView(R.id.tv_11)
    TextView tv_11;
    @BindView(R.id.tv_12)
    TextView tv_12;
    @BindView(R.id.tree_view)
    CustomClipLoading tree_view;
    @BindView(R.id.gread_compare_tv_1)
    TextView gread_compare_tv_1;
    @BindView(R.id.gread_compare_tv_2)
    TextView gread_compare_tv_2;
    @BindView(R.id.gread_compare_tv_3)
    TextView gread_compare_tv_3;
    @BindView(R.id.gread_compare_tv_4)
    TextView gread_compare_tv_4;
    @BindView(R.id.upper_compare_tv_1)
    TextView upper_compare_tv_1;
    @BindView(R.id.upper_compare_tv_2)
    TextView upper_compare_tv_2;
    @BindView(R.id.upper_compare_ll)
    LinearLayout upper_compare_ll;
    @BindView(R.id.upper_compare_ll_1)
    LinearLayout upper_compare_ll_1;
    @BindView(R.id.average_score_rate_tv)
    TextView average_score_rate_tv;
    @BindView(R.id.average_score_tv)
    TextView average_score_tv;
    @BindView(R.id.full_score_tv)
    TextView full_score_tv;
    @BindView(R.id.knowledge_point_gv)
    GrapeGridview knowledge_point_gv;
    @BindView(R.id.suggest_ll)
    LinearLayout suggest_ll;
    @BindView(R.id.analysis_ll)
    LinearLayout analysis_ll;

    /**
     * These are color resource ids, not color values. Indexes 0, 1 and 2 pair with levels "a", "b"
     * and "c" in the sortList calls and in the inner pie slices.
     */
    private int[] mColors = {R.color.blue_38, R.color.gray_909,
            R.color.red_e27};     //饼状图的颜色
    /**
     * After a successful response, value_1, value_2 and value_3 hold the summed full_score of the
     * points at levels "a", "b" and "c".
     */
    private float value_1 = 0; //饼图的数值
    private float value_2 = 0;
    private float value_3 = 0;
    @BindView(R.id.chart)
    HollowPieChart hollowPieChart; //空心饼形图
    @BindView(R.id.chart_1)
    PieChart pieChart; //饼形图
    /**
     * dataEntities_1 feeds the inner pie with at most one slice per level whose sum is non-zero.
     * dataEntities feeds the outer hollow pie with one slice per point, ordered all "a" points
     * first, then "b", then "c".
     */
    private List<PieDataEntity> dataEntities_1 = new ArrayList<>(); //饼图数据集合
    private List<PieDataEntity> dataEntities = new ArrayList<>();//饼图数据集合
    /**
     * Holds the x-axis labels: each point's key in response order, so index i labels the entries
     * whose x is i.
     */
    ArrayList<String> mActivities = new ArrayList<>();
    /**
     * The three series always grow together, one entry per pubCompare element at x = i. classList
     * holds score_rate, greadList holds gread_rate and highList holds upper_rate.
     */
    private ArrayList<Entry> classList = new ArrayList<>();  //折现图数据
    private ArrayList<Entry> greadList = new ArrayList<>();
    private ArrayList<Entry> highList = new ArrayList<>();
    @BindView(R.id.chart_2)
    LineChart lineChart;
    private List<KnowledgePointLabelEntity> knowledgePointList = new ArrayList<>();
    private SelfKnowledgePointLabelAdapter knowledgePointAdapter;
    private String appReportId, inschool, is_pay, dimension;
    private int schoolType = 0, union_test_id;
    public float yMax = 100;
    /**
     * Read from the "type" extra, defaulting to 1, and sent as the "type" form field.
     */
    private int reportType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_self_itemized_comparative;
    }

    @Override
    protected void start() {
        appReportId = getIntent().getStringExtra("appReportId");
        inschool = getIntent().getStringExtra("inschool");
        is_pay = getIntent().getStringExtra("is_pay");
        dimension = getIntent().getStringExtra("dimension");
        schoolType = getIntent().getIntExtra("schoolType", 0);
        union_test_id = getIntent().getIntExtra("union_test_id", 0);
        reportType = getIntent().getIntExtra("type", 1);
        // The "dimension" extra must be present, because equals is called on it here, in the
        // callback and elsewhere. A value other than "1", "2" or "3" leaves the layout's own label
        // texts in place.
        if (dimension.equals("1")) {
            setLabel("知识维度分项比较诊断结果", "知识点个人得分", "知识点整体掌握率", "知识点比重", "内圈：个人对各知识点的精熟程度",
                    "外圈：本张试卷各知识点所占比例", "个人知识点得分率折线图",
                    "知识维度情况解读", "知识点比重与整体知识点掌握率", "另外，与高分组的平均水平相比，你在以下知识点上");

        } else if (dimension.equals("2")) {
            setLabel("技能维度分项比较诊断结果", "技能项个人得分", "技能项整体掌握率", "技能项比重", "内圈：个人对各技能项的精熟程度",
                    "外圈：本张试卷各技能项所占比例", "个人技能项得分率折线图",
                    "技能维度情况解读", "技能项比重与整体技能项掌握率", "另外，与高分组的平均水平相比，你在以下技能项上");
        } else if (dimension.equals("3")) {
            setLabel("能力倾向分项比较诊断结果", "能力点个人得分", "能力整体掌握率", "能力比重", "内圈：个人对各能力的精熟程度",
                    "外圈：本张试卷各能力所占比例", "个人能力得分率折线图",
                    "技能倾向情况解读", "能力比重与整体能力掌握率", "另外，与高分组的平均水平相比，你在以下能力上");
        }
        // Only schoolType 1 shows upper_compare_ll, and only 2 or 3 show upper_compare_ll_1. Any
        // other value, including the default 0, leaves tv_9, tv_11 and tv_12 as the layout sets
        // them and shows neither container.
        if (schoolType == 1) {
            if (union_test_id > 1) { //如果是联考
                if (dimension.equals("1")) {
                    tv_9.setText("这些情况表明，与全区域的群体平均水平相比，你在以下知识点上");
                } else if (dimension.equals("2")) {
                    tv_9.setText("这些情况表明，与全区域的群体平均水平相比，你在以下技能项上");
                } else if (dimension.equals("3")) {
                    tv_9.setText("这些情况表明，与全区域的群体平均水平相比，你在以下能力上");
                }
                tv_11.setText("区域平均得分率");
                tv_12.setText("与全区域平均相比");
            } else if (union_test_id <= 1) {  //不是联考
                if (dimension.equals("1")) {
                    tv_9.setText("这些情况表明，与全年级的群体平均水平相比，你在以下知识点上");
                } else if (dimension.equals("2")) {
                    tv_9.setText("这些情况表明，与全年级的群体平均水平相比，你在以下技能项上");
                } else if (dimension.equals("3")) {
                    tv_9.setText("这些情况表明，与全年级的群体平均水平相比，你在以下能力上");
                }
                tv_11.setText("年级平均得分率");
                tv_12.setText("与全年级平均相比");
            }
            upper_compare_ll.setVisibility(View.VISIBLE);
        } else if (schoolType == 2 || schoolType == 3) {
            if (dimension.equals("1")) {
                tv_9.setText("这些情况表明，与全体的群体平均水平相比，你在以下知识点上");
            } else if (dimension.equals("2")) {
                tv_9.setText("这些情况表明，与全体的群体平均水平相比，你在以下技能项上");
            } else if (dimension.equals("3")) {
                tv_9.setText("这些情况表明，与全体的群体平均水平相比，你在以下能力上");
            }
            tv_11.setText("全体平均得分率");
            tv_12.setText("与全体平均相比");
            upper_compare_ll_1.setVisibility(View.VISIBLE);
        }
        // Runs before any data arrives, so axis ranges and styles are already in place when
        // setLineData later attaches the series.
        initLineChart();   //调用初始化LineChart
        //初始化知识点adapter
        knowledgePointAdapter = new SelfKnowledgePointLabelAdapter(knowledge_point_gv, this, knowledgePointList);
        knowledgePointAdapter.setIs_pay(is_pay);
        knowledge_point_gv.setAdapter(knowledgePointAdapter);
        knowledge_point_gv.setFocusable(false);
        // Called last, because the success callback uses the adapter and the chart settings
        // created above.
        getData();
    }

    private void getData() {
        // Both onSuccess and onFailure call cancelLoadDialog, so the dialog closes on either path.
        showLoadDialog();
        String url = "https://app.api.example/teacher/personalReport/dimension";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", appReportId);
        params.addFormDataPart("dimension", dimension);
        params.addFormDataPart("inschool", inschool);
        // Together these fields identify the report, the dimension, the in-school flag, the report
        // type and the signed-in user's token.
        params.addFormDataPart("type", reportType);
        params.addFormDataPart("token", Global.user.getToken());
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Only status "0" fills the page. Any other status leaves the scroll view hidden
                // and shows the error layout.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    JSONObject baseObject = jsonData.getJSONObject("base");
                    // Progress is (100 - trunc(score_rate)) * 100, which inverts the rate onto a 0
                    // to 10000 scale. For example, if trunc yields 72, progress is 28 * 100 =
                    // 2800; a rate of 100 gives 0.
                    tree_view.setmProgress((100 - FormatUtils.trunc(baseObject.getString("score_rate"))) * 100);
                    average_score_tv.setText(baseObject.getString("score"));
                    average_score_rate_tv.setText(baseObject.getString("score_rate") + "%");
                    if (dimension.equals("1")) {
                        full_score_tv.setText("知识维度总分" + baseObject.getString("full_score") + "分");
                    } else if (dimension.equals("2")) {
                        full_score_tv.setText("技能维度总分" + baseObject.getString("full_score") + "分");
                    } else if (dimension.equals("3")) {
                        full_score_tv.setText("能力倾向总分" + baseObject.getString("full_score") + "分");
                    }
                    // Only the first four avgCompare entries are shown, in array order, and any
                    // extra entries are ignored. With fewer than four entries, the remaining text
                    // views keep their layout text.
                    JSONArray gradArray = jsonData.getJSONArray("avgCompare");
                    for (int i = 0; i < gradArray.size(); i++) {
                        switch (i) {
                            case 0:
                                judgePay(gread_compare_tv_1, gradArray.getString(i));
                                break;
                            case 1:
                                judgePay(gread_compare_tv_2, gradArray.getString(i));
                                break;
                            case 2:
                                judgePay(gread_compare_tv_3, gradArray.getString(i));
                                break;
                            case 3:
                                judgePay(gread_compare_tv_4, gradArray.getString(i));
                                break;
                        }
                    }

                    // schoolType 1 uses the first two highCompare sentences. Every other type,
                    // including 0, instead appends the analysis and suggest paragraphs, skipping
                    // empty strings.
                    if (schoolType == 1) {
                        JSONArray highArray = jsonData.getJSONArray("highCompare");
                        for (int i = 0; i < highArray.size(); i++) {
                            if (i == 0) {
                                judgePay(upper_compare_tv_1, highArray.getString(i));
                            } else if (i == 1) {
                                judgePay(upper_compare_tv_2, highArray.getString(i));
                            }
                        }
                    } else {
                        JSONArray analysisArray = jsonData.getJSONArray("analysis");
                        for (int i = 0; i < analysisArray.size(); i++) {
                            if (!analysisArray.getString(i).equals("")) {
                                addView(analysisArray.getString(i), analysis_ll);
                            }
                        }
                        JSONArray suggestArray = jsonData.getJSONArray("suggest");
                        for (int i = 0; i < suggestArray.size(); i++) {
                            if (!suggestArray.getString(i).equals("")) {
                                addView(suggestArray.getString(i), suggest_ll);//初始化个性化建议
                            }
                        }
                    }
                    //初始化知识点Gridview数据
                    JSONArray pubCompareArray = jsonData.getJSONArray("pubCompare");
                    // Each element adds one grid entity, one point to each of the three series at
                    // x = i, and one axis label. score_rate, gread_rate and upper_rate must be
                    // numeric strings, because Float.parseFloat throws on null or non-numeric text
                    // and the rest of onSuccess would then not run.
                    for (int i = 0; i < pubCompareArray.size(); i++) {
                        JSONObject pubCompareJson = pubCompareArray.getJSONObject(i);
                        KnowledgePointLabelEntity pointLabelEntity = new KnowledgePointLabelEntity();
                        pointLabelEntity.setId(pubCompareJson.getString("id"));
                        pointLabelEntity.setFull_score(pubCompareJson.getString("full_score"));
                        pointLabelEntity.setGread_rate(pubCompareJson.getString("gread_rate"));
                        pointLabelEntity.setKey(pubCompareJson.getString("key"));
                        pointLabelEntity.setLevel(pubCompareJson.getString("level"));
                        pointLabelEntity.setName(pubCompareJson.getString("name"));
                        pointLabelEntity.setScore(pubCompareJson.getString("score"));
                        pointLabelEntity.setScore_rate(pubCompareJson.getString("score_rate"));
                        pointLabelEntity.setUpper_rate(pubCompareJson.getString("upper_rate"));
                        knowledgePointList.add(pointLabelEntity);
                        //知识点折线图数据
                        classList.add(new Entry(i, Float.parseFloat(pubCompareJson.getString("score_rate"))));
                        greadList.add(new Entry(i, Float.parseFloat(pubCompareJson.getString("gread_rate"))));
                        highList.add(new Entry(i, Float.parseFloat(pubCompareJson.getString("upper_rate"))));
                        mActivities.add(pubCompareJson.getString("key"));
                    }
                    // Called once, after every entity has been appended, so the grid redraws a
                    // single time.
                    knowledgePointAdapter.notifyDataSetChanged();
                    // 按等级 a、b、c 汇总分值
                    value_1 = sortList(pubCompareArray, "a", mColors[0]);
                    value_2 = sortList(pubCompareArray, "b", mColors[1]);
                    value_3 = sortList(pubCompareArray, "c", mColors[2]);
                    // Set only after all three sortList calls, because each call appends its
                    // level's slices to dataEntities.
                    hollowPieChart.setDataList(dataEntities);  //外心饼形图
                    // A zero-sum level adds no slice, but each slice keeps its level's color
                    // index, so the colors stay consistent with the outer ring.
                    if (value_1 != 0) {
                        PieDataEntity pieDataEntity_1 = new PieDataEntity("", value_1, mColors[0]);
                        dataEntities_1.add(pieDataEntity_1);
                    }
                    if (value_2 != 0) {
                        PieDataEntity pieDataEntity_1 = new PieDataEntity("", value_2, mColors[1]);
                        dataEntities_1.add(pieDataEntity_1);
                    }
                    if (value_3 != 0) {
                        PieDataEntity pieDataEntity_1 = new PieDataEntity("", value_3, mColors[2]);
                        dataEntities_1.add(pieDataEntity_1);
                    }
                    pieChart.setDataList(dataEntities_1);    //饼形图

                    // Installed after mActivities is filled. The float value is cast to int and
                    // wrapped modulo the label count, so x = 2 shows the third key and an empty
                    // list shows "".
                    lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            return mActivities.size() == 0 ? "" : mActivities.get((int) value % mActivities.size());
                        }
                    });      //初始话x轴
                    // Must run after the loop, since it wraps the now-filled classList, greadList
                    // and highList.
                    setLineData();       //初始放折线图数据

                    // Revealed only after every view and chart has been filled.
                    sv.setVisibility(View.VISIBLE);
                } else {
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // On any transport failure, the error layout is shown and the scroll view stays
                // hidden.
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Sums full_score, not score_rate, over the elements whose level equals the argument. As a
     * side effect it appends one outer-ring slice per match to dataEntities, labelled with the
     * point key. Calling it again for the same level appends duplicate slices.
     */
    private float sortList(JSONArray array, String level, int color) {
        float value = 0, score_rate;
        for (int i = 0; i < array.size(); i++) {
            JSONObject ojb = array.getJSONObject(i);
            if (ojb.getString("level").equals(level)) {
                score_rate = Float.parseFloat(ojb.getString("full_score"));
                value += score_rate;
                PieDataEntity pieDataEntity = new PieDataEntity(ojb.getString("key"), Float.parseFloat(ojb.getString("full_score")), color);
                dataEntities.add(pieDataEntity);
            }
        }
        return value;

    }

    ///用户没有购买，屏蔽字符串
    private void judgePay(TextView tv, String str) {
        // The "is_pay" extra must be present. "1" renders the server text as HTML; any other value
        // shows the blurred form from StringUtil.blurAllCharacter.
        if (is_pay.equals("1")) {
            tv.setText(Html.fromHtml(str));
        } else {
            tv.setText(StringUtil.blurAllCharacter(str));
        }
    }

    /**
     * Sets styling and fixed axes only. The x-axis label formatter is attached later in the
     * success callback, once the keys are known.
     */
    private void initLineChart() {
        lineChart.setDrawGridBackground(false); //背景颜色
        lineChart.getDescription().setEnabled(false); //描述
        // touch gestures (false-by-default)
        lineChart.setTouchEnabled(true);  //点击事件
        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        lineChart.setDrawBorders(true);                       //边框是否显示，默认false。
        lineChart.setBorderColor(getResources().getColor(R.color.blue_92));         //边框颜色，默认黑色
        lineChart.setScaleXEnabled(true);
        // Only horizontal pinch scaling is allowed, so the 0 to 100 percent range stays fixed
        // while many points can still be spread out and dragged.
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawMarkers(false);
        lineChart.getLegend().setEnabled(false); // 隐藏图例（小方块）

        lineChart.setPinchZoom(false);
        // set an alternative background color
        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(getResources().getColor(R.color.blue_f7));
        // An identity matrix resets the viewport to unscaled and unpanned before any data is set.
        Matrix matrix = new Matrix();
        // 缩放和滑动
        lineChart.getViewPortHandler().refresh(matrix, lineChart, false);
        //x轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  //x轴标签，在底部，默认在顶部
        xAxis.setDrawGridLines(false);                  //x粒度网格线，默认true。
        xAxis.setAvoidFirstLastClipping(true);    //避免缩放时，x最后一个标签被裁减。
        // A granularity of 1 keeps x labels at whole numbers, which match the integer indexes used
        // for entries and labels.
        xAxis.setGranularity(1f);      //设置x轴最小刻度值

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setAxisMinimum(0f);
        // The axis runs from 0 to 100.5, so a point at 100 percent sits just below the top edge.
        leftAxis.setAxisMaximum(100.5f);
        //y轴
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getResources().getColor(R.color.blue_dd));
        leftAxis.setDrawZeroLine(false);
        // Appends "%" to the float's default string, so a tick at 20 displays as "20.0%".
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value + "%";
            }
        });
        lineChart.getAxisRight().setEnabled(false);
    }

    /**
     * Sets a bar chart to no touch or scaling, a fixed 0 to 100 left axis with two labels, no
     * right axis and x labels at the bottom. Several settings are applied twice with the same
     * values.
     */
    private void initBarChart(BarChart barchart) {
        barchart.getDescription().setEnabled(false);
        barchart.setPinchZoom(false);
        barchart.setTouchEnabled(false);
        // draw shadows for each bar that show the maximum value
        barchart.setDrawBarShadow(false);
        barchart.setDrawGridBackground(false);
        Legend l = barchart.getLegend();
        // 隐藏图例（小方块）
        l.setEnabled(false);

        XAxis xAxis = barchart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);      //x轴网格

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int) value);
            }
        });

        YAxis leftAxis = barchart.getAxisLeft();
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100);
        leftAxis.setDrawGridLines(false); //y轴网格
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
        barchart.getAxisLeft().setAxisMaximum(100);
        barchart.getAxisLeft().setDrawGridLines(false);
        // 设置y轴显示标签数量
        barchart.getAxisLeft().setLabelCount(2);
        barchart.getDescription().setEnabled(false);
    }

    /**
     * Builds two grouped series per list element, score_rate and average_score_rate, at x = 1..n.
     * Each group width is 2 * (0.175 + 0.175) + 0.3 = 1.0, so the x axis spans 1 to 1 + n; with n
     * = 3 that is 1 to 4.
     */
    private void initBarChartData(BarChart barchart, final ArrayList<KnowledgeChartEntity> list) {
        float groupSpace = 0.3f;
        float barSpace = 0.175f; // x2 dataset
        float barWidth = 0.175f;
        int groupCount = list.size();
        int startYear = 1;
        int endYear = startYear + groupCount;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        for (int i = startYear; i < endYear; i++) {
            // Entry i reads element i - 1, since x starts at 1 while the list starts at 0.
            yVals1.add(new BarEntry(i, Float.parseFloat(list.get(i - 1).getScore_rate())));
            yVals2.add(new BarEntry(i, Float.parseFloat(list.get(i - 1).getAverage_score_rate())));
        }
        BarDataSet set1, set2;
        // If the chart already has data, the first two data sets are reused and refilled rather
        // than replaced, so their colors are kept.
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
            data.setDrawValues(false);
            barchart.setData(data);
        }
        barchart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Casts the axis value to int and wraps it modulo the list size. For example, with
                // 3 elements, 3.5 becomes 3 % 3 = 0 and shows the first element's name; an empty
                // list shows "0".
                return list.size() == 0 ? "0" : list.get(((int) value) % list.size()).getPub_index_name();
            }
        });
        // The bar width is set before the axis range and groupBars, because the group width
        // computed next depends on it.
        barchart.getBarData().setBarWidth(barWidth);
        barchart.getXAxis().setAxisMinimum(startYear);
        barchart.getXAxis().setAxisMaximum(startYear + barchart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // Shifts both data sets' bars into side-by-side groups starting at x = 1 with the given
        // spacing, then redraws.
        barchart.groupBars(startYear, groupSpace, barSpace);
        barchart.invalidate();
    }

    /**
     * Wraps the three series lists into a new LineData each time it is called. It must run after
     * the callback has filled the lists, since the data sets are built from them at this point.
     */
    private void setLineData() {
        /**
         * 下面是设置曲线的样式
         * 还可以设置曲线中每个点对应的数值样式
         */
        //构造LineDataSet对象line1，第一个参数是上面的折点堆，第二个参数是个文本串
        LineDataSet line1 = new LineDataSet(classList, "DataSet 1");
        line1.setColor(getResources().getColor(R.color.blue));      //设置折线颜色
        line1.setCircleRadius(3f);
        line1.setCircleColor(getResources().getColor(R.color.blue));   //设置折点圆圈图标样式
        line1.setLineWidth(1f);
        line1.setDrawCircleHole(true);                          //设置是否绘制折点圆中的点
        line1.setDrawFilled(false);                              //设置是否绘制区域，线下方颜色
        line1.setDrawHighlightIndicators(false);
        line1.setDrawValues(false);

        LineDataSet line2 = new LineDataSet(greadList, "DataSet 2");
        line2.setColor(getResources().getColor(R.color.orange_fa));      //设置折线颜色
        line2.setCircleRadius(3f);
        line2.setCircleColor(getResources().getColor(R.color.orange_fa));   //设置折点圆圈图标样式
        line2.setLineWidth(1f);
        line2.setDrawCircleHole(true);                           //设置是否绘制折点圆中的点
        line2.setDrawFilled(false);                              //设置是否绘制区域，线下方颜色
        line2.setDrawHighlightIndicators(false);
        line2.setDrawValues(false);


        LineDataSet line3 = new LineDataSet(highList, "DataSet 3");
        // Dashes of 10 on and 5 off set the high-group series apart from the two solid lines.
        line3.enableDashedLine(10f, 5f, 0f);
        line3.enableDashedHighlightLine(10f, 5f, 0f);
        line3.setColor(getResources().getColor(R.color.gray_e1));      //设置折线颜色
        line3.setCircleRadius(3f);
        line3.setCircleColor(getResources().getColor(R.color.gray_e1));   //设置折点圆圈图标样式
        line3.setLineWidth(1f);
        line3.setDrawCircleHole(true);                           //设置是否绘制折点圆中的点
        line3.setDrawFilled(false);                              //设置是否绘制区域，线下方颜色
        line3.setDrawHighlightIndicators(false);
        line3.setDrawValues(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(line1); // add the datasets
        dataSets.add(line2);
        dataSets.add(line3);

        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // set data
        lineChart.setData(data);
        lineChart.invalidate();
    }

    /**
     * Fills the title and the fixed captions tv_1 to tv_8 and tv_10. tv_9, tv_11 and tv_12 are
     * left out because start() sets them afterwards from the school type.
     */
    private void setLabel(final String title_str, final String tv_1_str, final String tv_2_str,
                          final String tv_3_str, final String tv_4_str, final String tv_5_str,
                          final String tv_6_str, final String tv_7_str, final String tv_8_str,
                          final String tv_10_str) {
        title.setText(title_str);
        tv_1.setText(tv_1_str);
        tv_2.setText(tv_2_str);
        tv_3.setText(tv_3_str);
        tv_4.setText(tv_4_str);
        tv_5.setText(tv_5_str);
        tv_6.setText(tv_6_str);
        tv_7.setText(tv_7_str);
        tv_8.setText(tv_8_str);
        tv_10.setText(tv_10_str);
    }

    /**
     * Creates one TextView per paragraph with a 10dp top margin converted to pixels, 1.5 line
     * spacing and 14sp gray text, then appends it. Paragraphs keep their array order, and the same
     * paid or blurred rule as judgePay applies.
     */
    private void addView(String specie, LinearLayout ll) {
        TextView tv = new TextView(this);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(0, DensityUtils.dip2px(this, 10), 0, 0);
        tv.setLayoutParams(tvParams);  //////setlayoutparams要按照父控件的类型
        tv.setLineSpacing(0, 1.5f);
        tv.setTextColor(getResources().getColor(R.color.gray_333));           ///字体颜色
        tv.setTextSize(14.0f);
        if (is_pay.equals("1")) {
            tv.setText(Html.fromHtml(specie));
        } else {
            tv.setText(StringUtil.blurAllCharacter(specie));
        }
        ll.addView(tv);                                                   //添加到父控件
    }

    @Override
    public String getHttpTaskKey() {
        // Returns the per-instance key, so requests started here can be matched to this activity.
        return HTTP_TASK_KEY;
    }

    @Override
    public void onResume() {
        super.onResume();
        //umeng统计
        MobclickAgent.onPageStart("ItemizedComparativeActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        //umeng统计
        MobclickAgent.onPageEnd("ItemizedComparativeActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the HTTP tasks registered under this activity's key once it is destroyed.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

}
