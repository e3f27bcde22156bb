/*
 * Shows a teacher one student's diagnosis result. start reads the report parameters from the
 * launching intent, then getData posts them with the user's token to
 * teacher/personalReport/result. On success, the response's "base", "result" and "suggestion"
 * parts fill a summary paragraph, four result texts and suggestion rows built in code. Each text
 * is shown in full or blurred depending on is_pay. A loading dialog covers the request, and a
 * failure shows the error layout instead of the scroll view.
 */
package com.briletix.sdpc.module.activity.teacher.report.personalreport;

import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.utils.JsonUtils;
import com.briletix.sdpc.utils.StringUtil;
import com.briletix.sdpc.utils.common.DensityUtils;

public class TeacherRoleStudentDiagnosisResultActivity extends BaseActivity {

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
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sv)
    ScrollView sv;


    /**
     * Receives the suggestion rows built by addView. Rows are appended without clearing, so every
     * successful response adds to the rows already there.
     */
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;

    private String appReportId;
    private String inschool;
    /**
     * Must be present in the intent, because judgePay and addView call equals on it. Only "1"
     * counts as paid.
     */
    private String is_pay;

    /**
     * Defaults to 0 when absent. Only 1 selects the summary that includes the class's highest
     * score.
     */
    private int schoolType;
    /**
     * Defaults to 1 when absent, and is sent to the server as the "type" parameter.
     */
    private int reportType;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_diagnosis_result_student;
    }

    @Override
    protected void start() {
        title.setText("诊断结果");
        appReportId = getIntent().getStringExtra("appReportId");
        inschool = getIntent().getStringExtra("inschool");
        is_pay = getIntent().getStringExtra("is_pay");
        schoolType = getIntent().getIntExtra("schoolType", 0);
        reportType = getIntent().getIntExtra("type", 1);
        getData();
    }

    private void getData() {

        String url = "teacher/personalReport/result";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("reportId", appReportId);
        params.put("inschool", inschool);
        params.put("type", reportType + "");
        // Requires a logged-in user in Global.user to supply the token.
        params.put("token", Global.user.getToken());
        Api.getApi().post(url, this, params, new RequestHandler<JsonObject>(JsonObject.class) {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                // Keeps the base handler's failure behaviour, then reveals the error layout. sv
                // stays hidden, because only onSuccess shows it.
                super.onFailed(code, msg, url);
                internet_error_ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JsonObject result) {
                // Each key must be present with the expected JSON type, or this callback throws.
                // Gson's get returns null for a missing key.
                JsonObject base = result.get("base").getAsJsonObject();
                JsonObject resultJo = result.get("result").getAsJsonObject();
                JsonArray suggestion = result.get("suggestion").getAsJsonArray();
                String situation_str;
                // With schoolType 1, difficulty and difficultyText are read through JsonUtils.get
                // with an empty default, and the class maximum is added. For example, a
                // class_max_score of 92 adds the phrase for the class's highest score of 92
                // points. Other types read those fields directly and omit the class maximum.
                if (schoolType == 1)
                    situation_str = "本次测试数据显示，测试难度系数为<font color=\"#F69000\">" + JsonUtils.get(base, "difficulty", "")
                            + "</font>，属于<font color=\"#F69000\">" + JsonUtils.get(base, "difficultyText", "") + "</font>，应考人数"
                            + base.get("test_num").getAsString() + "人。 测验满分" + base.get("full_score").getAsString() + "分，全年级最高分" +
                            base.get("gread_max_score").getAsString() + "分，班级最高分" + base.get("class_max_score").getAsString()
                            + "分，个人卷面原始分" + base.get("score").getAsString() + "分。个人等级评定" + base.get("score_level").getAsString() + "级。";
                else
                    situation_str = "本次测试数据显示，测试难度系数为<font color=\"#F69000\">" + base.get("difficulty").getAsString()
                            + "</font>，属于<font color=\"#F69000\">" + base.get("difficultyText").getAsString() + "</font>，应考人数"
                            + base.get("test_num").getAsString() + "人。 测验满分" + base.get("full_score").getAsString() + "分，全年级最高分" +
                            base.get("gread_max_score").getAsString() + "分，个人卷面原始分" + base.get("score").getAsString() + "分。个人等级评定" + base.get("score_level").getAsString() + "级。";

                // Html.fromHtml renders the font tags, so the two difficulty values appear in
                // orange (#F69000).
                tv_1.setText(Html.fromHtml(situation_str));

                tv_2.setText(Html.fromHtml("你在"));

                // Result entries "1" through "4" map in order to tv_3 through tv_6, and each value
                // must be a JSON primitive.
                judgePay(tv_3, resultJo.get("1").getAsString());
                judgePay(tv_4, resultJo.get("2").getAsString());
                judgePay(tv_5, resultJo.get("3").getAsString());
                judgePay(tv_6, resultJo.get("4").getAsString());

                // Empty suggestions are skipped, so they add no blank rows.
                for (int i = 0; i < suggestion.size(); i++) {
                    if (!suggestion.get(i).getAsString().equals("")) {
                        addView(suggestion.get(i).getAsString());
                    }
                }

                // The content appears only after every view above has been filled.
                sv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }

    /**
     * Paid reports render the text as HTML. Unpaid ones pass the raw string, without HTML parsing,
     * to StringUtil.blurCharacter.
     */
    private void judgePay(TextView textView, String str) {
        if (is_pay.equals("1")) {//已支付
            textView.setText(Html.fromHtml(str));
        } else {//未支付
            textView.setText(StringUtil.blurCharacter(str));
        }
    }

    /**
     * Builds one horizontal row with an icon and a text, and appends it to bottom_ll. The row has
     * a 10dp top margin, the icon a 2dp top and 5dp right margin, and the text fills the remaining
     * width with 1.5 line spacing. Dip values go through DensityUtils.dip2px. Unpaid text uses
     * blurAllCharacter rather than the blurCharacter that judgePay uses.
     */
    private void addView(String str) {
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lllp.setMargins(0, DensityUtils.dip2px(this, 10), 0, 0);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(lllp);

        ImageView img = new ImageView(this);
        LinearLayout.LayoutParams lllp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lllp1.setMargins(0, DensityUtils.dip2px(this, 2), DensityUtils.dip2px(this, 5), 0);
        img.setLayoutParams(lllp1);
        img.setImageResource(R.mipmap.tree_expand_img_2);

        TextView textView = new TextView(this);
        LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lllp2);
        textView.setLineSpacing(0, 1.5f);
        textView.setTextColor(getResources().getColor(R.color.gray_333));
        // The single-argument setTextSize takes scaled pixels, so this is 14sp.
        textView.setTextSize(14);
        if (is_pay.equals("1")) {
            textView.setText(Html.fromHtml(str));
        } else {
            textView.setText(StringUtil.blurAllCharacter(str));
        }
        // Adding the image first places the icon to the left of the text.
        layout.addView(img);
        layout.addView(textView);
        bottom_ll.addView(layout);
    }
}
