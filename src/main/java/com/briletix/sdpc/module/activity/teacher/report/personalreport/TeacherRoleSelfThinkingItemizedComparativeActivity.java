/*
 * Screen that shows one teacher's personal report on thinking-tendency sub-items: each item's
 * score rate is compared with a group average and a higher-level average. start() reads the intent
 * extras, picks the comparison labels by schoolType, sets up the ring views and the line chart,
 * and then posts one form request. The success callback fills the three rings and builds the chart
 * series. It also fills the descriptive text, shown as HTML only when the report is paid and
 * blurred otherwise. The chart lists and the mActivities name list are filled only in that
 * callback and then read by setLineData and the x-axis label formatter, so the chart is set up
 * first and its data is applied last.
 */
package com.briletix.sdpc.module.activity.teacher.report.personalreport;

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
 * 思维倾向分项比较
 */
public class TeacherRoleSelfThinkingItemizedComparativeActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.sv)
    ScrollView sv;

    @BindView(R.id.progress_1)
    ArcProgress progress_1;

    @BindView(R.id.progress_2)
    ArcProgress progress_2;

    @BindView(R.id.progress_3)
    ArcProgress progress_3;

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

    @BindView(R.id.analysis_ll)
    LinearLayout analysis_ll;

    @BindView(R.id.suggest_ll)
    LinearLayout suggest_ll;

    @BindView(R.id.upper_compare_ll)
    LinearLayout upper_compare_ll;

    @BindView(R.id.upper_compare_ll_1)
    LinearLayout upper_compare_ll_1;

    @BindView(R.id.tv_14)
    TextView tv_14;

    @BindView(R.id.tv_15)
    TextView tv_15;

    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    @BindView(R.id.chart_1)
    LineChart lineChart;

    /**
     * Sent as the "inschool" form field without being changed.
     */
    private String inschool;
    /**
     * Report id sent as the "reportId" form field.
     */
    private String appReportId;
    /**
     * Pay flag read by judgePay and addView: only "1" shows the text as HTML, and any other value
     * shows a blurred version.
     */
    private String is_pay;
    /**
     * schoolType picks the labels and which comparison block is shown, and on success it also
     * decides between highCompare and analysis/suggest. union_test_id only splits the labels for
     * schoolType 1. reportType comes from the "type" extra, defaults to 1, and is sent as the
     * "type" form field.
     */
    private int union_test_id,schoolType,reportType;
    /**
     * Key made unique per instance through hashCode. getHttpTaskKey returns it, and onDestroy
     * passes the same key to HttpTaskHandler.removeTask.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + this.hashCode();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_self_thinking_itemized_comparative;
    }

    /**
     * Chart points for three series that share x positions. classList holds score_rate, greadList
     * holds gread_rate and highList holds upper_rate. The lists are only appended to.
     */
    private ArrayList<Entry> classList=new ArrayList<>();
    private ArrayList<Entry> greadList=new ArrayList<>();
    private ArrayList<Entry> highList=new ArrayList<>();

    @Override
    protected void start() {
        title.setText("思维倾向分项比较诊断结果");
        inschool=getIntent().getStringExtra("inschool");
        appReportId=getIntent().getStringExtra("appReportId");
        is_pay=getIntent().getStringExtra("is_pay");
        schoolType=getIntent().getIntExtra("schoolType",0);
        union_test_id=getIntent().getIntExtra("union_test_id",0);
        reportType=getIntent().getIntExtra("type",1);

        // Example: schoolType 1 with union_test_id 3 gets the region-average labels, and with 0 or
        // 1 it gets the grade-average labels. Types 2 and 3 get identical labels and show the
        // other comparison block. Any other schoolType leaves both labels and both blocks as the
        // layout defines them.
        if (schoolType==1){
            if (union_test_id>1){
                tv_14.setText("区域平均得分率");
                tv_15.setText("与全区域平均相比");
            }else if (union_test_id<=1){
                tv_14.setText("年级平均得分率");
                tv_15.setText("与全年级平均相比");
            }
            upper_compare_ll.setVisibility(View.VISIBLE);
        }else if (schoolType==2){
            tv_14.setText("全体平均得分率");
            tv_15.setText("与全体平均相比");
            upper_compare_ll_1.setVisibility(View.VISIBLE);
        }else if (schoolType==3){
            tv_14.setText("全体平均得分率");
            tv_15.setText("与全体平均相比");
            upper_compare_ll_1.setVisibility(View.VISIBLE);
        }

        // Each ring draws its center text in gray at 36sp, converted to pixels for this screen.
        progress_1.setOnCenterDraw(new OnTextCenter(getResources().getColor(R.color.gray_333),
                DensityUtils.sp2px(this, 36)));
        progress_2.setOnCenterDraw(new OnTextCenter(getResources().getColor(R.color.gray_333),
                DensityUtils.sp2px(this, 36)));
        progress_3.setOnCenterDraw(new OnTextCenter(getResources().getColor(R.color.gray_333),
                DensityUtils.sp2px(this, 36)));
        // The chart is configured before the request so that its axes exist when the callback sets
        // the label formatter and the data.
        initLineChart();
        getData();
    }

    private void getData(){
        // The load dialog is dismissed by both the success and the failure callbacks.
        showLoadDialog();
        String url= "https://app.api.example/teacher/personalReport/dimension";
        OkHttpClient.Builder builder= BuilderProvider.getBuilder();
        RequestParams requestParams=new RequestParams(this);
        requestParams.addFormDataPart("reportId",appReportId);
        // The dimension is fixed at 4 for this screen.
        requestParams.addFormDataPart("dimension",4);
        requestParams.addFormDataPart("inschool",inschool);
        requestParams.addFormDataPart("type",reportType);
        requestParams.addFormDataPart("token", Global.user.getToken());
        HttpRequest.post(url, requestParams, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject result) {
                super.onSuccess(result);
                Log.d("aaaaaa","--------"+result.toJSONString());
                // Only status "0" fills the screen. Any other status shows the error layout
                // instead of the scroll view.
                if (result.getString("status").equals("0")){
                    JSONObject data=result.getJSONObject("data");
                    JSONArray array=data.getJSONArray("pubCompare");//上方的公共部分
                    JSONArray array2=data.getJSONArray("avgCompare");//中间的描述部分
                    // k counts only the items that get plotted, so chart x positions stay
                    // contiguous. For example, if the full scores are 10, 0 and 20, the first and
                    // third items land at x=0 and x=1 and the second is skipped.
                    int k=0;
                    if (array!=null){
                        for (int i=0;i<array.size();i++){
                            JSONObject jsonObject=array.getJSONObject(i);
                            // Only the first three items fill a ring and its name and score texts.
                            // Later items are still plotted if their full score is not zero.
                            if (i==0){
                                // The ring's arc gets the truncated rate through
                                // FormatUtils.trunc, while setValue gets the raw string for the
                                // center text.
                                progress_1.setProgress(FormatUtils.trunc(jsonObject.getString("score_rate")));
                                progress_1.setValue(jsonObject.getString("score_rate"));
                                tv_1.setText(jsonObject.getString("name"));
                                tv_4.setText("个人得分："+ jsonObject.getString("score")+"分（满分值："
                                        +jsonObject.getString("full_score")+"分）");
                            }else if (i==1){
                                progress_2.setProgress(FormatUtils.trunc(jsonObject.getString("score_rate")));
                                progress_2.setValue(jsonObject.getString("score_rate"));
                                tv_2.setText(jsonObject.getString("name"));
                                tv_5.setText("个人得分："+jsonObject.getString("score")+"分（满分值："
                                        +jsonObject.getString("full_score")+"分）");
                            }else if (i==2){
                                progress_3.setProgress(FormatUtils.trunc(jsonObject.getString("score_rate")));
                                progress_3.setValue(jsonObject.getString("score_rate"));
                                tv_3.setText(jsonObject.getString("name"));
                                tv_6.setText("个人得分："+jsonObject.getString("score")+"分（满分值："
                                        +jsonObject.getString("full_score")+"分）");
                            }
                            // Items with a zero full score are left off the chart, and their name
                            // is not added to mActivities, so label indexes stay aligned with x
                            // positions.
                            if (jsonObject.getString("full_score")!=null && Float.parseFloat(jsonObject.getString("full_score"))!=0){
                                classList.add(new Entry(k,Float.parseFloat(jsonObject.getString("score_rate"))));
                                greadList.add(new Entry(k,Float.parseFloat(jsonObject.getString("gread_rate"))));
                                highList.add(new Entry(k,Float.parseFloat(jsonObject.getString("upper_rate"))));
                                mActivities.add(jsonObject.getString("name"));
                                k++;
                            }
                        }
                        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                            @Override
                            public String getFormattedValue(float value, AxisBase axis) {
                                // "value" represents the position of the label on the axis (x or y)
                                Log.d("ssss","cccccccccc    "+value % mActivities.size());
                                // Labels are looked up by x position. The modulo keeps any axis
                                // value inside the list, e.g. with 3 names a label requested at 4
                                // maps to index 1. With no plotted items the label is empty.
                                if (mActivities.isEmpty()) {
                                    return "";
                                }
                                return mActivities.get((int) value % mActivities.size());
                            }
                        });
                        // Runs after the loop so that all three lists and mActivities are complete
                        // when the data sets are built.
                        setLineData();
                        tv_7.setText("这些情况表明， 与全体的群体平均水平相比，你在以下思维上");
                        // Up to four avgCompare sentences go to tv_8 through tv_11 in order, and
                        // any further entries are ignored.
                        for (int i=0;i<array2.size();i++){
                            if (i==0){
                                judgePay(tv_8,array2.getString(i));
                            }else if (i==1){
                                judgePay(tv_9,array2.getString(i));
                            }else if (i==2){
                                judgePay(tv_10,array2.getString(i));
                            }else if (i==3){
                                judgePay(tv_11,array2.getString(i));
                            }
                        }
                        // schoolType 1 shows up to two highCompare sentences in tv_12 and tv_13.
                        // Every other type instead appends one row per non-empty analysis or
                        // suggest entry.
                        if (schoolType==1){
                            JSONArray arrayh=data.getJSONArray("highCompare");
                            for (int i=0;i<arrayh.size();i++){
                                if (i==0){
                                    judgePay(tv_12,arrayh.getString(i));
                                }else if (i==1){
                                    judgePay(tv_13,arrayh.getString(i));
                                }
                            }
                        }else {
                            JSONArray array3=data.getJSONArray("analysis");//结果描述
                            for (int i=0;i<array3.size();i++){
                                String s1=array3.getString(i);
                                if (!s1.equals("")){
                                    addView(s1,analysis_ll);
                                }
                            }
                            JSONArray array4=data.getJSONArray("suggest");//建议
                            for (int i=0;i<array4.size();i++){
                                String s4=array4.getString(i);
                                if (!s4.equals("")){
                                    addView(s4,suggest_ll);
                                }
                            }
                        }
                    }
                    // The scroll view is shown for status "0" even when pubCompare is missing, in
                    // which case everything inside the null check is skipped.
                    sv.setVisibility(View.VISIBLE);
                }else {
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
     * 按付费状态显示文本，未付费时模糊处理
     * @param textView 目标控件
     * @param text 文本内容
     */
    private void judgePay(TextView textView,String text){
        // Html.fromHtml interprets any markup in the server text. The unpaid branch shows
        // StringUtil.blurAllCharacter of the text instead.
        if (is_pay.equals("1")){
            textView.setText(Html.fromHtml(text));
        }else {
            textView.setText(StringUtil.blurAllCharacter(text));
        }
    }
    /**
     * 向布局中添加一行文本
     * @param text 文本内容
     * @param layout 目标布局
     */
    private void addView(String text,LinearLayout layout){
        // Each call creates a new row and appends it, and nothing here removes earlier rows.
        TextView textView=new TextView(this);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // 10dp top margin between rows, converted to pixels.
        params.setMargins(0,DensityUtils.dip2px(this, 10),0,0);
        textView.setLayoutParams(params);
        // 1.5 line-spacing multiplier with no extra spacing added.
        textView.setLineSpacing(0,1.5f);
        textView.setTextColor(getResources().getColor(R.color.gray_333));
        // Text size in sp, since setTextSize with one argument uses scaled pixels.
        textView.setTextSize(14);
        if (is_pay.equals("1")){
            textView.setText(Html.fromHtml(text));
        }else {
            textView.setText(StringUtil.blurAllCharacter(text));
        }
        layout.addView(textView);
    }

    /**
     * Names of the plotted items, where index i is the name for x position i. It is filled in the
     * success callback and read by the x-axis formatter.
     */
    ArrayList<String> mActivities=new ArrayList<>();

    /**
     * 初始化折线图
     */
    private void initLineChart(){
        lineChart.setDrawGridBackground(false);

        // no description text
        lineChart.getDescription().setEnabled(false);
        // Touch is disabled, so the chart reacts to no gestures and shows no markers or
        // highlights.
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(true);

        lineChart.setDrawBorders(true);
        lineChart.setBorderColor(getResources().getColor(R.color.blue_92));

        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);

        //markerView就是滑动的时候显示的值
        lineChart.setDrawMarkers(false);

        //不显示图例
        lineChart.getLegend().setEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(false);
        // Later than the setDrawGridBackground(false) call above, so the light grid background is
        // what gets drawn.
        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(getResources().getColor(R.color.blue_f7));

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(getResources().getColor(R.color.blue_dd));
        xAxis.setAvoidFirstLastClipping(true);
        // Granularity 1 keeps x labels at whole positions, which match the integer item indexes
        // used as x values.
        xAxis.setGranularity(1);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // The y range is fixed at 0 to 100 because the plotted values are percentage rates.
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Float concatenation keeps the decimal, so 50 is labelled "50.0%".
                return value+"%";
            }
        });

        // Only the left axis shows values.
        lineChart.getAxisRight().setEnabled(false);
    }

    /**
     * 设置数据
     */
    private void setLineData() {
        // Personal score rates, drawn as a solid blue line with hollow circles and no value
        // labels.
        LineDataSet set1 = new LineDataSet(classList, "DataSet 1");
        set1.setColor(getResources().getColor(R.color.blue));
        set1.setCircleRadius(3f);
        set1.setCircleColor(getResources().getColor(R.color.blue));
        set1.setLineWidth(1f);
        set1.setDrawCircleHole(true);
        set1.setDrawFilled(false);
        set1.setDrawHighlightIndicators(false);
        set1.setDrawValues(false);

        // Group average rates, drawn as a solid yellow line styled the same way as set1.
        LineDataSet set2 = new LineDataSet(greadList, "DataSet 2");
        set2.setColor(getResources().getColor(R.color.yellow_line));
        set2.setCircleRadius(3f);
        set2.setCircleColor(getResources().getColor(R.color.yellow_line));
        set2.setLineWidth(1f);
        set2.setDrawCircleHole(true);
        set2.setDrawFilled(false);
        set2.setDrawHighlightIndicators(false);
        set2.setDrawValues(false);

        // Higher-level average rates, drawn as a dashed gray line with dashes of 10 and gaps of 5
        // and phase 0.
        LineDataSet set3 = new LineDataSet(highList, "DataSet 3");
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

        // All three series share the x positions assigned through k, so each item's three points
        // line up vertically.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);
        dataSets.add(set3);

        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        lineChart.setData(data);
        // The chart is redrawn now that the data has been set.
        lineChart.invalidate();
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and the page end in onPause are reported under the same fixed page name, so
        // each visible period is recorded as one page view.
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
        // Runs after super.onDestroy and drops any HTTP tasks registered under this screen's key.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
