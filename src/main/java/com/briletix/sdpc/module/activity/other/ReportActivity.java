/*
 * Shows one report's summary page. start() reads the report id and a page type from the launching
 * intent, adds an inflated score panel, wires the click handlers and then posts a single request
 * whose JSON reply fills the bound text views. The page type picks both the endpoint and its form
 * fields. onClick forwards the same id, page type and report type, plus the is_pay value taken
 * from the reply, to four detail screens and an exercise list. The share icon builds a web link
 * that carries the Base64-encoded id and opens a share panel whose outcome reaches
 * umShareListener, while onResume and onPause pair page-tracking calls under a name chosen by a
 * stored identity.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.LogUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import java.io.UnsupportedEncodingException;

import okhttp3.OkHttpClient;

import android.util.Base64;

/**
 * 报告主页
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_icon)
    ImageView right_icon;
    @BindView(R.id.child_layout)
    LinearLayout child_layout;
    @BindView(R.id.buttonPanel)
    LinearLayout buttonPanel;
    @BindView(R.id.buttonPanel_tv)
    TextView buttonPanel_tv;
    @BindView(R.id.ll_7)
    LinearLayout ll_7;
    @BindView(R.id.ll_8)
    LinearLayout ll_8;
    @BindView(R.id.ll_9)
    LinearLayout ll_9;
    @BindView(R.id.ll_10)
    LinearLayout ll_10;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.score_1_tv)
    TextView score_1_tv;
    @BindView(R.id.score_2_tv)
    TextView score_2_tv;
    @BindView(R.id.score_3_tv)
    TextView score_3_tv;
    @BindView(R.id.subject_tv)
    TextView subject_tv;
    @BindView(R.id.grade_tv)
    TextView grade_tv;
    @BindView(R.id.rl_11)
    RelativeLayout rl_11;
    @BindView(R.id.ll_12)
    LinearLayout ll_12;
    @BindView(R.id.ll_14)
    LinearLayout ll_14;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    private boolean open_state = false;
    private Drawable drawable;
    private DisplayMetrics displayMetrics;
    /**
     * Taken from the launch intent, then sent in the request, passed to every screen opened from
     * onClick and embedded in the share link.
     */
    private String reportId;
    /**
     * Read from the intent only when pageType is 3, so for page types 1 and 2 it keeps its default
     * 0 and that 0 is still forwarded by the four detail-row clicks.
     */
    private int reportType;
    private int pageType;
    /**
     * Copied from the reply's data on a successful load and null until then, so a detail row
     * tapped before loading finishes forwards null.
     */
    private String is_pay;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report;
    }

    /**
     * Runs the whole setup: reads the intent, adjusts the header and ll_14, builds the score panel
     * and registers the click listeners, and only after all that starts loading, so the four
     * score-panel labels exist before the request callback writes to them.
     */
    @Override
    protected void start() {
        title.setText("诊断结果");
        right_icon.setImageResource(R.drawable.share_img);
        right_icon.setVisibility(View.VISIBLE);
        reportId = getIntent().getStringExtra("reportId");
        // A missing extra counts as page type 1. Types 1 and 3 show ll_14 and type 2 hides it.
        pageType = getIntent().getIntExtra("pageType", 1);
        if (pageType == 1) {
            ll_14.setVisibility(View.VISIBLE);
        } else if (pageType == 2) {
            ll_14.setVisibility(View.GONE);
        } else if (pageType == 3) {
            // A missing report type defaults to 1, and this is the only branch that reads it.
            reportType = getIntent().getIntExtra("reportType", 1);
            ll_14.setVisibility(View.VISIBLE);
        }

        displayMetrics = getResources().getDisplayMetrics();
        // The score panel is inflated without a parent and added by hand, so ButterKnife does not
        // bind its views; its four labels are looked up directly on the inflated view instead.
        View childrenView = getLayoutInflater().inflate(R.layout.score_layout, null);
        child_score_1_tv = (TextView) childrenView.findViewById(R.id.child_score_1_tv);
        child_score_2_tv = (TextView) childrenView.findViewById(R.id.child_score_2_tv);
        child_score_3_tv = (TextView) childrenView.findViewById(R.id.child_score_3_tv);
        child_score_4_tv = (TextView) childrenView.findViewById(R.id.child_score_4_tv);
        child_layout.addView(childrenView);
        ll_7.setOnClickListener(this);
        ll_8.setOnClickListener(this);
        ll_9.setOnClickListener(this);
        ll_10.setOnClickListener(this);
        ll_12.setOnClickListener(this);
        right_icon.setOnClickListener(this);

        getSampleReport();
    }

    /**
     * Labels inside the inflated score panel, assigned in start(); the request callback fills them
     * with the upper quartile, maximum, lower quartile and minimum scores.
     */
    TextView child_score_1_tv;
    TextView child_score_2_tv;
    TextView child_score_3_tv;
    TextView child_score_4_tv;

    /**
     * 获取数据
     */
    private void getSampleReport() {
        // The loading dialog is closed in both callbacks, and on success it is closed whether or
        // not the status is "0".
        showLoadDialog();
        String url = "";

        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        // Types 1 and 2 post to the same endpoint with the id as appReportId. Type 3 posts to a
        // different endpoint with the id as reportId plus the report type.
        if (pageType == 1) {
            url = "https://app.api.report-service.example/student/report/sampleReport/verson-2.shtml";
            params.addFormDataPart("appReportId", reportId);
        } else if (pageType == 2) {
            url = "https://app.api.report-service.example/student/report/sampleReport/verson-2.shtml";
            params.addFormDataPart("appReportId", reportId);
        } else if (pageType == 3) {
            url = "https://app.api.report-service.example/teacher/test/sampleReport";
            params.addFormDataPart("reportId", reportId);
            params.addFormDataPart("type", reportType);

        }
        // The stored token is added for every page type, after the type-specific fields.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder,
                new JsonHttpRequestCallback() {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        // Only status "0" fills the page. Any other status shows the server's msg
                        // in a toast and reveals the error panel, while the content stays hidden.
                        if (jsonObject.getString("status").equals("0")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            name_tv.setText(data.getString("sName"));
                            time_tv.setText(FormatUtils.stampToDate(data.getString("test_time")));
                            title_tv.setText(data.getString("report_name"));
                            score_1_tv.setText(data.getString("full_score"));
                            score_2_tv.setText(data.getString("average_score"));
                            score_3_tv.setText(data.getString("score"));
                            subject_tv.setText(FormatUtils.formatSubject(data.getString("subject")));
                            child_score_1_tv.setText(data.getString("upper_quartile_score"));
                            child_score_2_tv.setText(data.getString("max_score"));
                            child_score_3_tv.setText(data.getString("lower_quartile_score"));
                            child_score_4_tv.setText(data.getString("min_score"));
                            // The grade line is written only when class is present. Class "0"
                            // shows the formatted grade alone; any other value is appended in
                            // parentheses before 班, so class "3" gives the formatted grade
                            // followed by (3)班.
                            if (data.getString("class") != null) {
                                if (data.getString("class").equals("0")) {
                                    grade_tv.setText(FormatUtils.formatGrade(data.getString("gread")));
                                } else {
                                    grade_tv.setText(FormatUtils.formatGrade(data.getString("gread")) + "(" + data.getString("class") + ")班");
                                }
                            }
                            is_pay = data.getString("is_pay");
                            // The bottom bar and the scroll content become visible only after a
                            // successful reply.
                            bottom_ll.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(ReportActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            internet_error_ll.setVisibility(View.VISIBLE);
                        }
                        cancelLoadDialog();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        // Transport failures are logged and show the same error panel as a non-"0"
                        // status.
                        LogUtils.d(errorCode + "," + "," + msg);
                        internet_error_ll.setVisibility(View.VISIBLE);
                        cancelLoadDialog();
                    }
                });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_7:
                intent = new Intent(this, KnowledgeActivity.class);
                intent.putExtra("reportId", reportId);
                intent.putExtra("is_pay", is_pay);
                intent.putExtra("pageType", pageType);
                intent.putExtra("reportType", reportType);
                startActivity(intent);
                break;
            case R.id.ll_8:
                intent = new Intent(this, SkillActivity.class);
                intent.putExtra("reportId", reportId);
                intent.putExtra("is_pay", is_pay);
                intent.putExtra("pageType", pageType);
                intent.putExtra("reportType", reportType);
                startActivity(intent);
                break;
            case R.id.ll_9:
                intent = new Intent(this, AbilityActivity.class);
                intent.putExtra("reportId", reportId);
                intent.putExtra("is_pay", is_pay);
                intent.putExtra("pageType", pageType);
                intent.putExtra("reportType", reportType);
                startActivity(intent);
                break;
            case R.id.ll_10:
                intent = new Intent(this, ThinkingActivity.class);
                intent.putExtra("reportId", reportId);
                intent.putExtra("is_pay", is_pay);
                intent.putExtra("pageType", pageType);
                intent.putExtra("reportType", reportType);
                startActivity(intent);
                break;
            case R.id.ll_12:
                intent = new Intent(this, ExerciseListActivity.class);
                intent.putExtra("reportId", reportId);
                // Page types 1 and 2 open the list as type 2; page type 3 opens it as type 4 and
                // adds the report type. is_pay is not sent to this screen.
                if (pageType == 1 || pageType == 2) {
                    intent.putExtra("pageType", 2);
                } else if (pageType == 3) {
                    intent.putExtra("pageType", 4);
                    intent.putExtra("reportType", reportType);
                }
                startActivity(intent);
                break;
            case R.id.right_icon:
                String url = null;
                try {
                    // The id is prefixed with a fixed key and equals sign, and the whole string is
                    // Base64-encoded by encode() and placed after the # in the link.
                    url = "http://h5.report-service.example/share/index.html#" + ReportActivity.encode("shidaceping=" + reportId);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                UMImage thumb = new UMImage(this, R.drawable.ic_launcher);
                UMWeb web = new UMWeb(url);
                web.setThumb(thumb);  //缩略图
                web.setTitle("试达测评");         //标题
                web.setDescription("这是我拿到的最新的评价报告，快来围观我的学业评价吧！");        //描述
                // The share board offers exactly four targets, and each outcome is reported
                // through umShareListener.
                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .open();
                break;
        }
    }


    /**
     * Returns standard Base64 of the string's UTF-8 bytes on one line, with no line breaks because
     * of NO_WRAP. UTF-8 is always available in Java, but the checked exception from
     * getBytes(String) must still be declared.
     */
    public static String encode(String str) throws UnsupportedEncodingException {
        byte[] bt = str.getBytes("UTF-8"); //指定编码
        return Base64.encodeToString(bt, Base64.NO_WRAP); // 不插入任何换行
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share SDK so it can deliver the outcome of a share made in
        // another app to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onStart does nothing, and each of the other three outcomes (success, failure, cancel) shows
     * its own short toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ReportActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ReportActivity.this, " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ReportActivity.this, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Identity "1" is tracked under one page name and any other value under the other. onPause
        // applies the same test, so each page start is paired with an end under the same name.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("ReportActivity");
        } else {
            MobclickAgent.onPageStart("ReportActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("ReportActivity");
        } else {
            MobclickAgent.onPageEnd("ReportActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }
}
