/*
 * Shows a teacher the diagnosis of one wrongly answered question, and in the nested activity a
 * per-dimension comparison of class results. In both, start reads the intent extras and fills the
 * labels that need no network. getData then posts a form request carrying the token from shared
 * preferences. On success the callback parses the JSON reply, fills web views, HTML text views, a
 * grid adapter and charts, and shows the scroll view. Views used by the callback are configured
 * first: initView sets the web views up, and the nested activity prepares its pie charts and grid
 * adapter before requesting data.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.graphics.Matrix;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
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
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.KnowledgePointLabelEntity;
import com.briletix.sdpc.bean.entity.PieDataEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.KnowledgePointLabelAdapter;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.CustomClipLoading;
import com.briletix.sdpc.view.GrapeGridview;
import com.briletix.sdpc.view.HollowPieChart;
import com.briletix.sdpc.view.PieChart;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 错题诊断分析
 */
public class ErrorsDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.answer_tv)
    TextView txtAnswer;
    @BindView(R.id.high_class_scoring_average_tv)
    TextView high_class_scoring_average_tv;
    @BindView(R.id.high_grade_scoring_average_tv)
    TextView high_grade_scoring_average_tv;
    @BindView(R.id.full_mark_tv)
    TextView full_mark_tv;
    @BindView(R.id.low_class_scoring_average_tv)
    TextView low_class_scoring_average_tv;
    @BindView(R.id.low_grade_scoring_average_tv)
    TextView low_grade_scoring_average_tv;
    @BindView(R.id.knowledge_tv)
    TextView knowledgeTv;
    @BindView(R.id.webView_1)
    WebView webView_1;
    @BindView(R.id.ability_tv)
    TextView ability_tv;
    @BindView(R.id.sv)
    ScrollView sv;
    private String testId;
    private String gread;
    private String subject;
    private String class_number;
    private String questionId;
    /**
     * The rate and score fields keep the raw strings from the intent and are only concatenated
     * into label text, never parsed.
     */
    private String full_score;
    private String score_rate;
    private String avg_score_rate;
    private String gread_avg_score_rate;
    private String gread_score_rate;
    private String unionTestId;
    /**
     * Switches the third label to the low-score group caption. It is false when the extra is
     * absent.
     */
    private boolean isLow;

    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    //标签
    @BindView(R.id.txt_grade1)
    TextView txtGread1;
    @BindView(R.id.txt_grade2)
    TextView txtGread2;
    @BindView(R.id.txt_is_high_score)
    TextView txtIsHighScore;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_errors_detail;
    }

    @Override
    protected void start() {
        title.setText("错题");
        testId = getIntent().getStringExtra("testId");
        gread = getIntent().getStringExtra("gread");
        subject = getIntent().getStringExtra("subject");
        class_number = getIntent().getStringExtra("class_number");
        questionId = getIntent().getStringExtra("questionId");
        full_score = getIntent().getStringExtra("full_score");
        avg_score_rate = getIntent().getStringExtra("avg_score_rate");
        gread_avg_score_rate = getIntent().getStringExtra("gread_avg_score_rate");
        gread_score_rate = getIntent().getStringExtra("gread_score_rate");
        score_rate = getIntent().getStringExtra("score_rate");
        unionTestId = getIntent().getStringExtra("unionTestId");
        isLow = getIntent().getBooleanExtra("isLow", false);
        // initView runs before getData because the web views must have JavaScript enabled before
        // the callback loads the question into them.
        initView();

        getData();
    }


    public void initWeb(WebView wv) {
        WebSettings mWebSettings = wv.getSettings();
        // JavaScript is needed so the MathJax script placed before the question HTML can run.
        mWebSettings.setJavaScriptEnabled(true);
        // Cached resources are used whenever present, even if stale, and the network is used only
        // when nothing is cached.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    private void initView() {
        initWeb(webView);
        initWeb(webView_1);

        // Any unionTestId other than the string "0" relabels both grade tags as 区域. The extra is
        // read as a string here and must be present, since equals is called on it.
        if (!unionTestId.equals("0")) {
            txtGread1.setText("区域");
            txtGread2.setText("区域");
        }

        if (isLow) {
            txtIsHighScore.setText("低分组平均得分率");
        }

        // The high_ labels show score_rate and gread_score_rate, and the low_ labels show
        // avg_score_rate and gread_avg_score_rate, each with a fixed suffix. For example,
        // full_score "10" shows as 10分 and score_rate "85.5" shows as 85.5%.
        full_mark_tv.setText(full_score + "分");
        high_class_scoring_average_tv.setText(score_rate + "%");
        high_grade_scoring_average_tv.setText(gread_score_rate + "%");
        low_class_scoring_average_tv.setText(avg_score_rate + "%");
        low_grade_scoring_average_tv.setText(gread_avg_score_rate + "%");
    }

    private void getData() {
        // The load dialog opened here is closed on every path of the callback: success, server
        // error or transport failure.
        showLoadDialog();
        String url = "https://api.app.example/teacher/classreport/question";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("testId", testId);
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("gread", gread);
        params.addFormDataPart("class", class_number);
        params.addFormDataPart("questionId", questionId);
        // The value stored in shared preferences under "token" is sent with the request, and
        // class_number goes under the key class.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference
                (this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Only status "0" counts as success. Any other status shows the error layout and
                // the server's msg as a toast, and the scroll view stays hidden.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // For subject codes 1, 3, 7 and 8 the title HTML is loaded as received. For
                    // every other subject a MathJax script tag is placed before it, so formula
                    // markup in the title is typeset, with processing messages turned off.
                    if (subject.equals("1") || subject.equals("3") || subject.equals("7") || subject.equals("8")) {
                        // With a null base URL the page loads with about:blank as its base.
                        webView.loadDataWithBaseURL(null, data.getString("title"), "text/html", "UTF-8", null);
                    } else {
                        String str = "<script src=\"http://cdn.mathjax.org/mathjax/latest/MathJax.js?config=TeX-AMS-MML_HTMLorMML\">" +
                                "MathJax.Hub.Config({" +
                                "showProcessingMessages: false," +
                                "messageStyle: \"none\"," +
                                "});" +
                                "</script>";
                        webView.loadDataWithBaseURL(null, str + data.getString("title"), "text/html", "UTF-8", null);
                    }
                    // The answer field is itself a JSON array string. parseStuAnswer turns it into
                    // text with <br /> separators, which Html.fromHtml renders as line breaks.
                    txtAnswer.setText(Html.fromHtml(parseStuAnswer(data.getString("answer"),
                            data.getString("type_name"), subject)));
                    String knowledgeStr = "";
                    String abilityStr = "";
                    JSONArray knowledgeArray = data.getJSONArray("kData");
                    JSONArray abilityArray = data.getJSONArray("pData");
                    // Builds one HTML line of knowledge points: each name is followed by its
                    // mastery rate in orange, and entries are joined by 、 with no separator after
                    // the last. For example, entries A at 80 and B at 60 give A（掌握度80%）、B（掌握度60%）,
                    // with each rate coloured. An empty kData array leaves the text empty.
                    for (int i = 0; i < knowledgeArray.size(); i++) {
                        JSONObject object = knowledgeArray.getJSONObject(i);
                        if (i < knowledgeArray.size() - 1) {
                            knowledgeStr += object.getString("name") + "（掌握度<font color=\"#FF5C28\">" +
                                    object.getString("avg_score_rate") + "%</font>）、";
                        } else if (i == knowledgeArray.size() - 1) {
                            knowledgeStr += object.getString("name") + "（掌握度<font color=\"#FF5C28\">" +
                                    object.getString("avg_score_rate") + "%</font>）";
                        }
                    }
                    knowledgeTv.setText(Html.fromHtml(knowledgeStr));
                    // Same format as the knowledge line, built from pData.
                    for (int i = 0; i < abilityArray.size(); i++) {
                        JSONObject object = abilityArray.getJSONObject(i);
                        if (i < abilityArray.size() - 1) {
                            abilityStr += object.getString("name") + "（掌握度<font color=\"#FF5C28\">" +
                                    object.getString("avg_score_rate") + "%</font>）、";
                        } else if (i == abilityArray.size() - 1) {
                            abilityStr += object.getString("name") + "（掌握度<font color=\"#FF5C28\">" +
                                    object.getString("avg_score_rate") + "%</font>）";
                        }
                    }
                    ability_tv.setText(Html.fromHtml(abilityStr));

                    // The content stays hidden until a successful reply has filled every view.
                    sv.setVisibility(View.VISIBLE);
                } else {
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(ErrorsDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A transport failure shows the error layout but no toast.
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    /**
     * 解析学生答案
     *
     * @param answer    解析的答案JsonArray字符串
     * @param type_name 题型
     * @param subject   科目
     */
    public String parseStuAnswer(String answer, String type_name, String subject) {
        // Each element of the answer array contributes its "answer" value with the JSON brackets
        // and quotes stripped, so ["A","B"] becomes A,B. Judgment types then map "0" to F, × or N,
        // and any other value to T, √ or Y. Several elements are joined with <br />, a single
        // element is returned alone, and a null or empty array gives an empty string before the
        // final replacement.
        String returnStr = "";
        JSONArray answerArr = JSONArray.parseArray(answer);
        if (answerArr != null && answerArr.size() != 0) {
            for (int i = 0; i < answerArr.size(); i++) {
                String ansArr = answerArr.getJSONObject(i).getString("answer");
                // Only the exact sequences [", "] and "," are removed or replaced. A value stored
                // without quotes, such as [1], therefore keeps its brackets.
                String qAn = ansArr.replace("[\"", "").replace("\"]", "").replace("\",\"", ",");
                if (type_name.equals("判断题") || type_name.equals("是非题")) {
                    // For 判断题 the symbols depend on subject: subject "3" gets F/T and every other
                    // subject gets ×/√. The 是非题 type gets N/Y whatever the subject.
                    if (type_name.equals("判断题")) {
                        if (subject.equals("3")) {
                            // The trim lets " 0 " count as 0. Any other text, including an empty
                            // value, maps to the true symbol.
                            if (qAn.trim().equals("0")) {
                                qAn = "F";
                            } else {
                                qAn = "T";
                            }
                        } else {
                            if (qAn.trim().equals("0")) {
                                qAn = "×";
                            } else {
                                qAn = "√";
                            }
                        }
                    } else {
                        if (qAn.trim().equals("0")) {
                            qAn = "N";
                        } else {
                            qAn = "Y";
                        }
                    }
                }
                // With more than one element, the first is added bare and each later one after <br
                // />. For example, three answers A, B and C give A<br />B<br />C.
                if (answerArr.size() != 1) {
                    if (returnStr.equals("")) {
                        returnStr += qAn;
                    } else {
                        returnStr += "<br />" + qAn;
                    }
                } else {
                    returnStr = qAn;
                }
            }
        }
        // Converts literal backslash escape text in the stored answer into line breaks; real
        // control characters are not affected. The \r\n form is replaced first, because replacing
        // \n first would leave a stray \r before the break.
        returnStr = returnStr.replace("\\r\\n", "<br />").replace("\\n", "<br />");
        return returnStr;
    }


    /**
     * Comparison page for one dimension of a class's results. pageType picks the captions, and
     * getData loads the base figures, the interpretation texts and one detail row per module.
     * Those rows feed the grid, the three-line chart and both pie charts.
     */
    public static class ItemizedComparativeActivity extends BaseActivity {
        @BindView(R.id.chart)
        HollowPieChart hollowPieChart;
        @BindView(R.id.chart_1)
        PieChart pieChart;
        @BindView(R.id.chart_2)
        LineChart lineChart;

        //数据

        private String testId;
        private String gread;
        private String subject;
        private String class_number;
        private String unionTestId;
        private String dimension;
        /**
         * Wraps knowledgePointList itself, so rows added to that list appear after
         * notifyDataSetChanged without handing the adapter a new list.
         */
        private KnowledgePointLabelAdapter knowledgePointAdapter;
        /**
         * Colour resource ids, not colour values, indexed by level: level "0" uses the first, "1"
         * the second and "2" the third.
         */
        private int[] mColors = {R.color.blue_48, R.color.gray_e1, R.color.red_d3};
        /**
         * Total full_score of the detail rows at each level, filled by sortList in getData. A
         * total of 0 drops that level from the outer pie.
         */
        private float value_1 = 0f;
        private float value_2 = 0f;
        private float value_3 = 0f;
        /**
         * Outer pie data, holding at most one slice per level.
         */
        private List<PieDataEntity> dataEntities_1 = new ArrayList<>();
        /**
         * Inner ring data: one slice per detail row, appended by sortList level by level.
         */
        private List<PieDataEntity> dataEntities = new ArrayList<>();

        /**
         * The values 1, 2 and 3 choose a caption set, and the value is sent to the server as
         * dimension. Any other value leaves the layout's captions but is still sent.
         */
        private int pageType;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tree_view)
        CustomClipLoading tree_view;
        @BindView(R.id.average_score_tv)
        TextView average_score_tv;
        @BindView(R.id.average_score_rate_tv)
        TextView average_score_rate_tv;
        @BindView(R.id.full_score_tv)
        TextView full_score_tv;
        @BindView(R.id.sv)
        ScrollView sv;

        //标签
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
        //中间部分

        ArrayList<String> mActivities = new ArrayList<>();
        /**
         * Line chart series: each holds one entry per detail row, with x equal to the row index
         * and y the class, grade or upper rate. mActivities holds the matching x-axis labels.
         * These lists, like the others filled in getData, start empty and are only appended to.
         */
        private ArrayList<Entry> classList = new ArrayList<Entry>();
        private ArrayList<Entry> greadList = new ArrayList<Entry>();
        private ArrayList<Entry> highList = new ArrayList<Entry>();
        @BindView(R.id.knowledge_point_gv)
        GrapeGridview knowledge_point_gv;
        private List<KnowledgePointLabelEntity> knowledgePointList = new ArrayList<>();
        @BindView(R.id.txt_info_read)
        TextView txtInfoRead;
        @BindView(R.id.txt_class_info)
        TextView txtClassInfo;
        @BindView(R.id.txt_class_gread_compare1)
        TextView txtClassGreadCompare1;
        @BindView(R.id.txt_class_gread_compare2)
        TextView txtClassGreadCompare2;
        @BindView(R.id.txt_gread_avg_tip)
        TextView txtGreadAvgTip;
        @BindView(R.id.txt_class_to_gread)
        TextView txtClassToGread;

        private String classText;
        private List<String> baseTexts = new ArrayList<>();
        private List<String> compareTexts = new ArrayList<>();
        /**
         * Top of the left axis before the margin that initLineChart adds. The axis spans 0 to yMax
         * plus 0.5.
         */
        public float yMax = 100f;


        @Override
        protected int getLayoutResId() {
            return R.layout.activity_itemized_comparative;
        }

        @Override
        protected void start() {
            // pageType defaults to 1, which selects the knowledge captions, when the extra is
            // missing.
            pageType = getIntent().getIntExtra("pageType", 1);
            testId = getIntent().getStringExtra("testId");
            gread = getIntent().getStringExtra("gread");
            subject = getIntent().getStringExtra("subject");
            class_number = getIntent().getStringExtra("class_number");
            // unionTestId arrives here as an int extra and is turned into text. A missing extra
            // becomes "-1", which is not "0", so it selects the 区域 captions below.
            unionTestId = String.valueOf(getIntent().getIntExtra("unionTestId", -1));
            dimension = getIntent().getStringExtra("dimension");
            if (!unionTestId.equals("0")) {
                txtGreadAvgTip.setText("区域平均得分率");
                txtClassToGread.setText("班级与区域对比");
            }
            // setLabel fills title and tv_1 to tv_7 in order. The three sets differ only in the
            // dimension wording.
            if (pageType == 1) {
                setLabel("知识维度分项比较诊断结果", "知识点班级平均得分", "知识点班级整体掌握率", "知识点比重",
                        "内圈：班级整体对各知识点的精熟程度", "外圈：本张试卷各知识点所占比例", "班级知识点得分率折线图",
                        "知识维度情况解读");
            } else if (pageType == 2) {
                setLabel("技能维度分项比较诊断结果", "技能项班级平均得分", "技能项班级整体掌握率", "技能项比重",
                        "内圈：班级整体对各技能项的精熟程度", "外圈：本张试卷各技能项所占比例", "班级技能项得分率折线图",
                        "技能维度情况解读");
            } else if (pageType == 3) {
                setLabel("能力倾向分项比较诊断结果", "能力班级平均得分", "能力班级整体掌握率", "能力比重",
                        "内圈：班级整体对各能力的精熟程度", "外圈：本张试卷各能力所占比例", "班级能力得分率折线图",
                        "能力倾向情况解读");
            }
            // The pie charts and grid adapter are set up before getData, so the callback only has
            // to swap in lists and notify.
            initHollowPieChart();
            initPieChart();
            knowledgePointAdapter = new KnowledgePointLabelAdapter(this, knowledgePointList);
            knowledge_point_gv.setAdapter(knowledgePointAdapter);
            knowledge_point_gv.setFocusable(false);
            getData();
        }

        private void getData() {
            showLoadDialog();
            String url = "https://api.app.example/teacher/classreport/detailCompare";
            OkHttpClient.Builder builder = BuilderProvider.getBuilder();
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("testId", testId);
            params.addFormDataPart("subject", subject);
            params.addFormDataPart("gread", gread);
            params.addFormDataPart("class", class_number);
            params.addFormDataPart("unionTestId", unionTestId);
            // The request's dimension field carries pageType, not the dimension extra. That extra
            // only picks the total-score caption in the callback.
            params.addFormDataPart("dimension", pageType);
            params.addFormDataPart("token", SharePreferenceUtils.getSharePreference
                    (this, "token"));
            HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
                @Override
                protected void onSuccess(JSONObject jsonObject) {
                    super.onSuccess(jsonObject);
                    // Any status other than "0" only closes the dialog and leaves the scroll view
                    // hidden.
                    if (jsonObject.getString("status").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject baseObject = data.getJSONObject("base");
                        // The progress is (100 minus the truncated average rate) times 100. For a
                        // rate that FormatUtils.trunc turns into 75, the value is (100 - 75) * 100
                        // = 2500.
                        tree_view.setmProgress(((100 - FormatUtils.trunc(baseObject.getString("average_score_rate"))) * 100));
                        average_score_tv.setText(baseObject.getString("average_score"));
                        average_score_rate_tv.setText(baseObject.getString("average_score_rate") + "%");
                        // The dimension extra, the string 1, 2 or 3, selects the total-score
                        // caption. With any other value the caption stays as laid out. The extra
                        // must be present, since equals is called on it.
                        if (dimension.equals("1")) {
                            full_score_tv.setText("知识维度总分" + baseObject.getString("full_score") + "分");
                        } else if (dimension.equals("2")) {
                            full_score_tv.setText("技能维度总分" + baseObject.getString("full_score") + "分");
                        } else if (dimension.equals("3")) {
                            full_score_tv.setText("能力倾向总分" + baseObject.getString("full_score") + "分");
                        }
                        JSONArray detailArray = data.getJSONArray("detail");
                        // The dimension word used in the interpretation texts follows pageType;
                        // any value other than 2 or 3 gives the knowledge wording.
                        String dimName = pageType == 2 ? "技能维度" : (pageType == 3 ? "能力倾向" : "知识维度");

                        // Each interpretation block is optional and is only touched when its key
                        // is in data. Otherwise its text view keeps the layout text.
                        if (data.containsKey("classText")) {
                            JSONObject baseTxtArr = data.getJSONObject("classText");
                            String max = baseTxtArr.getString("max");
                            String min = baseTxtArr.getString("min");
                            // getIntValue yields 0 when totalCount is absent, so the sentence
                            // still has a count.
                            String totalCount = baseTxtArr.getIntValue("totalCount") + "";
                            String totalStr = baseTxtArr.getString("totalStr");
                            classText = dimName + "共涉及<font color=\"#F69000\"> " + totalStr + "</font> " + totalCount +
                                    "个模块，其中：班级平均分得分最高的模块为：<font color=\"#F69000\"> " + max +
                                    "</font>; 班级平均分得分率最低的模块为：<font color=\"#F69000\"> " + min + "</font>;";
                            txtClassInfo.setText(Html.fromHtml(classText));
                        }

                        if (data.containsKey("baseText")) {
                            JSONArray baseTxtArr = data.getJSONArray("baseText");
                            if (baseTxtArr != null && baseTxtArr.size() != 0) {
                                for (int i = 0; i < baseTxtArr.size(); i++) {
                                    baseTexts.add(baseTxtArr.get(i).toString());
                                }
                            }
                            // The base sentence needs at least two items: the first compares the
                            // class with the grade average and the second names its level. With
                            // fewer items, txtInfoRead is left unchanged.
                            if (baseTexts.size() >= 2) {
                                String baseTxt = "在本次考试中，总体上" + dimName + "的班级平均水平<font color=\"#F69000\"> " + baseTexts.get(0) +
                                        "</font>  年级平均水平，处于 <font color=\"#F69000\"> " + baseTexts.get(1) +
                                        "</font>  水平。";
                                // For a union test, every 年级 in the sentence becomes 区域, matching
                                // the relabelled captions.
                                if (!unionTestId.equals("0")) {
                                    baseTxt = baseTxt.replace("年级", "区域");
                                }
                                txtInfoRead.setText(Html.fromHtml(baseTxt));
                            }
                        }

                        if (data.containsKey("compareText")) {
                            String compareText = "";
                            JSONArray baseTxtArr = data.getJSONArray("compareText");
                            if (baseTxtArr != null && baseTxtArr.size() != 0) {
                                // compareTexts starts empty, so the i-th item added is read back
                                // at index i. Each item ends with <br />, so the items stack as
                                // separate lines.
                                for (int i = 0; i < baseTxtArr.size(); i++) {
                                    compareTexts.add(baseTxtArr.get(i).toString());
                                    compareText += compareTexts.get(i) + "<br />";
                                }
                            }

                            if (!unionTestId.equals("0")) {
                                compareText = compareText.replace("年级", "区域");
                            }
                            txtClassGreadCompare1.setText(Html.fromHtml(compareText));
                        }

                        // Each detail row goes into the grid list and into the three line series
                        // at x = i, and its str becomes the x label. The rate strings are parsed
                        // as floats here, so each must be numeric; for example, class_rate "72.5"
                        // becomes the point (i, 72.5).
                        for (int i = 0; i < detailArray.size(); i++) {
                            JSONObject object = detailArray.getJSONObject(i);
                            KnowledgePointLabelEntity entity = new KnowledgePointLabelEntity();
                            entity.setId(object.getString("id"));
                            entity.setFull_score(object.getString("full_score"));
                            entity.setGread_rate(object.getString("gread_rate"));
                            entity.setStr(object.getString("str"));
                            entity.setLevel(object.getString("level"));
                            entity.setName(object.getString("name"));
                            entity.setScore(object.getString("score"));
                            entity.setClass_rate(object.getString("class_rate"));
                            entity.setUpper_rate(object.getString("upper_rate"));
                            knowledgePointList.add(entity);
                            classList.add(new Entry(i, Float.parseFloat(object.getString("class_rate"))));
                            greadList.add(new Entry(i, Float.parseFloat(object.getString("gread_rate"))));
                            highList.add(new Entry(i, Float.parseFloat(object.getString("upper_rate"))));
                            mActivities.add(object.getString("str"));
                        }
                        knowledgePointAdapter.notifyDataSetChanged();

                        // The formatter is set before initLineChart, which changes other x-axis
                        // properties but does not replace it.
                        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

                            @Override
                            public String getFormattedValue(float value, AxisBase axis) {
                                // Axis values are cast to int and wrapped by the label count. With
                                // three rows, value 1 shows the second str, and value 4 also wraps
                                // to the second.
                                return mActivities.get((int) value % mActivities.size());
                            }
                        });
                        initLineChart();
                        setLineData();

                        // sortList runs for levels "0", "1" and "2" in that order, so the inner
                        // ring lists rows grouped by level. Each call also returns that level's
                        // full_score total.
                        value_1 = sortList(detailArray, "0", mColors[0]);
                        value_2 = sortList(detailArray, "1", mColors[1]);
                        value_3 = sortList(detailArray, "2", mColors[2]);
                        hollowPieChart.setDataList(dataEntities);
                        // Outer pie slices are the level totals, with zero totals skipped. For
                        // example, totals 10, 0 and 5 give two slices: 10 in the first colour and
                        // 5 in the third.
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
                        sv.setVisibility(View.VISIBLE);
                    }
                    // Closes the dialog on every success reply, whatever the status.
                    cancelLoadDialog();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    // On failure only the dialog is closed; the scroll view stays hidden and no
                    // message is shown.
                    cancelLoadDialog();
                }
            });
        }

        /**
         * Despite its name this does not sort. It scans every row and, for each row whose level
         * string equals level exactly, adds full_score to the returned total and appends to
         * dataEntities a slice named str, sized full_score, in the given colour. Rows at other
         * levels are ignored, and no match returns 0.
         */
        private float sortList(JSONArray jsonArray, String level, int mColors) {
            float worth = 0;
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (object.getString("level").equals(level)) {
                    worth += Float.parseFloat(object.getString("full_score"));
                    PieDataEntity pieDataEntity = new PieDataEntity(object.getString("str"), Float.parseFloat(object.getString("full_score")), mColors);
                    dataEntities.add(pieDataEntity);
                }
            }
            return worth;
        }

        /**
         * The arguments map in order to title and tv_1 through tv_7.
         */
        private void setLabel(String str_1, String str_2, String str_3, String str_4, String str_5,
                              String str_6, String str_7, String str_8) {
            title.setText(str_1);
            tv_1.setText(str_2);
            tv_2.setText(str_3);
            tv_3.setText(str_4);
            tv_4.setText(str_5);
            tv_5.setText(str_6);
            tv_6.setText(str_7);
            tv_7.setText(str_8);
        }

        /**
         * Builds three slices named name0 to name2, with values 1, 2 and 3 in the three level
         * colours. A successful getData later sets the list built from the reply.
         */
        private void initPieChart() {
            List<PieDataEntity> dataEntities = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                PieDataEntity pieDataEntity = new PieDataEntity("name" + i, i + 1, mColors[i]);
                dataEntities.add(pieDataEntity);
            }
            pieChart.setDataList(dataEntities);
        }

        /**
         * Same three slices as the outer pie, for the hollow chart.
         */
        private void initHollowPieChart() {
            List<PieDataEntity> dataEntities = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                PieDataEntity pieDataEntity = new PieDataEntity("name" + i, i + 1, mColors[i]);
                dataEntities.add(pieDataEntity);
            }
            hollowPieChart.setDataList(dataEntities);
        }

        /**
         * Sets x-axis labels at the bottom in steps of 1, so each row index gets one label. The
         * left axis is fixed from 0 with labels suffixed %, the right axis is hidden, and only
         * horizontal scaling is allowed.
         */
        private void initLineChart() {
            lineChart.setDrawGridBackground(false);
            lineChart.getDescription().setEnabled(false);
            lineChart.setTouchEnabled(true);
            lineChart.setDragEnabled(true);
            lineChart.setDrawBorders(true);
            lineChart.setBorderColor(getResources().getColor(R.color.blue_92));
            lineChart.setScaleXEnabled(true);
            lineChart.setScaleYEnabled(false);
            lineChart.setDrawMarkers(false);
            lineChart.getLegend().setEnabled(false);
            lineChart.setPinchZoom(false);
            // This call re-enables the grid background that was turned off above. The later call
            // wins, so the grid area is filled with blue_f7.
            lineChart.setDrawGridBackground(true);
            lineChart.setGridBackgroundColor(getResources().getColor(R.color.blue_f7));
            Matrix matrix = new Matrix();
            // Refreshing with a new identity matrix resets any zoom or drag offset of the
            // viewport.
            lineChart.getViewPortHandler().refresh(matrix, lineChart, false);
            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGridColor(getResources().getColor(R.color.blue_dd));
            xAxis.setAvoidFirstLastClipping(true);
            // Granularity 1 keeps the axis from labelling fractional positions, which the int cast
            // in the label formatter would map onto a neighbouring row.
            xAxis.setGranularity(1);
            YAxis leftAxis = lineChart.getAxisLeft();
            leftAxis.removeAllLimitLines();
            leftAxis.setAxisMinimum(0f);
            // With yMax at 100 the axis tops out at 100.5, so a point at exactly 100 sits just
            // inside the border.
            leftAxis.setAxisMaximum(yMax + 0.5f);
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawZeroLine(false);
            leftAxis.setValueFormatter(new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    // Labels print the float as is; for example, 50 shows as 50.0%.
                    return value + "%";
                }
            });
            YAxis rightAxis = lineChart.getAxisRight();
            rightAxis.setEnabled(false);
        }

        /**
         * Draws three series over the same x indexes. Class rates use R.color.blue at width 3,
         * grade rates use yellow_line at width 1, and upper rates are dashed in gray_e1 at width
         * 1.2. None of them shows value text or highlight lines.
         */
        private void setLineData() {
            LineDataSet set1 = new LineDataSet(classList, "DataSet 1");
            set1.setColor(getResources().getColor(R.color.blue));
            set1.setCircleRadius(3f);
            set1.setCircleColor(getResources().getColor(R.color.blue));
            set1.setLineWidth(3f);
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

            LineDataSet set3 = new LineDataSet(highList, "DataSet 3");
            // Dashes of length 10 with gaps of 5, starting at phase 0.
            set3.enableDashedLine(10f, 5f, 0f);
            set3.enableDashedHighlightLine(10f, 5f, 0f);
            set3.setColor(getResources().getColor(R.color.gray_e1));
            set3.setCircleRadius(3f);
            set3.setCircleColor(getResources().getColor(R.color.gray_e1));
            set3.setLineWidth(1.2f);
            set3.setDrawCircleHole(true);
            set3.setDrawFilled(false);
            set3.setDrawHighlightIndicators(false);
            set3.setDrawValues(false);


            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);

            LineData data = new LineData(dataSets);
            // setData replaces any earlier data, and invalidate redraws the chart with the new
            // sets.
            lineChart.setData(data);
            lineChart.invalidate();
        }

    }

}
