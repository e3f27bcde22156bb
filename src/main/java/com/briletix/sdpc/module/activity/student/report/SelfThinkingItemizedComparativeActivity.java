/*
 * Loads one dimension of a student's report from the report service and renders it as three arc
 * gauges, a three-line comparison chart and several text blocks. start() reads the intent extras
 * into fields, uses schoolType to pick the comparison labels and which comparison block to show,
 * styles the gauges and chart, and then calls getData(). The success callback of getData() fills
 * the gauges and text views and adds chart points and axis labels to the shared list fields, then
 * calls setLineData() to draw them. Response text goes through judgePay() or addView(), which
 * render it as HTML or pass it through StringUtil.blurAllCharacter depending on is_pay. Requests
 * are grouped under HTTP_TASK_KEY, and onDestroy() removes them.
 */
package com.briletix.sdpc.module.activity.student.report;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.StringUtil;
import com.briletix.sdpc.utils.common.DensityUtils;
import com.briletix.sdpc.view.ArcProgress;
import com.briletix.sdpc.view.OnTextCenter;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

/**
 * 学生端报告--个人维度--思维倾向各项对比
 */

public class SelfThinkingItemizedComparativeActivity extends BaseActivity {

    /**
     * The key is built from this instance's hashCode, so each activity instance has its own key.
     * Requests created with RequestParams(this) are grouped under it through getHttpTaskKey(), and
     * onDestroy() removes them with the same key.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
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
    @BindView(R.id.tv_13)
    TextView tv_13;
    @BindView(R.id.tv_14)
    TextView tv_14;
    @BindView(R.id.tv_15)
    TextView tv_15;

    @BindView(R.id.analysis_ll)
    LinearLayout analysis_ll;
    @BindView(R.id.suggest_ll)
    LinearLayout suggest_ll;

    @BindView(R.id.progress_1)
    ArcProgress progress_1;
    @BindView(R.id.progress_2)
    ArcProgress progress_2;
    @BindView(R.id.progress_3)
    ArcProgress progress_3;

    @BindView(R.id.chart_1)
    LineChart lineChart;
    @BindView(R.id.upper_compare_ll)
    LinearLayout upper_compare_ll;
    @BindView(R.id.upper_compare_ll_1)
    LinearLayout upper_compare_ll_1;

    /**
     * These values come from the launching intent in start(). inschool and appReportId are sent in
     * the request, and is_pay is compared against "1" before any response text is shown.
     */
    private String inschool;
    private String appReportId;
    private String is_pay;
    /**
     * Both ints default to 0 when the intent lacks the extra, so a missing union_test_id takes the
     * "<= 1" label branch.
     */
    private int schoolType;
    private int union_test_id;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_self_thinking_itemized_comparative;
    }

    @Override
    protected void start() {

        title.setText("思维倾向分项比较诊断结果");

        inschool = getIntent().getStringExtra("inschool");
        appReportId = getIntent().getStringExtra("appReportId");
        is_pay = getIntent().getStringExtra("is_pay");
        schoolType = getIntent().getIntExtra("schoolType", 0);
        union_test_id = getIntent().getIntExtra("union_test_id", 0);

        // Each schoolType value picks the average-comparison labels and one comparison block. For
        // type 1, union_test_id 2 shows regional labels and 0 or 1 shows grade labels. Types 2 and
        // 3 get the same "whole group" labels and upper_compare_ll_1. Any other value keeps the
        // layout's labels and leaves both blocks hidden.
        if (schoolType == 1) {
            if (union_test_id > 1) {
                tv_14.setText("区域平均得分率");
                tv_15.setText("与全区域平均相比");
            } else if (union_test_id <= 1) {
                tv_14.setText("年级平均得分率");
                tv_15.setText("与全年级平均相比");
            }
            upper_compare_ll.setVisibility(View.VISIBLE);
        } else if (schoolType == 2) {
            tv_14.setText("全体平均得分率");
            tv_15.setText("与全体平均相比");
            upper_compare_ll_1.setVisibility(View.VISIBLE);
        } else if (schoolType == 3) {
            tv_14.setText("全体平均得分率");
            tv_15.setText("与全体平均相比");
            upper_compare_ll_1.setVisibility(View.VISIBLE);
        }

        // All three gauges share one style of center text: gray, with 36sp converted to pixels for
        // this device's density.
        progress_1.setOnCenterDraw(new OnTextCenter(getResources().getColor(R.color.gray_333), DensityUtils.sp2px(this, 36)));
        progress_2.setOnCenterDraw(new OnTextCenter(getResources().getColor(R.color.gray_333), DensityUtils.sp2px(this, 36)));
        progress_3.setOnCenterDraw(new OnTextCenter(getResources().getColor(R.color.gray_333), DensityUtils.sp2px(this, 36)));

        // The chart has to be styled before the request is sent, because the callback only
        // installs the x-axis formatter and the data.
        initLineChart();
        getData();
    }

    private void getData() {
        // The loading dialog opened here is closed in both onSuccess and onFailure.
        showLoadDialog();

        String url = "https://app.api.report-service.example/student/report/dimension";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams requestParams = new RequestParams(this);//创建请求参数
        //动态值
        requestParams.addFormDataPart("appReportId", appReportId);
        // The dimension value is fixed for this screen. The other parts come from the intent and
        // the logged-in user.
        requestParams.addFormDataPart("dimension", 4);
        requestParams.addFormDataPart("inschool", inschool);
        // This reads the token from Global.user, so a user must already be set there before this
        // screen opens.
        requestParams.addFormDataPart("token", Global.user.getToken());
        HttpRequest.post(url, requestParams, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject resultObject) {
                super.onSuccess(resultObject);

                Log.d("aaaaaa", "--------" + resultObject.toJSONString());

                // status is compared as the string "0". Any other value shows the error layout and
                // leaves the scroll view hidden.
                if (resultObject.getString("status").equals("0")) {

                    JSONObject data = resultObject.getJSONObject("data");
                    JSONArray pubCompare = data.getJSONArray("pubCompare");
                    JSONArray avgCompare = data.getJSONArray("avgCompare");

                    // chart x position, only advanced for items with a non-zero full score
                    int index = 0;
                    if (pubCompare != null) {
                        for (int i = 0; i < pubCompare.size(); i++) {
                            JSONObject pubCompareJSONObject = pubCompare.getJSONObject(i);
                            // Only the first three items fill the gauges: item i sets
                            // progress_(i+1), its name goes to tv_(i+1) and its score line to
                            // tv_(i+4). Items after the third only reach the chart.
                            if (i == 0) {
                                progress_1.setProgress(FormatUtils.trunc(pubCompareJSONObject.getString("score_rate")));
                                progress_1.setValue(pubCompareJSONObject.getString("score_rate"));
                                tv_1.setText(pubCompareJSONObject.getString("name"));
                                tv_4.setText("个人得分：" + pubCompareJSONObject.getString("score") + "分（满分值：" + pubCompareJSONObject.getString("full_score") + "分）");
                            } else if (i == 1) {
                                progress_2.setProgress(FormatUtils.trunc(pubCompareJSONObject.getString("score_rate")));
                                progress_2.setValue(pubCompareJSONObject.getString("score_rate"));
                                tv_2.setText(pubCompareJSONObject.getString("name"));
                                tv_5.setText("个人得分：" + pubCompareJSONObject.getString("score") + "分（满分值：" + pubCompareJSONObject.getString("full_score") + "分）");
                            } else if (i == 2) {
                                progress_3.setProgress(FormatUtils.trunc(pubCompareJSONObject.getString("score_rate")));
                                progress_3.setValue(pubCompareJSONObject.getString("score_rate"));
                                tv_3.setText(pubCompareJSONObject.getString("name"));
                                tv_6.setText("个人得分：" + pubCompareJSONObject.getString("score") + "分（满分值：" + pubCompareJSONObject.getString("full_score") + "分）");
                            }


                            // Items whose full score parses to 0 are left out of the chart, and
                            // the other items get consecutive x positions. Example: with three
                            // items where the second has full_score "0", the first is plotted at
                            // x=0 and the third at x=1, and mActivities holds their two names.
                            // full_score, score_rate, gread_rate and upper_rate must all parse as
                            // floats.
                            if (Float.parseFloat(pubCompareJSONObject.getString("full_score")) != 0) {


                                classList.add(new Entry(index, Float.parseFloat(pubCompareJSONObject.getString("score_rate"))));
                                greadList.add(new Entry(index, Float.parseFloat(pubCompareJSONObject.getString("gread_rate"))));
                                highList.add(new Entry(index, Float.parseFloat(pubCompareJSONObject.getString("upper_rate"))));
                                mActivities.add(pubCompareJSONObject.getString("name"));
                                index++;
                            }
                        }
                        // The formatter is installed after the loop, so it reads the filled
                        // mActivities. It truncates the axis value to int and takes it modulo the
                        // label count. Example: two labels and a value of 1.0 give index 1, the
                        // second name.
                        XAxis xAxis = lineChart.getXAxis();
                        xAxis.setValueFormatter(new IAxisValueFormatter() {
                            @Override
                            public String getFormattedValue(float value, AxisBase axis) {
                                Log.d("ssss", "cccccccccc" + "    " + value % mActivities.size());
                                return mActivities.get((int) value % mActivities.size());
                            }
                        });
                        // The entry lists are complete at this point, so all three datasets are
                        // built from the same x positions.
                        setLineData();


                        // This sentence is fixed. The four avgCompare lines below complete it.
                        tv_7.setText("这些情况表明， 与全体的群体平均水平相比，你在以下思维上");

                        // Only the first four avgCompare strings are shown, in tv_8 to tv_11. Any
                        // extra entries are ignored, and if there are fewer, the remaining views
                        // keep their layout text.
                        for (int i = 0; i < avgCompare.size(); i++) {
                            if (i == 0) {
                                judgePay(tv_8, avgCompare.getString(i));
                            } else if (i == 1) {
                                judgePay(tv_9, avgCompare.getString(i));
                            } else if (i == 2) {
                                judgePay(tv_10, avgCompare.getString(i));
                            } else if (i == 3) {
                                judgePay(tv_11, avgCompare.getString(i));
                            }
                        }

                        // schoolType 1 fills only the two highCompare lines, tv_12 and tv_13.
                        // Every other type reads analysis and suggest instead, so each branch
                        // needs different keys in data.
                        if (schoolType == 1) {
                            JSONArray highCompare = data.getJSONArray("highCompare");
                            for (int i = 0; i < highCompare.size(); i++) {
                                if (i == 0) {
                                    judgePay(tv_12, highCompare.getString(i));
                                } else if (i == 1) {
                                    judgePay(tv_13, highCompare.getString(i));
                                }
                            }
                        } else {

                            JSONArray analysis = data.getJSONArray("analysis");
                            for (int i = 0; i < analysis.size(); i++) {
                                // Empty strings are skipped, and each non-empty entry is appended
                                // to the container as a new TextView.
                                if (!analysis.getString(i).equals("")) {
                                    addView(analysis.getString(i), analysis_ll);
                                }
                            }


                            JSONArray suggest = data.getJSONArray("suggest");
                            for (int i = 0; i < suggest.size(); i++) {
                                if (!suggest.getString(i).equals("")) {
                                    addView(suggest.getString(i), suggest_ll);
                                }
                            }

                        }
                    }

                    // The content is shown for any status of "0", even when pubCompare is null. In
                    // that case only the static layout and labels are visible.
                    sv.setVisibility(View.VISIBLE);

                } else {
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed request shows the same error layout as a non-zero status.
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    /**
     * When is_pay is "1", the content is rendered as HTML. Otherwise the view shows whatever
     * StringUtil.blurAllCharacter returns for it, so unpaid reports never show the raw text.
     */
    private void judgePay(TextView tv, String content) {
        if (is_pay.equals("1")) {
            tv.setText(Html.fromHtml(content));
        } else {
            tv.setText(StringUtil.blurAllCharacter(content));
        }
    }


    /**
     * This builds one full-width TextView for a paragraph and appends it to parentLl. It applies
     * the same is_pay rule as judgePay().
     */
    private void addView(String content, LinearLayout parentLl) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 10dp top margin is converted to pixels so the paragraphs keep the same spacing on
        // any screen density.
        textparams.setMargins(0, DensityUtils.dip2px(this, 10), 0, 0);
        textView.setLayoutParams(textparams);
        // The zero extra spacing and 1.5 multiplier give one and a half times normal line height.
        // setTextSize(14) is in sp.
        textView.setLineSpacing(0, 1.5f);
        textView.setTextColor(getResources().getColor(R.color.gray_333));
        textView.setTextSize(14);

        if (is_pay.equals("1")) {
            textView.setText(Html.fromHtml(content));
        } else {
            textView.setText(StringUtil.blurAllCharacter(content));
        }


        parentLl.addView(textView);
    }


    /**
     * These are the x-axis labels. A name's position in this list equals the x value of its chart
     * entries, which is what the formatter in getData() relies on.
     */
    ArrayList<String> mActivities = new ArrayList<>();


    /**
     * classList holds the personal score_rate points, greadList the gread_rate points and highList
     * the upper_rate points. All three grow together in onSuccess, with one entry each per plotted
     * item.
     */
    private ArrayList<Entry> classList = new ArrayList<>();


    private ArrayList<Entry> greadList = new ArrayList<>();


    private ArrayList<Entry> highList = new ArrayList<>();


    /**
     * This only sets appearance and axis rules. The data and x labels are added later by getData()
     * and setLineData().
     */
    private void initLineChart() {


        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);

        // With touch disabled the chart ignores gestures, so the drag, scale and pinch settings
        // below only matter if touch is turned back on.
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(true);

        lineChart.setDrawBorders(true);
        lineChart.setBorderColor(getResources().getColor(R.color.blue_92));

        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawMarkers(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setPinchZoom(false);

        // This later call overrides the earlier setDrawGridBackground(false), so the light blue
        // grid background is drawn.
        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(getResources().getColor(R.color.blue_f7));


        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(getResources().getColor(R.color.blue_dd));
        xAxis.setAvoidFirstLastClipping(true);
        // Granularity 1 keeps x labels at whole numbers, which matches the integer x positions and
        // the int cast in the label formatter.
        xAxis.setGranularity(1);


        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();

        // The score rates are plotted on a fixed range from 0 to 100.5, so the scale stays the
        // same whatever the data.
        leftAxis.setAxisMaximum(100.5f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getResources().getColor(R.color.blue_dd));

        leftAxis.setDrawZeroLine(false);
        // Each left-axis value is shown as a float with a percent sign, so 20 becomes "20.0%".
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value + "%";
            }
        });

        // Only the left axis is drawn.
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

    }

    /**
     * This builds three datasets from the entry lists: personal rates as a solid blue line,
     * gread_rate as a solid yellow line, and upper_rate as a dashed gray line. The labels passed
     * in are never shown because the legend is disabled.
     */
    private void setLineData() {

        LineDataSet set1;
        set1 = new LineDataSet(classList, "DataSet 1");
        set1.setColor(getResources().getColor(R.color.blue));
        set1.setCircleRadius(3f);

        set1.setCircleColor(getResources().getColor(R.color.blue));
        set1.setLineWidth(1f);
        set1.setDrawCircleHole(true);
        set1.setDrawFilled(false);
        set1.setDrawHighlightIndicators(false);
        // Point values and highlight lines are turned off for every dataset, so the y axis is the
        // only way to read the numbers.
        set1.setDrawValues(false);


        LineDataSet set2;
        set2 = new LineDataSet(greadList, "DataSet 2");
        set2.setColor(getResources().getColor(R.color.yellow_line));
        set2.setCircleRadius(3f);
        set2.setCircleColor(getResources().getColor(R.color.yellow_line));
        set2.setLineWidth(1f);
        set2.setDrawCircleHole(true);
        set2.setDrawFilled(false);
        set2.setDrawHighlightIndicators(false);
        set2.setDrawValues(false);


        LineDataSet set3;
        set3 = new LineDataSet(highList, "DataSet 3");
        // The dashes are 10 units long with 5-unit gaps and no phase offset.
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
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);
        dataSets.add(set3);
        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // The chart is redrawn with invalidate() right after the data is replaced, so the lines
        // appear without waiting for another layout pass.
        lineChart.setData(data);

        lineChart.invalidate();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause() with the same page name, so the two
        // calls must stay paired.
        MobclickAgent.onPageStart("ThinkingItemizedComparativeActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ThinkingItemizedComparativeActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes any request still running under this instance's key, so callbacks don't run
        // after the activity is destroyed.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

}
