/*
 * Shows one student's itemized comparison report for the dimension passed in the launch intent.
 * `start` reads the intent extras, fills the dimension-specific and comparison-scope labels,
 * configures the line chart and binds the grid adapter, then calls `getData` to post a single form
 * request. On status "0" the callback fills the score texts, the comparison sentences, the grid
 * list, both pie charts and the three-series line chart, then reveals the scroll view; any other
 * status or a failure shows the error layout instead. The callback's list fields are shared state:
 * `setLineData`, `sortList` and the x-axis formatter read what it has just appended.
 */
package com.briletix.sdpc.module.activity.student.report;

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

/*
 * 分项比较
 */
public class SelfItemizedComparativeActivity extends BaseActivity {

    @BindView(R.id.chart)
    HollowPieChart hollowPieChart;
    @BindView(R.id.chart_1)
    PieChart pieChart;
    @BindView(R.id.chart_2)
    LineChart lineChart;
    @BindView(R.id.knowledge_point_gv)
    GrapeGridview knowledge_point_gv;
    /**
     * Built from this instance's hashCode, so each activity instance has its own key;
     * `getHttpTaskKey` returns it and `onDestroy` removes it from the task handler.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    @BindView(R.id.upper_compare_tv_1)
    TextView upper_compare_tv_1;
    @BindView(R.id.upper_compare_tv_2)
    TextView upper_compare_tv_2;
    @BindView(R.id.upper_compare_ll)
    LinearLayout upper_compare_ll;
    @BindView(R.id.upper_compare_ll_1)
    LinearLayout upper_compare_ll_1;
    @BindView(R.id.tree_view)
    CustomClipLoading tree_view;
    @BindView(R.id.title)
    TextView title;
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
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.full_score_tv)
    TextView full_score_tv;
    @BindView(R.id.average_score_tv)
    TextView average_score_tv;
    @BindView(R.id.average_score_rate_tv)
    TextView average_score_rate_tv;
    @BindView(R.id.gread_compare_tv_1)
    TextView gread_compare_tv_1;
    @BindView(R.id.gread_compare_tv_2)
    TextView gread_compare_tv_2;
    @BindView(R.id.gread_compare_tv_3)
    TextView gread_compare_tv_3;
    @BindView(R.id.gread_compare_tv_4)
    TextView gread_compare_tv_4;

    @BindView(R.id.analysis_ll)
    LinearLayout analysis_ll;
    @BindView(R.id.suggest_ll)
    LinearLayout suggest_ll;
    private int union_test_id;
    /**
     * Holds color resource IDs, not ARGB values. Indexes 0, 1 and 2 pair with levels "a", "b" and
     * "c" in the `sortList` calls and in the level-total pie slices.
     */
    private int[] mColors = new int[]{R.color.blue_38, R.color.gray_909, R.color.red_e27}; //颜色数组
    private SelfKnowledgePointLabelAdapter knowledgePointAdapter;
    private String appReportId;
    private String inschool;
    /**
     * Only the exact value "1" renders server text as HTML; any other value makes `judgePay` and
     * `addView` blur it.
     */
    private String is_pay;//购买状态
    private String dimension;
    /**
     * Totals of full_score for levels "a", "b" and "c". A total of exactly 0 leaves that level out
     * of `pieChart`.
     */
    private float value_1 = 0;
    private float value_2 = 0;
    private float value_3 = 0;
    /**
     * `dataEntities_1` gets at most three level-total slices; `dataEntities` gets one slice per
     * item whose level is a, b or c, grouped in that level order.
     */
    private List<PieDataEntity> dataEntities_1 = new ArrayList<>();
    private List<PieDataEntity> dataEntities = new ArrayList<>();
    /**
     * X-axis labels, holding each pubCompare item's "key" in response order, so index i labels the
     * entries at x = i.
     */
    ArrayList<String> mActivities = new ArrayList<>();
    /**
     * The three line series share x indexes with `mActivities`: `classList` holds score_rate,
     * `greadList` gread_rate and `highList` upper_rate, one entry per pubCompare item.
     */
    private ArrayList<Entry> classList = new ArrayList<>();
    private ArrayList<Entry> greadList = new ArrayList<>(); //年级折线
    private ArrayList<Entry> highList = new ArrayList<>(); //高分组折线
    private List<KnowledgePointLabelEntity> knowledgePointList = new ArrayList<>();
    /**
     * Selects the comparison layout. 1 shows `upper_compare_ll` and later reads highCompare. 2 or
     * 3 shows `upper_compare_ll_1`. Any other value, including the default 0, shows neither block.
     */
    private int schoolType = 0;
    public float yMax = 100f;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_self_itemized_comparative;
    }

    @Override
    protected void start() {

        // The two int extras default to 0 when absent. `dimension` is compared with `equals`
        // below, so it must be non-null.
        appReportId = getIntent().getStringExtra("appReportId");
        inschool = getIntent().getStringExtra("inschool");
        is_pay = getIntent().getStringExtra("is_pay");
        dimension = getIntent().getStringExtra("dimension");
        schoolType = getIntent().getIntExtra("schoolType", 0);
        union_test_id = getIntent().getIntExtra("union_test_id", 0);

        // Each dimension value "1", "2" or "3" picks one full label set for `setLabel`. Any other
        // value leaves the layout's own texts in place.
        if (dimension.equals("1")) {
            setLabel("知识维度分项比较诊断结果", "知识点个人得分", "知识点整体掌握率", "知识点比重", "内圈：个人对各知识点的精熟程度", "外圈：本张试卷各知识点所占比例", "个人知识点得分率折线图", "知识维度情况解读", "知识点比重与整体知识点掌握率", "另外，与高分组的平均水平相比，你在以下知识点上");
        } else if (dimension.equals("2")) {
            setLabel("技能维度分项比较诊断结果", "技能项个人得分", "技能项整体掌握率", "技能项比重", "内圈：个人对各技能项的精熟程度", "外圈：本张试卷各技能项所占比例", "个人技能项得分率折线图", "技能维度情况解读", "技能项比重与整体技能项掌握率", "另外，与高分组的平均水平相比，你在以下技能项上");
        } else if (dimension.equals("3")) {
            setLabel("能力倾向分项比较诊断结果", "能力点个人得分", "能力整体掌握率", "能力比重", "内圈：个人对各能力的精熟程度", "外圈：本张试卷各能力所占比例", "个人能力得分率折线图", "技能倾向情况解读", "能力比重与整体能力掌握率", "另外，与高分组的平均水平相比，你在以下能力上");
        }
        // Only the comparison scope differs here. With schoolType 1, union_test_id > 1 gives
        // region-wide wording and ≤ 1 gives grade-wide wording. schoolType 2 or 3 gives
        // whole-population wording. `tv_9` also varies by dimension, while `tv_11` and `tv_12`
        // vary only by scope.
        if (schoolType == 1) {
            if (union_test_id > 1) {
                if (dimension.equals("1")) {
                    tv_9.setText("这些情况表明，与全区域的群体平均水平相比，你在以下知识点上");
                } else if (dimension.equals("2")) {
                    tv_9.setText("这些情况表明，与全区域的群体平均水平相比，你在以下技能项上");
                } else if (dimension.equals("3")) {
                    tv_9.setText("这些情况表明，与全区域的群体平均水平相比，你在以下能力上");
                }
                tv_11.setText("区域平均得分率");
                tv_12.setText("与全区域平均相比");
            } else if (union_test_id <= 1) {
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

        // Runs before the request so the chart is already styled when the callback attaches the x
        // formatter and data.
        initLineChart();

        // The adapter is handed `knowledgePointList`. The callback appends to that same list and
        // then calls `notifyDataSetChanged`, so the field must not be reassigned.
        knowledgePointAdapter = new SelfKnowledgePointLabelAdapter(knowledge_point_gv, this, knowledgePointList);
        knowledgePointAdapter.setIs_pay(is_pay);
        knowledge_point_gv.setAdapter(knowledgePointAdapter);
        // Stops the grid from taking focus inside the scroll view.
        knowledge_point_gv.setFocusable(false);

        getData();

    }

    private void getData() {

        // The loading dialog opened here is closed by `cancelLoadDialog` on the success path and
        // on the failure path.
        showLoadDialog();

        String url = "https://app.api.report.example/student/report/dimension";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", appReportId);
        params.addFormDataPart("dimension", dimension);
        params.addFormDataPart("inschool", inschool);
        // Reads the token from the global user, so a user must already be set when this runs.
        params.addFormDataPart("token", Global.user.getToken());

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);

                Log.d("aaaaaa","--------"+jsonObject.toJSONString());

                // Only status "0" populates the page. Any other status shows `internet_error_ll`,
                // and `sv` is made visible only on the success branch.
                if (jsonObject.getString("status").equals("0")) {

                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    JSONObject baseObject = jsonObject1.getJSONObject("base");

                    // Passes the remaining share of score_rate scaled by 100. For example, a
                    // score_rate of 72 gives (100 − 72) × 100 = 2800.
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

                    // Only the first four avgCompare strings are used, filling
                    // `gread_compare_tv_1` to `_4` in order. Extra entries are ignored, and with
                    // fewer entries the remaining views keep their layout text.
                    JSONArray array = jsonObject1.getJSONArray("avgCompare");

                    for (int i = 0; i < array.size(); i++) {

                        switch (i) {
                            case 0:
                                judgePay(gread_compare_tv_1, array.getString(i));
                                break;
                            case 1:
                                judgePay(gread_compare_tv_2, array.getString(i));
                                break;
                            case 2:
                                judgePay(gread_compare_tv_3, array.getString(i));
                                break;
                            case 3:
                                judgePay(gread_compare_tv_4, array.getString(i));
                                break;
                        }
                    }

                    // schoolType 1 reads only the first two highCompare strings. Every other
                    // value, 0 included, builds the analysis and suggest lists, adding one
                    // `TextView` per non-empty string and skipping empty strings.
                    if (schoolType == 1) {
                        JSONArray array1 = jsonObject1.getJSONArray("highCompare");

                        for (int i = 0; i < array1.size(); i++) {

                            if (i == 0) {
                                judgePay(upper_compare_tv_1, array1.getString(i));
                            } else if (i == 1) {
                                judgePay(upper_compare_tv_2, array1.getString(i));
                            }

                        }
                    } else {
                        JSONArray analysisArray = jsonObject1.getJSONArray("analysis");
                        for (int m = 0; m < analysisArray.size(); m++) {
                            if (!analysisArray.getString(m).equals("")) {
                                addView(analysisArray.getString(m), analysis_ll);
                            }
                        }

                        JSONArray suggestArray = jsonObject1.getJSONArray("suggest");
                        for (int m = 0; m < suggestArray.size(); m++) {
                            if (!suggestArray.getString(m).equals("")) {
                                addView(suggestArray.getString(m), suggest_ll);
                            }
                        }
                    }

                    // Each pubCompare item feeds four things at the same index i: a grid entity,
                    // three line points at x = i, and the x label. For example, three items give x
                    // = 0, 1 and 2 on all three series. The rates are parsed with
                    // `Float.parseFloat`.
                    JSONArray jsonArray = jsonObject1.getJSONArray("pubCompare");
                    for (int i = 0; i < jsonArray.size(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);

                        KnowledgePointLabelEntity entity = new KnowledgePointLabelEntity();
                        entity.setId(object.getString("id"));
                        entity.setFull_score(object.getString("full_score"));
                        entity.setGread_rate(object.getString("gread_rate"));
                        entity.setKey(object.getString("key"));
                        entity.setLevel(object.getString("level"));
                        entity.setName(object.getString("name"));
                        entity.setScore(object.getString("score"));
                        entity.setScore_rate(object.getString("score_rate"));
                        entity.setUpper_rate(object.getString("upper_rate"));
                        knowledgePointList.add(entity);

                        classList.add(new Entry(i, Float.parseFloat(object.getString("score_rate"))));
                        greadList.add(new Entry(i, Float.parseFloat(object.getString("gread_rate"))));
                        highList.add(new Entry(i, Float.parseFloat(object.getString("upper_rate"))));

                        mActivities.add(object.getString("key"));

                    }

                    knowledgePointAdapter.notifyDataSetChanged();

                    // The three calls run in the order a, b, c, and each appends its matches to
                    // `dataEntities`. Slices are therefore grouped by level, not by response
                    // order. Example: levels [b, a, a] with full_score 10, 20, 30 give slices a20,
                    // a30, b10, with value_1 = 50, value_2 = 10 and value_3 = 0. `pieChart` then
                    // gets two slices. Items with any other level appear in neither pie.
                    value_1 = sortList(jsonArray, "a", mColors[0]);
                    value_2 = sortList(jsonArray, "b", mColors[1]);
                    value_3 = sortList(jsonArray, "c", mColors[2]);

                    // Must come after the three `sortList` calls, because they are what fill
                    // `dataEntities`.
                    hollowPieChart.setDataList(dataEntities);

                    if (value_1 != 0) {
                        PieDataEntity pieDataEntity_1 = new PieDataEntity("", value_1, mColors[0]);
                        dataEntities_1.add(pieDataEntity_1);
                    }
                    if (value_2 != 0) {
                        PieDataEntity pieDataEntity_2 = new PieDataEntity("", value_2, mColors[1]);
                        dataEntities_1.add(pieDataEntity_2);
                    }
                    if (value_3 != 0) {
                        PieDataEntity pieDataEntity_3 = new PieDataEntity("", value_3, mColors[2]);
                        dataEntities_1.add(pieDataEntity_3);
                    }

                    pieChart.setDataList(dataEntities_1);

                    lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {

                            // Maps an axis value to its item key. The modulo wraps values past the
                            // end: with 3 keys, value 4 maps to index 1.
                            return mActivities.get((int) value % mActivities.size());
                        }
                    });

                    // Builds the chart from the three lists filled in the loop above, so it has to
                    // run after that loop.
                    setLineData();

                    sv.setVisibility(View.VISIBLE);

                } else {
                    internet_error_ll.setVisibility(View.VISIBLE);
                }

                // Placed after both status branches so the dialog closes whether or not the data
                // was shown.
                cancelLoadDialog();

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A transport failure shows the same error layout as a non-zero status.
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });

    }

    /**
     * Scans every item and keeps those whose level equals `level`. It sums their full_score and
     * appends one slice per match, labelled with the item's key, to `dataEntities`. Each call adds
     * to that shared list, so calling it twice for one level would duplicate the slices.
     */
    private float sortList(JSONArray jsonArray, String level, int color) {
        float number = 0;
        for (int i = 0; i < jsonArray.size(); i++) {

            JSONObject object = jsonArray.getJSONObject(i);

            if (object.getString("level").equals(level)) {

                number += Float.parseFloat(object.getString("full_score"));

                PieDataEntity pieDataEntity = new PieDataEntity(
                        object.getString("key"),
                        Float.parseFloat(object.getString("full_score")),
                        color);

                dataEntities.add(pieDataEntity);

            }

        }

        return number;
    }

    /**
     * Paid reports show the server string parsed as HTML; otherwise the whole string is passed
     * through `StringUtil.blurAllCharacter`.
     */
    private void judgePay(TextView textView, String string) {
        if (is_pay.equals("1")) {
            textView.setText(Html.fromHtml(string));
        } else {
            textView.setText(StringUtil.blurAllCharacter(string));
        }
    }

    /**
     * Configures the chart once, before any data exists. Dragging and horizontal scaling are on,
     * vertical scaling is off, and the legend and right axis are hidden.
     */
    private void initLineChart() {

        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);

        // enable touch gestures
        lineChart.setTouchEnabled(true);

        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        lineChart.setDrawBorders(true);
        lineChart.setBorderColor(getResources().getColor(R.color.blue_92));
        lineChart.setScaleXEnabled(true);
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawMarkers(false);

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(false);

        // set an alternative background color
        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(getResources().getColor(R.color.blue_f7));

        Matrix matrix = new Matrix();
        // Refreshing with a new identity matrix resets the viewport to no zoom and no pan.
        lineChart.getViewPortHandler().refresh(matrix, lineChart, false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        // A granularity of 1 places x labels only at whole values, which match the integer x of
        // every entry.
        xAxis.setGranularity(1f);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setAxisMinimum(0f);
        // The rates run 0–100. The extra 0.5 keeps a point at exactly 100 below the top edge of
        // the axis range.
        leftAxis.setAxisMaximum(100.5f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getResources().getColor(R.color.blue_dd));
        leftAxis.setDrawZeroLine(false);

        leftAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Appends a percent sign to the raw float, so 50.0 is shown as "50.0%".
                return value + "%";

            }
        });

        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(false);
    }

    /**
     * Sets up a non-interactive grouped bar chart with a fixed 0–100 left axis, no legend and no
     * right axis. Several axis settings are repeated later in the method with the same values.
     */
    private void initBarChart(BarChart barchart) {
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
        leftAxis.setSpaceTop(35f); // 设置柱子之上的空间
        leftAxis.setAxisMinimum(0); // this replaces setStartAtZero(true)
        leftAxis.setAxisMaximum(100);
        leftAxis.setDrawGridLines(false);

        barchart.getAxisRight().setEnabled(false);

        barchart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barchart.getXAxis().setDrawAxisLine(false);
        barchart.setScaleEnabled(false);

        // X轴设定
        barchart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barchart.getXAxis().setDrawGridLines(false);
        barchart.getXAxis().setTextSize(9f);

        // 右侧Y轴
        barchart.getAxisRight().setEnabled(false);

        // 左侧Y轴
        barchart.getAxisLeft().setDrawAxisLine(false);
        barchart.getAxisLeft().setAxisMinimum(0);
        barchart.getAxisLeft().setAxisMaximum(100f);// 设置Y轴数值
        barchart.getAxisLeft().setDrawGridLines(false);
        barchart.getAxisLeft().setLabelCount(2);

        barchart.getDescription().setEnabled(false);

    }

    /**
     * Plots two bars per item, score_rate and average_score_rate, at x = 1..n. With these
     * spacings, the group width is 2 × (0.175 + 0.175) + 0.3 = 1.0, so each group fills one x
     * unit. The axis maximum is then 1 + n.
     */
    private void initBarChartData(BarChart barchart, final ArrayList<KnowledgeChartEntity> list) {

        float groupSpace = 0.3f;
        float barSpace = 0.175f;
        float barWidth = 0.175f;

        int groupCount = list.size();
        int startYear = 1;
        int endYear = startYear + groupCount;

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int i = startYear; i < endYear; i++) {
            yVals1.add(new BarEntry(i, Float.parseFloat(list.get(i - 1).getScore_rate())));
            yVals2.add(new BarEntry(i, Float.parseFloat(list.get(i - 1).getAverage_score_rate())));
        }

        // When the chart already holds data sets, the values of the first two are replaced in
        // place and the chart is notified. Otherwise two new colored sets are created with their
        // values hidden.
        if (barchart.getData() != null &&
                ((BarData) barchart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            ((BarData) barchart.getData()).notifyDataChanged();
            barchart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(yVals1, "Company A");
            set1.setColor(getResources().getColor(R.color.blue));
            BarDataSet set2 = new BarDataSet(yVals2, "Company B");
            set2.setColor(getResources().getColor(R.color.yellow_line));

            BarData data = new BarData(set1, set2);
            data.setDrawValues(false);
            barchart.setData(data);
        }

        barchart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Shifts x by one because the bars start at 1. With n = 3, value 1 maps to item 0,
                // value 3 to item 2, and value 4 wraps back to item 0. An empty list yields "0".
                return list.size() == 0 ? "0" : list.get(((int) value - 1 + list.size()) % list.size()).getPub_index_name();
            }
        });
        // specify the width each bar should have
        barchart.getBarData().setBarWidth(barWidth);

        // restrict the x-axis range
        barchart.getXAxis().setAxisMinimum(startYear);

        // barData.getGroupWith(...) is a helper that calculates the width each group needs based on the provided parameters
        barchart.getXAxis().setAxisMaximum(startYear + barchart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // `groupBars` repositions the bars starting at `startYear`, so it runs after the bar width
        // and axis range are set, followed by a redraw.
        barchart.groupBars(startYear, groupSpace, barSpace);
        barchart.invalidate();
    }

    /**
     * Builds a new `LineData` from the three shared lists on every call. Personal rate is solid
     * blue, grade rate is orange and high-group rate is dashed gray. All three draw hollow circles
     * and no value labels.
     */
    private void setLineData() {

        LineDataSet set1 = new LineDataSet(classList, "DataSet 1");
        set1.setColor(getResources().getColor(R.color.blue));
        set1.setCircleRadius(3f);
        set1.setCircleColor(getResources().getColor(R.color.blue));
        set1.setLineWidth(1f);
        set1.setDrawCircleHole(true);
        set1.setDrawFilled(false);
        set1.setDrawHighlightIndicators(false);
        set1.setDrawValues(false);

        LineDataSet set2 = new LineDataSet(greadList, "DataSet 2");
        set2.setColor(getResources().getColor(R.color.orange_fa));
        set2.setCircleRadius(3f);
        set2.setCircleColor(getResources().getColor(R.color.orange_fa));
        set2.setLineWidth(1f);
        set2.setDrawCircleHole(true);
        set2.setDrawFilled(false);
        set2.setDrawHighlightIndicators(false);
        set2.setDrawValues(false);

        LineDataSet set3 = new LineDataSet(highList, "DataSet 3");
        // The dash pattern is 10 units of line followed by 5 units of gap, starting at phase 0.
        set3.enableDashedLine(10f, 5f, 0f);
        set3.enableDashedHighlightLine(10f, 5f, 0f);
        set3.setColor(getResources().getColor(R.color.gray_e1));
        set3.setCircleRadius(3f);
        set3.setCircleColor(getResources().getColor(R.color.gray_e1));
        set3.setLineWidth(1f);
        set3.setDrawCircleHole(true);
        set3.setDrawFilled(false);
        set3.setDrawHighlightIndicators(false);
        set3.setDrawValues(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);

        LineData data = new LineData(dataSets);

        lineChart.setData(data);
        lineChart.invalidate();

    }

    /**
     * Sets only the texts that depend on dimension alone. `tv_9`, `tv_11` and `tv_12` also depend
     * on schoolType, so `start` sets them separately.
     */
    private void setLabel(String title_text, String tv_1_text, String tv_2_text, String tv_3_text, String tv_4_text, String tv_5_text, String tv_6_text, String tv_7_text, String tv_8_text, String tv_10_text) {
        title.setText(title_text);
        tv_1.setText(tv_1_text);
        tv_2.setText(tv_2_text);
        tv_3.setText(tv_3_text);
        tv_4.setText(tv_4_text);
        tv_5.setText(tv_5_text);
        tv_6.setText(tv_6_text);
        tv_7.setText(tv_7_text);
        tv_8.setText(tv_8_text);
        tv_10.setText(tv_10_text);
    }

    /**
     * Appends one styled line of text: full width, 10 dp top margin, 1.5 line spacing, 14 sp. It
     * applies the same paid/blurred rule as `judgePay`.
     */
    private void addView(String txt, LinearLayout linearLayout) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(0, DensityUtils.dip2px(this, 10f), 0, 0);
        textView.setLayoutParams(tvParams);
        textView.setLineSpacing(0, 1.5f);
        textView.setTextColor(this.getResources().getColor(R.color.gray_333));
        textView.setTextSize(14f);

        if (is_pay.equals("1")) {
            textView.setText(Html.fromHtml(txt));
        } else {
            textView.setText(StringUtil.blurAllCharacter(txt));
        }

        linearLayout.addView(textView);
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under a fixed page name; `onPause` ends it under the same name, so
        // the two calls stay paired.
        MobclickAgent.onPageStart("ItemizedComparativeActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ItemizedComparativeActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this instance's task key from the shared task handler once the activity is
        // destroyed.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
