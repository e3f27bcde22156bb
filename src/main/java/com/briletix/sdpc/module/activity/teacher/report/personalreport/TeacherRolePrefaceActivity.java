/*
 * Shows the preface of either a personal report or a class report, chosen by the
 * extraFlagPersonalReport extra. The personal path needs appReportId and posts it with the report
 * type, then builds an HTML greeting to the student from the returned name, date and test fields.
 * Any other flag value, including the default -1, takes the class path: it posts testId, subject,
 * gread and class and builds a paragraph from the returned date, class and test name. Both
 * requests show the load dialog on start, close it on completion, show the error layout on failure
 * and show fl_1 only on success.
 */
package com.briletix.sdpc.module.activity.teacher.report.personalreport;

import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.utils.JsonUtils;
import com.briletix.sdpc.utils.ResourcesUtils;

/**
 * 前言界面
 */

public class TeacherRolePrefaceActivity extends BaseActivity {

    /*
        1 - 个人报告
        2 - 班级报告
     */
    public static final int CODE_PERSONAL_REPORT = 1;
    public static final int CODE_CLASS_REPORT = 2;

    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.text_text_dear_teacher)
    TextView textDearTeacher;


    @BindView(R.id.fl_1)
    FrameLayout fl_1;
    @BindView(R.id.title)
    TextView title;

    /**
     * Read from the "type" extra with a default of 1; only the personal request sends it.
     */
    private int reportType;

    /**
     * Intent key whose value is compared with CODE_PERSONAL_REPORT to pick the personal path;
     * every other value picks the class path.
     */
    public static final String EXTRA_FLAG_PERSONAL_REPORT = "extraFlagPersonalReport";

    // 班级报告 测试id
    private String testId;
    // 班级报告 年级
    private String gread;
    // 班级报告 科目
    private String subject;
    // 班级报告 班级
    private String class_number;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preface_layout;
    }

    @Override
    protected void start() {
        title.setText("前言");
        reportType = getIntent().getIntExtra("type", 1);
        // The default -1 matches neither code, so a missing flag falls into the class branch.
        int reportFlag = getIntent().getIntExtra(EXTRA_FLAG_PERSONAL_REPORT, -1);
        if (reportFlag == CODE_PERSONAL_REPORT) {
            String reportId = getIntent().getStringExtra("appReportId");
            String reportStr = getResources().getString(R.string.preface_str_3);
            // Two full-width spaces indent the static paragraph text.
            tv_3.setText("　　" + reportStr);
            requestPrefaceForPersonal(reportId);
        } else {
            testId = getIntent().getStringExtra("testId");
            gread = getIntent().getStringExtra("gread");
            subject = getIntent().getStringExtra("subject");
            class_number = getIntent().getStringExtra("class_number");
            String preStr3 = getResources().getString(R.string.preface_str_1);
            String preStr4 = getResources().getString(R.string.preface_str_2);
            tv_3.setText("　　" + preStr3);
            tv_4.setText("　　" + preStr4);
            getPrefaceForClass();
        }
    }

    /**
     * 获取个人报告前言的信息
     */
    private void requestPrefaceForPersonal(String reportId) {
        // With an empty or null report id no request is made, so no dialog appears and tv_2 is
        // left unchanged.
        if (TextUtils.isEmpty(reportId)) {
            return;
        }
        String url = "teacher/personalReport/preface";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("reportId", reportId);
        params.put("type", reportType + "");

        Api.getApi().post(url, this, params, new RequestHandler<JsonObject>(JsonObject.class) {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                // Runs the base failure handling first and then shows the error layout; fl_1 stays
                // as it was.
                super.onFailed(code, msg, url);
                internet_error_ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JsonObject result) {
                // The teacher greeting is hidden because this HTML opens with its own greeting to
                // the student.
                textDearTeacher.setVisibility(View.GONE);
                // Each field has a fallback, so missing keys still give a full sentence; for
                // example, no student_name shows 考生 and no date shows 1970年1月1日.
                String studentName = JsonUtils.get(result, "student_name", "考生");
                String day = JsonUtils.get(result, "day", "1");
                String month = JsonUtils.get(result, "month", "1");
                String year = JsonUtils.get(result, "year", "1970");
                String text = JsonUtils.get(result, "text", "");
                String subjectName = JsonUtils.get(result, "name", "");
                String you = "你";

                // The placeholders are filled in order: name, year, month, day, 你, test name and
                // basis text, each in the same highlight colour; eight &nbsp; entities indent the
                // second line.
                String html = String.format("亲爱的<font color='#FF5C28'>%s</font>同学:<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                                + "<font color='#FF5C28'>%s</font>年"
                                + "<font color='#FF5C28'>%s</font>月"
                                + "<font color='#FF5C28'>%s</font>日,"
                                + "<font color='#FF5C28'>%s</font>"
                                + "参加了<font color='#FF5C28'>%s</font>,"
                                + "这一测验是根据<font color='#FF5C28'>%s</font>测量出你的学习情况。",
                        studentName,
                        year,
                        month,
                        day,
                        you,
                        subjectName,
                        text);
                ResourcesUtils.setHtml(tv_2, html);
                fl_1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }

    /**
     * Sends the class context read from the intent in start; a missing extra goes into the map as
     * null.
     */
    private void getPrefaceForClass() {
        String url = "https://app.api.example/teacher/classReport/preface";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("testId", testId);
        params.put("subject", subject);
        params.put("gread", gread);
        params.put("class", class_number);

        Api.getApi().post(url, this, params, new RequestHandler<JsonObject>(JsonObject.class) {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                internet_error_ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JsonObject data) {
                // The teacher greeting is shown because this paragraph addresses the teacher.
                textDearTeacher.setVisibility(View.VISIBLE);
                // year, month, day, class and name are read with get(...).getAsString() and have
                // no fallback, so the response must contain each of them; only text falls back to
                // an empty string.
                tv_2.setText(Html.fromHtml(
                                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
                                        "<font color=\"#FF5C28\">"
                                        + data.get("year").getAsString() +
                                        "</font>年" +
                                        "<font color=\"#FF5C28\">"
                                        + data.get("month").getAsString() +
                                        "</font>月" +
                                        "<font color=\"#FF5C28\">"
                                        + data.get("day").getAsString() +
                                        "</font>日，" +
                                        "您教授的" +
                                        "<font color=\"#FF5C28\">"
                                        + data.get("class").getAsString() +
                                        "</font>参加了" +
                                        "<font color=\"#FF5C28\">"
                                        + data.get("name").getAsString() +
                                        "</font>，" +
                                        "这一测验是根据<font color=\"#FF5C28\">"
                                        + JsonUtils.get(data, "text", "") +
                                        "</font>测量出您班级的学习情况。"
                        )
                );
                fl_1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }
}
