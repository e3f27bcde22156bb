/*
 * Shows a teacher's class diagnosis for one test. start reads the test, subject, gread, class and
 * unionTestId values from the launching Intent, and getData posts them with the stored token as
 * form fields. A response whose status is "0" becomes four HTML-styled paragraphs: one general
 * summary, then three that each read key "1", "2" or "3" from the same four comparison objects.
 * The scroll view is revealed only after all four are set. A non-zero status or a network failure
 * shows the error layout instead, and the loading dialog opened before the request is closed at
 * the end of both callbacks.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import okhttp3.OkHttpClient;

/**
 * @ 功能：诊断
 */
public class DiagnosisResultActivity extends BaseActivity {

    /**
     * The four text views hold the summary paragraph and the three comparison paragraphs, which
     * are filled from keys "1", "2" and "3" in that order.
     */
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.title)
    TextView title;
    /**
     * Made visible only after every paragraph has been set; the error layout below takes its place
     * when the request fails or the status is not "0".
     */
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    /**
     * Request parameters copied from the launching Intent; any extra missing from the Intent
     * leaves its field null.
     */
    private String testId, gread, subject,class_number,unionTestId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_diagnosis_result;
    }

    @Override
    protected void start() {
        title.setText("诊断结果");
        Intent intent = getIntent();
        // All five extras are read as strings; getStringExtra returns null for a missing key or
        // for a value stored under another type, so callers must put unionTestId as a String.
        testId = intent.getStringExtra("testId");
        gread = intent.getStringExtra("gread");
        subject = intent.getStringExtra("subject");
        class_number = intent.getStringExtra("class_number");
        unionTestId = intent.getStringExtra("unionTestId");
        // Called only after the fields are set, because getData reads them to build the form.
        getData();
    }

    private void getData() {
        // The dialog opened here is closed by cancelLoadDialog in both onSuccess and onFailure.
        showLoadDialog();
        String url = "https://app.api.exam-platform.example/teacher/classreport/diagnosis";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("testId", testId);
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("gread", gread);
        // The class number goes under the form key "class", not "class_number".
        params.addFormDataPart("class", class_number);
        params.addFormDataPart("unionTestId", unionTestId);
        // The token saved in shared preferences is sent with the test parameters on every request.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Only a status of "0" counts as success; any other value shows the error layout
                // and toasts the response's msg field.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject obj = jsonObject.getJSONObject("data");
                    // Each of these four objects is read at keys "1", "2" and "3", one key per
                    // paragraph below; for example, highPubIndex "2" fills the higher-than-grade
                    // line of tv_3.
                    JSONObject highPubIndex = obj.getJSONObject("highPubIndex");
                    JSONObject lowPubIndex = obj.getJSONObject("lowPubIndex");
                    JSONObject differMax = obj.getJSONObject("differMax");
                    JSONObject differMin = obj.getJSONObject("differMin");
                    // The font tags make Html.fromHtml render difficulty, difficultyText and num
                    // in the highlight colour, while the full, grade-maximum and class-maximum
                    // scores stay plain.
                    String str_1 = "本次测试数据显示，测试难度系数为" +
                            "<font color=\"#EB9566\">" + obj.getString("difficulty") + "</font>，" +
                            "属于<font color=\"#EB9566\">" + obj.getString("difficultyText") + "</font>，" +
                            "应考人数<font color=\"#EB9566\">" + obj.getString("num") + "</font>人，" +
                            "测验满分" + obj.getString("full_score") + "分，年级最高分"
                            + obj.getString("max_score") + "分，班级最高分"
                            + obj.getString("class_max_score") + "分。";
                    tv_1.setText(Html.fromHtml(str_1));
                    // Key "1" of each comparison object fills this paragraph, worded in terms of
                    // modules.
                    String tv_2_1 = "班级平均水平<font color=\"#EB9566\">高于</font>年级平均水平：" +
                            "<font color=\"#EB9566\">" + highPubIndex.getString("1") + "</font>；";
                    String tv_2_2 = "班级平均水平<font color=\"#EB9566\">低于</font>年级平均水平：" +
                            "<font color=\"#EB9566\">" + lowPubIndex.getString("1") + "</font>。";
                    // differMax supplies both the most-divergent name and the closing warning, so
                    // its value appears twice in the sentence.
                    String tv_2_3 = "分化程度上，<font color=\"#EB9566\">" +
                            differMax.getString("1") + "</font>模块的分化程度最高，<font color=\"#EB9566\">" +
                            differMin.getString("1") + "</font>模块的分化程度最低，说明在" +
                            "<font color=\"#EB9566\">" + differMax.getString("1") + "</font>部分学生的掌握程度差异<font color=\"#EB9566\">较大</font>" +
                            "，后续教学中需要特别注意。";
                    // The three parts are joined with <br/>, so each one starts on its own line.
                    tv_2.setText(Html.fromHtml(tv_2_1 + "<br/>" + tv_2_2 + "<br/>" + tv_2_3));
                    // Same structure as tv_2, but it reads key "2" and is worded in terms of
                    // skills.
                    String tv_3_1 = "班级平均水平<font color=\"#EB9566\">高于</font>年级平均水平：" +
                            "<font color=\"#EB9566\">" + highPubIndex.getString("2") + "</font>；";
                    String tv_3_2 = "班级平均水平<font color=\"#EB9566\">低于</font>年级平均水平：" +
                            "<font color=\"#EB9566\">" + lowPubIndex.getString("2") + "</font>。";
                    String tv_3_3 = "分化程度上，<font color=\"#EB9566\">" +
                            differMax.getString("2") + "</font>技能的分化程度最高，<font color=\"#EB9566\">" +
                            differMin.getString("2") + "</font>技能的分化程度最低，说明在" +
                            "<font color=\"#EB9566\">" + differMax.getString("2") + "</font>部分学生的掌握程度差异<font color=\"#EB9566\">较大</font>" +
                            "，后续教学中需要特别注意。";
                    tv_3.setText(Html.fromHtml(tv_3_1 + "<br/>" + tv_3_2 + "<br/>" + tv_3_3));

                    // Same structure again, reading key "3" and worded in terms of abilities.
                    String tv_4_1 = "班级平均水平<font color=\"#EB9566\">高于</font>年级平均水平：" +
                            "<font color=\"#EB9566\">" + highPubIndex.getString("3") + "</font>；";
                    String tv_4_2 = "班级平均水平<font color=\"#EB9566\">低于</font>年级平均水平：" +
                            "<font color=\"#EB9566\">" + lowPubIndex.getString("3") + "</font>。";
                    String tv_4_3 = "分化程度上，<font color=\"#EB9566\">" +
                            differMax.getString("3") + "</font>能力的分化程度最高，<font color=\"#EB9566\">" +
                            differMin.getString("3") + "</font>能力的分化程度最低，说明在" +
                            "<font color=\"#EB9566\">" + differMax.getString("3") + "</font>部分学生的掌握程度差异<font color=\"#EB9566\">较大</font>" +
                            "，后续教学中需要特别注意。";
                    tv_4.setText(Html.fromHtml(tv_4_1 + "<br/>" + tv_4_2 + "<br/>" + tv_4_3));
                    sv.setVisibility(View.VISIBLE);
                } else {
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A transport failure shows the same error layout as a non-zero status, but
                // without a toast.
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

}
