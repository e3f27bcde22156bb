/*
 * Shows one exam report. onCreate binds the views, then initEvents reads the report id and page
 * type from the launching intent, prepares a collapsible panel of extra scores, wires the click
 * handlers and starts a form POST for the report details. The response callback fills the header
 * and score views, stores is_pay and reveals the content, or shows the error layout on a non-zero
 * status or a failed request. The four topic rows pass reportId, is_pay and pageType on to their
 * detail screens, so is_pay is only set after a successful response. The share icon builds a link
 * with a Base64-encoded parameter and opens a share panel, while analytics page names depend on
 * the stored identity.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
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
import com.briletix.ui.animation.ViewExpandAnimation;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.FormatUtils;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;
import com.briletix.utils.common.UIUtils;

import java.io.UnsupportedEncodingException;

import okhttp3.OkHttpClient;

import sun.misc.BASE64Encoder;

/**
 * 报告页面
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener,MyHttpCycleContext {
    @BindView(R.id.title)
    TextView title; //标题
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


    /**
     * Holder for the arrow icon, reassigned each time the expand animation ends.
     */
    private Drawable drawable;
    private DisplayMetrics displayMetrics;
    /**
     * Flipped on every tap of the panel button before the animation starts, and read when it ends
     * to pick the label and arrow; false means collapsed.
     */
    private boolean open_state = false;
    /**
     * reportId comes from the intent; is_pay stays null until a successful response sets it.
     */
    private String reportId,is_pay;
    /**
     * Defaults to 1 when the extra is absent; any other value than 1 or 2 leaves ll_14 as the
     * layout declares it.
     */
    private int pageType; //1 显示 ll_14，2 隐藏 ll_14

    /**
     * Not bound by annotation: these are looked up in the inflated score_layout inside initEvents,
     * which must run before the response fills them.
     */
    TextView child_score_1_tv,child_score_2_tv,child_score_3_tv,child_score_4_tv;
    /**
     * Unique per instance through hashCode; returned by getHttpTaskKey and used in onDestroy to
     * drop this screen's pending requests.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and bindings are set before super.onCreate, so the bound fields are already
        // non-null while the base class creation runs.
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        title.setText("诊断结果");
        right_icon.setImageResource(R.mipmap.share_img);
        right_icon.setVisibility(View.VISIBLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        reportId = getIntent().getStringExtra("reportId");
        pageType = getIntent().getIntExtra("pageType",1);

        if (pageType == 1) {
            ll_14.setVisibility(View.VISIBLE);
        } else if (pageType == 2) {
            ll_14.setVisibility(View.GONE);
        }
        displayMetrics = getResources().getDisplayMetrics();

        // Inflated with no parent, so it carries no layout params until addView attaches it to
        // child_layout below.
        View childrenView = getLayoutInflater().inflate(R.layout.score_layout, null);
        child_score_1_tv = (TextView) childrenView.findViewById(R.id.child_score_1_tv);
        child_score_2_tv = (TextView) childrenView.findViewById(R.id.child_score_2_tv);
        child_score_3_tv = (TextView) childrenView.findViewById(R.id.child_score_3_tv);
        child_score_4_tv = (TextView) childrenView.findViewById(R.id.child_score_4_tv);

        child_layout.addView(childrenView);
        // Exact width of the screen minus 10dp, matching the space the panel gets; for example
        // 1080 px at density 3.0 gives 1080 - 30 = 1050 px.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (displayMetrics.widthPixels-10*displayMetrics.density), View.MeasureSpec.EXACTLY);
        // A height spec of 0 is UNSPECIFIED mode with size 0, so the panel measures to its full
        // content height.
        child_layout.measure(widthSpec,0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child_layout.getLayoutParams();
        // A negative bottom margin equal to the measured height, e.g. 300 px gives -300, pulls the
        // panel's bottom edge up so it starts collapsed; it is also hidden until the first tap.
        params.bottomMargin = -child_layout.getMeasuredHeight();
        child_layout.setVisibility(View.GONE);

        ll_7.setOnClickListener(this);
        ll_8.setOnClickListener(this);
        ll_9.setOnClickListener(this);
        ll_10.setOnClickListener(this);
        ll_12.setOnClickListener(this);
        right_icon.setOnClickListener(this);

        // The panel button gets its own listener rather than this activity's onClick, which only
        // handles the row and share ids.
        buttonPanel.setOnClickListener(new MyOnClickListener(child_layout));

        getSampleReport();
    }

    /**
     * 获取考试报告详情
     */
    private void getSampleReport() {

        // The dialog is closed in both the success and the failure callback.
        showDialog();
        String url = "https://app.api.report.example/student/report/sampleReport/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Cookies for this request go through CookiesManager, built with this activity as context.
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        // The token is read from shared preferences and sent with the report id as form fields.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------" + jsonObject.toJSONString());
                // Only status "0" counts as success; any other status shows the server's msg and
                // the error layout.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data_jsonObject = jsonObject.getJSONObject("data");
                    name_tv.setText(data_jsonObject.getString("sName"));
                    // test_time is a timestamp string turned into a date by
                    // FormatUtils.stampToDate.
                    time_tv.setText(FormatUtils.stampToDate(data_jsonObject.getString("test_time")));
                    title_tv.setText(data_jsonObject.getString("report_name"));
                    score_1_tv.setText(data_jsonObject.getString("full_score"));
                    score_2_tv.setText(data_jsonObject.getString("average_score"));
                    score_3_tv.setText(data_jsonObject.getString("score"));
                    subject_tv.setText(FormatUtils.formatSubject(data_jsonObject.getString("subject")));
                    child_score_1_tv.setText(data_jsonObject.getString("upper_quartile_score"));
                    child_score_2_tv.setText(data_jsonObject.getString("max_score"));
                    child_score_3_tv.setText(data_jsonObject.getString("lower_quartile_score"));
                    child_score_4_tv.setText(data_jsonObject.getString("min_score"));

                    // When class is absent grade_tv keeps its layout text; "0" shows only the
                    // formatted grade, while "3" shows the formatted grade followed by "(3)班".
                    if (data_jsonObject.getString("class") != null) {
                        if (data_jsonObject.getString("class").equals("0")) {
                            grade_tv.setText(FormatUtils.formatGrade(data_jsonObject.getString("gread")));
                        } else {
                            grade_tv.setText(FormatUtils.formatGrade(data_jsonObject.getString("gread")) + "(" + data_jsonObject.getString("class") + ")班");
                        }
                    }

                    // Kept for the topic rows, which pass it on to their detail screens.
                    is_pay = data_jsonObject.getString("is_pay");

                    // Bottom bar and scroll content appear only once the fields are filled.
                    bottom_ll.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(ReportActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Network or parse failure: only the error layout is shown, with no toast.
                internet_error_ll.setVisibility(View.VISIBLE);
                closeDialog();
            }


        });
    }

    /**
     * Enables or disables the four topic rows together.
     */
    private void setClickable(boolean clickable) {
        if (clickable) {
            ll_7.setClickable(true);
            ll_8.setClickable(true);
            ll_9.setClickable(true);
            ll_10.setClickable(true);
        } else {
            ll_7.setClickable(false);
            ll_8.setClickable(false);
            ll_9.setClickable(false);
            ll_10.setClickable(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each topic row opens its own detail screen with the same three extras.
            case R.id.ll_7://知识点
                Intent intent7 = new Intent(ReportActivity.this, KnowledgeActivity.class);
                intent7.putExtra("reportId", reportId);
                intent7.putExtra("is_pay",is_pay);
                intent7.putExtra("pageType",pageType);

                UIUtils.startActivity(intent7);
                break;
            case R.id.ll_8://能力
                Intent intent8 = new Intent(ReportActivity.this, SkillActivity.class);
                intent8.putExtra("reportId", reportId);
                intent8.putExtra("is_pay",is_pay);
                intent8.putExtra("pageType",pageType);
                UIUtils.startActivity(intent8);
                break;
            case R.id.ll_9://素养
                Intent intent9 = new Intent(ReportActivity.this, AbilityActivity.class);
                intent9.putExtra("reportId", reportId);
                intent9.putExtra("is_pay",is_pay);
                intent9.putExtra("pageType",pageType);
                UIUtils.startActivity(intent9);
                break;
            case R.id.ll_10://思想
                Intent intent10 = new Intent(ReportActivity.this, ThinkingActivity.class);
                intent10.putExtra("reportId", reportId);
                intent10.putExtra("is_pay",is_pay);
                intent10.putExtra("pageType",pageType);
                UIUtils.startActivity(intent10);
                break;
            case R.id.ll_12://练习
                Intent intent12 = new Intent(ReportActivity.this, ExerciseListActivity.class);
                intent12.putExtra("reportId", reportId);
                // The exercise list always gets pageType 2 and no is_pay, whatever this screen
                // received.
                intent12.putExtra("pageType",2);
                UIUtils.startActivity(intent12);
                break;

            case R.id.right_icon://分享
                String url = null;
                try {
                    // The part after # is the Base64 form of the UTF-8 bytes of "shidaceping="
                    // followed by reportId.
                    url = "https://h5.api.report.example/share/index.html#" + encode("shidaceping=" + reportId);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                UMImage thumb = new UMImage(ReportActivity.this, R.drawable.ic_launcher);
                UMWeb web = new UMWeb(url);
                web.setThumb(thumb); //缩略图
                web.setTitle("学习评估");         //标题
                web.setDescription("这是我拿到的最新的评价报告，快来围观我的学业评价吧！");//描述

                // The share panel offers four targets, and umShareListener reports each outcome as
                // a toast.
                new ShareAction(ReportActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).open();
                break;
        }
    }

    // base64 编码
    public static String encode(String str) throws UnsupportedEncodingException {

        // sun.misc.BASE64Encoder breaks its output into lines every 76 characters, so only short
        // inputs come back as one line.
        return new BASE64Encoder().encode(str.getBytes("UTF-8"));
    }

    /**
     * Toggles the extra-score panel: each tap flips open_state, runs ViewExpandAnimation on the
     * panel, and updates the button label and arrow when it ends.
     */
    class MyOnClickListener implements View.OnClickListener{
        private LinearLayout childrenLayout;
        public MyOnClickListener(LinearLayout linearLayout){
            this.childrenLayout = linearLayout;
        }
        @Override
        public void onClick(View v) {
            // Flipped before the animation so onAnimationEnd sees the new state; the first tap
            // makes it true, giving "收起" with an up arrow.
            open_state = !open_state;
            // Needed every time because initEvents leaves the panel GONE.
            child_layout.setVisibility(View.VISIBLE);
            ViewExpandAnimation expandAnimation = new ViewExpandAnimation(childrenLayout);
            expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onAnimationEnd(Animation animation) {
                    if(open_state){
                        buttonPanel_tv.setText("收起");
                        //显示成一个方向向上的剪头
                        drawable = getResources().getDrawable(R.mipmap.arrow_blue_up);
                        // setCompoundDrawables uses the drawable's own bounds, so without
                        // setBounds the arrow would have zero size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buttonPanel_tv.setCompoundDrawables(null, null, drawable, null);
                    }else{
                        buttonPanel_tv.setText("展开查看更多");
                        //显示成一个方向向下的剪头
                        drawable = getResources().getDrawable(R.mipmap.arrow_blue_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buttonPanel_tv.setCompoundDrawables(null, null, drawable, null);
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            childrenLayout.startAnimation(expandAnimation);

        }
    }

    /**
     * Shows a toast for success, failure and cancel, and logs the platform or error message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        //分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            Toast.makeText(ReportActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();
        }

        //分享失败的回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ReportActivity.this, " 分享失败", Toast.LENGTH_SHORT).show();
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        //分享取消的回调
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ReportActivity.this, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives the result the share app returns, so it can fire umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Identity "1" reports the page as "ReportActivity" and any other value as
        // "ReportActivity_Patriarch"; onPause must end the same name.
        if(SharePreferenceUtils.getSharePreference(this, "identity").equals("1")){
            MobclickAgent.onPageStart("ReportActivity");
        }
        else{
            MobclickAgent.onPageStart("ReportActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(SharePreferenceUtils.getSharePreference(this, "identity").equals("1")){
            MobclickAgent.onPageEnd("ReportActivity");
        }
        else{
            MobclickAgent.onPageEnd("ReportActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending requests registered under this instance's key.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
