/*
 * Shows a class's per-dimension scores for a thinking-tendency test and compares them with a grade
 * or regional average and an upper benchmark. start() reads the request keys from the launching
 * Intent, styles the three arc gauges, configures the line chart and then calls getData().
 * getData() posts those keys and, on success, fills up to three dimension cards, appends points to
 * the three shared Entry lists and the shared label list, and draws the chart through
 * setLineData(). The bar-chart helpers build a grouped two-series chart from a
 * KnowledgeChartEntity list and work apart from the line-chart path.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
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
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.KnowledgeChartEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.common.DensityUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.ArcProgress;
import com.briletix.sdpc.view.OnTextCenter;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

/**
 * Screen backed by activity_thinking_itemized_comparative; the views are bound by ButterKnife from
 * the matching ids before start() runs, which is why start() can use them directly.
 */
public class ThinkingItemizedComparativeActivity extends BaseActivity {
    @BindView(R.id.dash_line_1)
    View dash_line_1;

    @BindView(R.id.dash_line_2)
    View dash_line_2;

    @BindView(R.id.dash_line_3)
    View dash_line_3;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.chart_1)
    LineChart lineChart;

    @BindView(R.id.progress_1)
    ArcProgress progress_1;

    @BindView(R.id.progress_2)
    ArcProgress progress_2;

    @BindView(R.id.progress_3)
    ArcProgress progress_3;

    @BindView(R.id.rl_1)
    RelativeLayout rl_1;

    @BindView(R.id.rl_2)
    RelativeLayout rl_2;

    @BindView(R.id.rl_3)
    RelativeLayout rl_3;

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

    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    @BindView(R.id.sv)
    ScrollView sv;

    @BindView(R.id.txt_class_to_gread)
    TextView txtClassToGread;

    @BindView(R.id.txt_gread_avg_tip)
    TextView txtGreadAvgTip;

    /**
     * Request keys copied from the Intent in start() and posted unchanged as form fields by
     * getData().
     */
    private String testId;
    private String gread;
    private String class_number;
    private String subject;
    private String unionTestId;


    @BindView(R.id.barchart)
    BarChart barChart;


    /**
     * X-axis labels for the line chart, indexed by an entry's x position; they are filled in
     * getData() in the same order as the points, so label i names point i.
     */
    ArrayList<String> mActivities=new ArrayList<>();




    /**
     * Points for the three line series (class rate, grade or regional rate, upper rate); they
     * share x positions, and setLineData() turns each list into one data set.
     */
    private ArrayList<Entry> classList=new ArrayList<>();
    private ArrayList<Entry> greadList=new ArrayList<>();
    private ArrayList<Entry> highList=new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_thinking_itemized_comparative;
    }

    /**
     * Entry point called by BaseActivity; the line chart must be configured before getData(),
     * because the response handler installs its axis formatter and data on the already-configured
     * chart.
     */
    @Override
    protected void start() {
        title.setText("思维倾向分项比较诊断结果");
        testId=getIntent().getStringExtra("testId");
        gread=getIntent().getStringExtra("gread");
        subject=getIntent().getStringExtra("subject");
        class_number=getIntent().getStringExtra("class_number");
        // Read as an int and turned into text; a missing extra gives "-1", which is not "0" and so
        // also takes the regional labels below.
        unionTestId=String.valueOf(getIntent().getIntExtra("unionTestId", -1));

        // A non-zero union test id switches the average label and the comparison heading from
        // grade wording to regional wording.
        if(!unionTestId.equals("0")){
            txtGreadAvgTip.setText("区域平均得分率");
            txtClassToGread.setText("班级与区域对比");
        }

        // Each gauge gets the same centre-text painter: dark gray text sized as 36sp converted to
        // pixels.
        progress_1.setOnCenterDraw(new OnTextCenter(getResources().getColor(R.color.gray_333), DensityUtils.sp2px(ThinkingItemizedComparativeActivity.this, 36)));
        progress_2.setOnCenterDraw(new OnTextCenter(getResources().getColor(R.color.gray_333), DensityUtils.sp2px(ThinkingItemizedComparativeActivity.this, 36)));
        progress_3.setOnCenterDraw(new OnTextCenter(getResources().getColor(R.color.gray_333), DensityUtils.sp2px(ThinkingItemizedComparativeActivity.this, 36)));

        initLineChart();
        getData();
    }

    /**
     * Shows the loading dialog, posts the form and hands the JSON to the callback; both callback
     * paths close the dialog, so it stays up only while the request is open.
     */
    private void getData() {
        showLoadDialog();
        String url="https://api.report-service.example/teacher/classreport/detailCompare";
        OkHttpClient.Builder builder= BuilderProvider.getBuilder();
        RequestParams params=new RequestParams(this);
        params.addFormDataPart("testId",testId);
        params.addFormDataPart("subject",subject);
        params.addFormDataPart("gread",gread);
        params.addFormDataPart("class",class_number);
        params.addFormDataPart("unionTestId",unionTestId);
        params.addFormDataPart("dimension",4);//固定传4
        // The session token saved in shared preferences goes with every request.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this,"token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback(){
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // A status of "0" marks success; any other status shows the same error layout as a
                // network failure.
                if(jsonObject.getString("status").equals("0")){
                    JSONObject data=jsonObject.getJSONObject("data");


                    JSONObject detailObject=data.getJSONObject("detail");
                    final JSONObject aObject=detailObject.getJSONObject("a");
                    JSONObject bObject=detailObject.getJSONObject("b");
                    JSONObject cObject=detailObject.getJSONObject("c");
                    // Dimension "a" always goes first on the x axis (x = 0). Its name is added to
                    // the labels even when its full score is zero, while its point is added only
                    // when the full score is non-zero.
                    if(aObject!=null) {
                        // The full-score check keeps a dimension worth zero points off the chart;
                        // a non-numeric full_score or rate makes parseFloat throw here.
                        if (aObject.getString("full_score") != null && Float.parseFloat(aObject.getString("full_score")) != 0) {
                            classList.add(new Entry(0, Float.parseFloat(aObject.getString("class_rate"))));
                            greadList.add(new Entry(0, Float.parseFloat(aObject.getString("gread_rate"))));
                            highList.add(new Entry(0,Float.parseFloat(aObject.getString("upper_rate"))));
                        }

                        mActivities.add(aObject.getString("name"));

                        tv_1.setText(aObject.getString("name"));
                        progress_1.setProgress(FormatUtils.trunc(aObject.getString("class_rate")));
                        progress_1.setValue(aObject.getString("class_rate"));
                        tv_4.setText("班级平均分：" + aObject.getString("average_score") + "分（满分值：" + aObject.getString("full_score") + "分）");

                        // Card 1 and its divider are shown only when "a" is present and are hidden
                        // otherwise.
                        rl_1.setVisibility(View.VISIBLE);
                        dash_line_1.setVisibility(View.VISIBLE);
                    }else {
                        rl_1.setVisibility(View.GONE);
                        dash_line_1.setVisibility(View.GONE);

                    }
                    // Card 2 is filled from "b" whatever its full score, but its chart point and
                    // label are added only when that score is non-zero.
                    if(bObject!=null){
                        tv_2.setText(bObject.getString("name"));
                        progress_2.setProgress(FormatUtils.trunc(bObject.getString("class_rate")));
                        progress_2.setValue(bObject.getString("class_rate"));
                        tv_5.setText("班级平均分："+bObject.getString("average_score")+"分（满分值："+bObject.getString("full_score")+"分）");


                        if(bObject.getString("full_score")!=null&&Float.parseFloat(bObject.getString("full_score"))!=0){
                            // When "a" is missing, "b" becomes the first point (x = 0) and its
                            // card takes the rounded-top background as the top card; otherwise it
                            // sits at x = 1 with a plain white background.
                            if(aObject==null) {
                                classList.add(new Entry(0, Float.parseFloat(bObject.getString("class_rate"))));
                                greadList.add(new Entry(0, Float.parseFloat(bObject.getString("gread_rate"))));
                                highList.add(new Entry(0, Float.parseFloat(bObject.getString("upper_rate"))));

                                mActivities.add(bObject.getString("name"));
                                rl_2.setBackgroundResource(R.drawable.white_top_round_bg);

                            }else{
                                classList.add(new Entry(1, Float.parseFloat(bObject.getString("class_rate"))));
                                greadList.add(new Entry(1, Float.parseFloat(bObject.getString("gread_rate"))));
                                highList.add(new Entry(1, Float.parseFloat(bObject.getString("upper_rate"))));

                                mActivities.add(bObject.getString("name"));
                                rl_2.setBackgroundResource(R.color.white);
                            }
                        }
                        dash_line_2.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.VISIBLE);
                    }else {
                        dash_line_2.setVisibility(View.GONE);
                        rl_2.setVisibility(View.GONE);
                    }

                    // Card 3 follows the same pattern as card 2 for dimension "c".
                    if(cObject!=null){
                        tv_3.setText(cObject.getString("name"));
                        progress_3.setProgress(FormatUtils.trunc(cObject.getString("class_rate")));
                        progress_3.setValue(cObject.getString("class_rate"));
                        tv_6.setText("班级平均分："+cObject.getString("average_score")+"分（满分值："+cObject.getString("full_score")+"分）");
                        rl_3.setVisibility(View.VISIBLE);

                        // The x position of "c" counts which of "a" and "b" are present: neither
                        // gives x = 0 (and the rounded-top card), both give x = 2, and exactly one
                        // gives x = 1. For example, a present and b missing puts c at x = 1.
                        if(cObject.getString("full_score")!=null&&Float.parseFloat(cObject.getString("full_score"))!=0) {
                            if(aObject==null&&bObject==null){
                                classList.add(new Entry(0, Float.parseFloat(cObject.getString("class_rate"))));
                                greadList.add(new Entry(0, Float.parseFloat(cObject.getString("gread_rate"))));
                                highList.add(new Entry(0, Float.parseFloat(cObject.getString("upper_rate"))));

                                mActivities.add(cObject.getString("name"));
                                rl_3.setBackgroundResource(R.drawable.white_top_round_bg);

                            }else if(aObject!=null&&bObject!=null){
                                classList.add(new Entry(2, Float.parseFloat(cObject.getString("class_rate"))));
                                greadList.add(new Entry(2, Float.parseFloat(cObject.getString("gread_rate"))));
                                highList.add(new Entry(2, Float.parseFloat(cObject.getString("upper_rate"))));

                                mActivities.add(cObject.getString("name"));
                                rl_3.setBackgroundResource(R.color.white);
                            }else{
                                classList.add(new Entry(1, Float.parseFloat(cObject.getString("class_rate"))));
                                greadList.add(new Entry(1, Float.parseFloat(cObject.getString("gread_rate"))));
                                highList.add(new Entry(1, Float.parseFloat(cObject.getString("upper_rate"))));

                                mActivities.add(cObject.getString("name"));
                                rl_3.setBackgroundResource(R.color.white);
                            }
                        }
                        dash_line_3.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.VISIBLE);
                    }else {
                        dash_line_3.setVisibility(View.GONE);
                        rl_3.setVisibility(View.GONE);
                    }

                    // The label formatter is installed only after mActivities is filled, so the
                    // axis labels the points that were just added.
                    lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {

                            // The axis value is cut to an int and wrapped by the label count; with
                            // labels [A, B, C], value 2.0 gives C and 3.0 would wrap to A.
                            return mActivities.get(((int) value) % mActivities.size());
                        }
                    });

                    // The lists must be complete before this call, because setLineData() wraps
                    // them in data sets and redraws.
                    setLineData();
                    // Builds the summary as HTML so the total, the highest-rate module and the
                    // lowest-rate module are shown in orange, with line breaks between the
                    // sentences.
                    JSONObject classText=data.getJSONObject("classText");
                    String str= "思维倾向共涉及 <font color=\"#F69000\">"+classText.getString("totalStr")+"</font> "+classText.getString("totalCount")+"种思维，其中：<br/>班级平均得分率最高的模块为：<font color=\"#F69000\">"+
                            classText.getString("max")+"</font>;"+"<br/>班级平均得分率最低的模块为：<font color=\"#F69000\">"+
                            classText.getString("min")+"</font>;";
                    tv_7.setText(Html.fromHtml(str));


                    // Joins the comparison sentences with line breaks; tv_8 is set only when the
                    // last element is reached, so an empty array leaves tv_8 unchanged.
                    JSONArray compareText=data.getJSONArray("compareText");
                    if(compareText!=null) {
                        StringBuilder compareHtml = new StringBuilder();
                        for (int i = 0; i < compareText.size(); i++) {
                            if (i < compareText.size() - 1) {

                                compareHtml.append(compareText.getString(i)).append("<br/>");

                            } else {
                                compareHtml.append(compareText.getString(i));
                                tv_8.setText(Html.fromHtml(compareHtml.toString()));

                            }
                        }
                    }
                    // The content scroll view is revealed only after all views and the chart are
                    // filled.
                    sv.setVisibility(View.VISIBLE);

                }else{
                    // Error layout for a non-zero status; the scroll view stays hidden.
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                cancelLoadDialog();
            }

            // Network or parse failure: shows the error layout and still closes the loading
            // dialog.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });

    }

    /**
     * Sets the chart to a display-only style: touch and scaling are off, there is no legend,
     * description or markers, and it has a light grid background and border.
     */
    private void initLineChart() {
        //折线统计图相关配置
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(false);

        // enable dragging
        lineChart.setDragEnabled(true);

        lineChart.setDrawBorders(true);
        lineChart.setBorderColor(getResources().getColor(R.color.blue_92));

        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawMarkers(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setPinchZoom(false);

        // The grid background turned off above is turned on again here, so the final setting is
        // on, with the blue_f7 color.
        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(getResources().getColor(R.color.blue_f7));

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(getResources().getColor(R.color.blue_dd));
        // A granularity of 1 keeps axis labels at whole x positions, which match the integer
        // points and label indexes used in getData().
        xAxis.setGranularity(1f);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // Rates are plotted as percentages on a left axis from 0 to 100.5; the right axis is
        // disabled.
        leftAxis.setAxisMaximum(100.5f);
        leftAxis.setAxisMinimum(0f);

        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getResources().getColor(R.color.blue_dd));
        leftAxis.setDrawZeroLine(false);
        // Appends a percent sign to each left-axis value, for example 50.0 becomes "50.0%".
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return v+"%";
            }
        });

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        // The chart animates along x for 2.5 seconds when it first draws its data.
        lineChart.animateX(2500);
    }

    /**
     * Wraps the three Entry lists in line data sets and sets them on the chart. The class series
     * is blue and the average series yellow, both solid, and the upper series is a dashed gray
     * line; value labels and highlight indicators are off for all three.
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

        set2.setColor(getResources().getColor(R.color.yellow_line));
        set2.setCircleRadius(3f);
        set2.setCircleColor(getResources().getColor(R.color.yellow_line));
        set2.setLineWidth(1f);
        set2.setDrawCircleHole(true);
        set2.setDrawFilled(false);
        set2.setDrawHighlightIndicators(false);
        set2.setDrawValues(false);



        // Dashes of 10 units with 5-unit gaps and no phase offset set this benchmark line apart
        // from the two solid series.
        LineDataSet set3 = new LineDataSet(highList, "DataSet 3");
        set3.enableDashedLine(10,5,0);
        set3.enableDashedHighlightLine(10, 5, 0);
        set3.setColor(getResources().getColor(R.color.gray_e1));
        set3.setCircleRadius(3f);
        set3.setCircleColor(getResources().getColor(R.color.gray_e1));
        set3.setLineWidth(1f);
        set3.setDrawCircleHole(true);
        set3.setDrawFilled(false);
        set3.setDrawHighlightIndicators(false);
        set3.setDrawValues(false);


        // Order decides the data set index: 0 is class, 1 is average, 2 is upper.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets
        dataSets.add(set3); // add the datasets


        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // set data
        lineChart.setData(data);
        lineChart.invalidate();
    }

    /**
     * 初始化柱状图
     * @param barchart
     */
    private void initBarChart(BarChart barchart) {

        // Sets a static 0–100 bar chart with no legend, description, touch or scaling; several
        // axis settings are repeated further down with the same values.
        barchart.getDescription().setEnabled(false);
        barchart.setPinchZoom(false);

        barchart.setTouchEnabled(false);
        // draw shadows for each bar that show the maximum value
        barchart.setDrawBarShadow(true);

        barchart.setDrawGridBackground(false);

        Legend l = barchart.getLegend();
        l.setEnabled(false);

        // Centered labels with granularity 1 place each label under the middle of a bar group
        // instead of at its left edge.
        XAxis xAxis = barchart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int)value);
            }
        });

        // Leaves 35 percent headroom above the bars, but the axis is then pinned to 0–100 and
        // shows only two labels.
        YAxis leftAxis = barchart.getAxisLeft();
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setDrawGridLines(false);

        barchart.getAxisRight().setEnabled(false);

        // Puts the x axis at the bottom with small 9sp text and no axis line or grid lines.
        barchart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barchart.getXAxis().setDrawAxisLine(false);
        barchart.setScaleEnabled(false);
        barchart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barchart.getXAxis().setDrawGridLines(false);
        barchart.getXAxis().setTextSize(9f);
        barchart.getAxisRight().setEnabled(false);

        barchart.getAxisLeft().setDrawAxisLine(false);
        barchart.getAxisLeft().setAxisMinimum(0);
        barchart.getAxisLeft().setAxisMaximum(100);
        barchart. getAxisLeft().setDrawGridLines(false);
        barchart.getAxisLeft().setLabelCount(2);

        barchart.getDescription().setEnabled(false);
        barchart.animateXY(1000,2000);
    }

    /**
     * Plots score_rate against average_score_rate for each item in list as two grouped bars. It
     * reuses the chart's data sets when it already has data and otherwise creates them.
     */
    private void initBarChartData(BarChart barchart, final ArrayList<KnowledgeChartEntity> list) {
        // With two data sets, group width = groupSpace + 2 × (barSpace + barWidth) = 0.3 + 2 ×
        // 0.35 = 1.0, so each group fills exactly one x unit.
        float groupSpace = 0.3f;
        float barSpace = 0.175f;
        float barWidth = 0.175f;
        // Groups start at x = 1; the loop covers x = 1..groupCount and reads list item x − 1, so 3
        // items give x = 1, 2, 3 and endYear = 4.
        int groupCount = list.size();
        int startYear = 1;

        int endYear = startYear + groupCount;


        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();


        // Each rate string goes through parseFloat, so a null or non-numeric rate throws here.
        for (int i = startYear; i <endYear; i++) {
            yVals1.add(new BarEntry(i, Float.parseFloat(list.get(i-1).getScore_rate())));
            yVals2.add(new BarEntry(i, Float.parseFloat(list.get(i-1).getAverage_score_rate())));

        }

        BarDataSet set1, set2;

        // An existing chart keeps its first two data sets and only has its values swapped, then
        // the data and the chart are told to recalculate bounds.
        if (barchart.getData() != null &&
                ((BarData) barchart.getData()).getDataSetCount() > 0) {
            set1 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(0);
            set2 = (BarDataSet) ((BarData) barchart.getData()).getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            set1.setBarShadowColor(ResourcesUtils.getColor(activity,R.color.blue_c4));
            set2.setBarShadowColor(ResourcesUtils.getColor(activity,R.color.blue_c4));
            ((BarData) barchart.getData()).notifyDataChanged() ;
            barchart.notifyDataSetChanged();

        } else {
            // First fill: blue bars for the score rate and yellow bars for the average rate, both
            // with a light blue shadow showing the full height.
            set1 = new BarDataSet(yVals1, "Company A");
            set1.setColor(ResourcesUtils.getColor(activity,R.color.blue));
            set2 = new BarDataSet(yVals2, "Company B");
            set2.setColor(ResourcesUtils.getColor(activity,R.color.yellow_line));

            set1.setBarShadowColor(ResourcesUtils.getColor(activity,R.color.blue_c4));
            set2.setBarShadowColor(ResourcesUtils.getColor(activity,R.color.blue_c4));

            BarData data = new BarData(set1, set2);
            data.setDrawValues(false);

            barchart.setData(data);
        }
        // The label formatter keeps a reference to list, so labels follow that list and not a
        // copy.
        barchart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {


                // Returns "0" when list is empty; otherwise the value is truncated and wrapped by
                // the list size to pick an index name.
                return list.size()==0?"0":list.get(((int) value) % list.size()).getPub_index_name();
            }
        });

        // specify the width each bar should have
        barchart.getBarData().setBarWidth(barWidth);
        // restrict the x-axis range
        barchart.getXAxis().setAxisMinimum(startYear);

        // barData.getGroupWidth(...) is a helper that calculates the width each group needs based on the provided parameters
        barchart.getXAxis().setAxisMaximum(startYear + barchart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // The x range runs from 1 to 1 + 1.0 × groupCount, so 3 groups span 1 to 4; groupBars then
        // places each pair of bars across its one-unit slot starting at x = 1.
        barchart.groupBars(startYear, groupSpace, barSpace);
        barchart.invalidate();
    }
}
