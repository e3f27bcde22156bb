/*
 * Shows a student's diagnosis result for one report. start() reads the report id, the inschool and
 * is_pay flags and the school type from the launching Intent. getData() then posts them with the
 * user's token to "student/report/result". On success, the response's base object becomes an HTML
 * summary, the four result entries fill tv_3 to tv_6, and each non-empty suggestion becomes a new
 * row in bottom_ll; each text is shown as HTML when is_pay is "1" and blurred otherwise. The
 * scroll view becomes visible only after the data is filled, and a failed request shows the
 * network error layout instead.
 */
package com.briletix.sdpc.module.activity.student.report;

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

public class StudentDiagnosisResultActivity extends BaseActivity {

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

    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    /**
     * These come from the Intent as strings; is_pay must not be null, because judgePay and addView
     * call equals on it.
     */
    private String appReportId;
    private String inschool;
    private String is_pay;
    /**
     * Selects the summary wording; it is 0 when the extra is absent, which takes the else branch.
     */
    private int schoolType;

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
        // getData sends the fields read above, so it must run after them.
        getData();
    }

    private void getData() {
        String url = "student/report/result";

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("appReportId", appReportId);
        params.put("inschool", inschool);
        // Global.user must be set, because its token goes with the request.
        params.put("token", Global.user.getToken());
        Api.getApi().post(url, this, params, new RequestHandler<JsonObject>(JsonObject.class) {

            @Override
            public void onStart() {
                // onStart shows the loading dialog and onCompleted hides it.
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                // The superclass handler runs first, then the error layout is shown while sv stays
                // hidden.
                internet_error_ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JsonObject data) {
                // The response must hold "base", "result" and "suggestion"; if a key is missing,
                // data.get returns null and the chained call throws.
                JsonObject baseObject = data.get("base").getAsJsonObject();
                JsonObject resultObject = data.get("result").getAsJsonObject();
                JsonArray suggestionArray = data.get("suggestion").getAsJsonArray();

                String situation_str = "";
                // With schoolType 1, difficulty and difficultyText are read through JsonUtils.get
                // with an empty default and a class maximum score is added. Otherwise both fields
                // are read directly and must be present.
                if(schoolType==1){
                    situation_str = "本次测试数据显示，测试难度系数为<span color=\"#F69000\">" + JsonUtils.get(baseObject, "difficulty", "") + "</span>，" +
                            "属于<font color=\"#F69000\">" + JsonUtils.get(baseObject, "difficultyText", "") + "</font>" + "，应考人数" + baseObject.get("test_num").getAsString() + "人。 " +
                            "测验满分" + baseObject.get("full_score").getAsString() + "分，全体最高分" + baseObject.get("gread_max_score").getAsString() + "分，班级最高分" + baseObject.get("class_max_score").getAsString() + "分，个人卷面原始分" + baseObject.get("score").getAsString() + "分。" +
                            "个人等级评定" + baseObject.get("score_level").getAsString() + "级。";
                }else {
                    situation_str = "本次测试数据显示，测试难度系数为<span color=\"#F69000\">" + baseObject.get("difficulty").getAsString() + "</span>，" +
                            "属于<font color=\"#F69000\">" + baseObject.get("difficultyText").getAsString() + "</font>" + "，应考人数" + baseObject.get("test_num").getAsString() + "人。 " +
                            "测验满分" + baseObject.get("full_score").getAsString() + "分，全年级最高分" + baseObject.get("gread_max_score").getAsString() + "分，个人卷面原始分" + baseObject.get("score").getAsString() + "分。" +
                            "个人等级评定" + baseObject.get("score_level").getAsString() + "级。";

                }
                // Html.fromHtml turns the colour tags into styled text.
                tv_1.setText(Html.fromHtml(situation_str));
                tv_2.setText(Html.fromHtml("你在"));

                // The result object is keyed by the strings "1" to "4", one per TextView in order.
                judgePay(tv_3,resultObject.get("1").getAsString());
                judgePay(tv_4,resultObject.get("2").getAsString());
                judgePay(tv_5,resultObject.get("3").getAsString());
                judgePay(tv_6,resultObject.get("4").getAsString());

                for (int i = 0; i < suggestionArray.size(); i++) {
                    // Empty suggestions are skipped so that no row shows only an icon.
                    if(!suggestionArray.get(i).getAsString().equals("")) {
                        addView(suggestionArray.get(i).getAsString());
                    }
                }

                // Made visible only after every field is set, so a half-filled result is never
                // shown.
                sv.setVisibility(View.VISIBLE);



            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }

    /**
     * 根据是否已付款决定显示原文还是模糊处理后的内容
     * @param textView 要显示内容的控件
     * @param str 要显示的内容
     */
    private void judgePay(TextView textView,String str){
        // For example, with is_pay "1" the text "<b>x</b>" shows a bold x; any other value shows
        // the text blurred by StringUtil.blurAllCharacter.
        if (is_pay.equals("1")) {
            textView.setText(Html.fromHtml(str));
        } else {
            textView.setText(StringUtil.blurAllCharacter(str));
        }
    }

    /**
     * Builds one suggestion row and appends it to bottom_ll: a horizontal LinearLayout 10dp below
     * the previous row, holding an icon and then the text. Rows are only ever added, never
     * removed.
     */
    private void addView(String str) {
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtils.dip2px(this, 10), 0, 0);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(params);

        ImageView iv = new ImageView(StudentDiagnosisResultActivity.this);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Shifts the icon 2dp down and leaves 5dp between it and the text.
        ivParams.setMargins(0, DensityUtils.dip2px(this, 2), DensityUtils.dip2px(this, 5), 0);
        iv.setLayoutParams(ivParams);
        iv.setImageResource(R.mipmap.tree_expand_img_2);

        TextView tv = new TextView(StudentDiagnosisResultActivity.this);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(tvParams);
        // Uses a 1.5 line spacing multiplier with no extra pixels.
        tv.setLineSpacing(0, (float) 1.5);
        tv.setTextColor(getResources().getColor(R.color.gray_333));
        tv.setTextSize(14);
        // Applies the same paid-or-blurred choice as judgePay.
        if (is_pay.equals("1")) {
            tv.setText(Html.fromHtml(str));
        } else {
            tv.setText(StringUtil.blurAllCharacter(str));
        }


        ll.addView(iv);
        ll.addView(tv);
        bottom_ll.addView(ll);
    }
}
