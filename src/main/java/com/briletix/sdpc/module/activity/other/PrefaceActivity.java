/*
 * Shows a report preface in one of two modes chosen by an int extra: a student's personal report
 * or a teacher's class report. start() reads the mode, sets the fixed indented paragraphs and
 * calls the matching request method. Each request shows a loading dialog while in flight and
 * reveals the error layout on failure. On success it fills tv_2 with a highlighted HTML sentence
 * and makes fl_1 visible. The greeting view textDearTeacher is hidden in personal mode and shown
 * in class mode.
 */
package com.briletix.sdpc.module.activity.other;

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

public class PrefaceActivity extends BaseActivity {

    /**
     * Intent extra key whose int value selects the mode. Only CODE_PERSONAL_REPORT is tested, so
     * CODE_CLASS_REPORT, a missing extra (read as -1) or any other value all take the class path.
     */
    public static final String EXTRA_FLAG_PERSONAL_REPORT = "extraFlagPersonalReport";
    public static final int CODE_PERSONAL_REPORT = 1;
    public static final int CODE_CLASS_REPORT = 2;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.fl_1)
    FrameLayout fl_1;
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

    private String testId;
    private String gread;
    private String subject;
    private String class_number;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preface_layout;
    }

    @Override
    protected void start() {
        title.setText("前言");
        int flag = getIntent().getIntExtra(EXTRA_FLAG_PERSONAL_REPORT, -1);
        if (flag == CODE_PERSONAL_REPORT) {
            // 请求个人的前言
            String appReportId = getIntent().getStringExtra("appReportId");
            // The leading full-width spaces indent the first line of the paragraph, as the &nbsp;
            // runs do inside tv_2.
            tv_3.setText("　　" + getResources().getString(R.string.preface_str_3));
            requestPrefaceForPersonal(appReportId);
        } else {
            //请求班级前言
            testId = getIntent().getStringExtra("testId");
            gread = getIntent().getStringExtra("gread");
            subject = getIntent().getStringExtra("subject");
            class_number = getIntent().getStringExtra("class_number");
            tv_3.setText("　　" + getResources().getString(R.string.preface_str_1));
            tv_4.setText("　　" + getResources().getString(R.string.preface_str_2));
            getPrefaceForClass();
        }
    }

    /**
     * 请求个人报告的前言
     */
    private void requestPrefaceForPersonal(String appReportId) {
        // When the report id is empty or null, no request is made: no loading dialog appears and
        // fl_1 keeps its layout state.
        if (!TextUtils.isEmpty(appReportId)) {
            final String url = "student/report/preface";
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("appReportId", appReportId);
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
                public void onSuccess(JsonObject result) {
                    textDearTeacher.setVisibility(View.GONE);
                    // Missing keys fall back to defaults, so a reply that carries only a name
                    // still renders, with 1970, 1, 1 in the year, month and day slots.
                    String studentName = JsonUtils.get(result, "student_name", "考生");
                    String day = JsonUtils.get(result, "day", "1");
                    String month = JsonUtils.get(result, "month", "1");
                    String year = JsonUtils.get(result, "year", "1970");
                    String text = JsonUtils.get(result, "text", "");
                    String subjectName = JsonUtils.get(result, "name", "");
                    // The seven %s slots take, in order: the student name, year, month and day,
                    // the fixed word 你 as the sentence subject, the subject name, and the text
                    // basis.
                    String html = String.format(
                            "亲爱的<font color='#FF5C28'>%s</font>同学:<br/>" +
                                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#FF5C28'>%s</font>年<font color='#FF5C28'>%s</font>月<font color='#FF5C28'>%s</font>日," +
                                    "<font color='#FF5C28'>%s</font>参加了<font color='#FF5C28'>%s</font>,这一测验是根据<font color='#FF5C28'>%s</font>测量出你的学习情况。",
                            studentName, year, month, day, "你", subjectName, text);
                    ResourcesUtils.setHtml(tv_2, html);
                    fl_1.setVisibility(View.VISIBLE);

                }

                @Override
                public void onCompleted() {
                    // Closes the loading dialog that onStart opened; the request handler calls
                    // this after either outcome.
                    cancelLoadDialog();
                }
            });
        }
    }


    private void getPrefaceForClass() {
        // This request passes a full URL, while the personal request passes a relative path to the
        // same Api.post call.
        String url = "https://app.api.assessment.example/teacher/classReport/preface";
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
                textDearTeacher.setVisibility(View.VISIBLE);
                // Unlike personal mode, each key here is read directly with no default, and double
                // quotes are stripped from text before it is placed in the markup.
                tv_2.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color=\"#FF5C28\">" + data.get("year").getAsString() + "</font>"
                        + "年<font color=\"#FF5C28\">" + data.get("month").getAsString() + "</font>"
                        + "月<font color=\"#FF5C28\">" + data.get("day").getAsString() + "</font>"
                        + "日，您教授的<font color=\"#FF5C28\">" + data.get("class").getAsString() + "</font>"
                        + "参加了<font color=\"#FF5C28\">" + data.get("name").getAsString() + "</font>"
                        + "，这一测验是根据<font color=\"#FF5C28\">" + data.get("text").getAsString().replace("\"", "") + "</font>" + "测量出"
                        + "您班级的学习情况。"));
                fl_1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }

}
