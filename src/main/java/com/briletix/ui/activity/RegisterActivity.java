/*
 * Registration screen that verifies a phone number by SMS code before moving on to password setup.
 * getCode checks that the number has length 11 and posts it to the send endpoint; only a status of
 * "0" starts a 60-second countdown that blocks resending. nextStep checks the number and a
 * non-empty code, posts both to the check endpoint, and on status "0" opens SetPwdActivity with
 * the phone and the token from data. Both requests show a progress dialog that is closed on
 * success or failure, and they carry this activity's task key so onDestroy can drop them.
 */
package com.briletix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.R;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.StringUtil;
import com.briletix.utils.common.UIUtils;

import okhttp3.OkHttpClient;

public class RegisterActivity extends BaseActivity implements MyHttpCycleContext{
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.getCode)
    TextView getCode;
    @BindView(R.id.nextStep)
    TextView nextStep;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;

    /**
     * Unique per instance through hashCode. It is returned by getHttpTaskKey for requests built
     * with RequestParams(this) and passed to removeTask in onDestroy.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + this.hashCode();
    /**
     * Filled from the inputs by the click handlers. checkCode reads both fields, so they hold
     * exactly what stepPage has just validated.
     */
    private String phone = "";
    private String code = "";
    private TimeCount time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        title.setText("示例应用");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        // 60 s in total, with a tick every second.
        time = new TimeCount(60000, 1000);
        bottom_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("title", "用户协议");
                UIUtils.startActivity(intent);
            }
        });

    }
    @OnClick(R.id.nextStep)
    public void stepPage(){
        phone = phone_et.getText().toString().trim();
        code = code_et.getText().toString().trim();
        // The length must be exactly 11; anything else stops here with a toast, before the code is
        // looked at.
        if (StringUtil.getStringLengthIncludeChinese(phone) != 11) {
            Toast.makeText(this,"请输入11位手机号",Toast.LENGTH_SHORT).show();
        } else if (code.equals("")) {
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
        } else {
            checkCode();
        }
    }
    @OnClick(R.id.getCode)
    public void getCode(){
        phone = phone_et.getText().toString().trim();
        if (StringUtil.getStringLengthIncludeChinese(phone) != 11) {
            Toast.makeText(this,"请输入11位手机号",Toast.LENGTH_SHORT).show();
        } else {
            getCodeData(phone);
        }
    }
    private void getCodeData(String phone){
        showDialog();
        String url = "https://app.api.example/other/other/sendSms/verson-2.shtml";
        RequestParams params = new RequestParams(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        params.addFormDataPart("telephone",phone);
        params.addFormDataPart("tplNum","1");
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(final JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                // Status "0" means the SMS was sent, and only then does the resend countdown
                // start, so a rejected request leaves the button usable. Any other status shows
                // the server's msg.
                if (jsonObject.getString("status").equals("0")) {
                    time.start();
                    Toast.makeText(RegisterActivity.this,"验证码已发送至您的手机",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegisterActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                // The dialog is closed in both branches and in onFailure, so every path that
                // opened it with showDialog also closes it.
                closeDialog();
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
            }
        });
    }

    private void checkCode(){
        showDialog();
        String url = "https://app.api.example/other/other/checkSmsCode/verson-2.shtml";
        RequestParams params = new RequestParams(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        params.addFormDataPart("telephone",phone);
        params.addFormDataPart("tplNum","1");
        params.addFormDataPart("code", code);
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(final JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // the response carries the token, so only the status is logged
                Log.d("aaaaaa","--------"+jsonObject.getString("status"));
                // On status "0", the data field is passed on as the token together with the phone
                // that was checked.
                if (jsonObject.getString("status").equals("0")){
                    Intent intent = new Intent(RegisterActivity.this, SetPwdActivity.class);
                    intent.putExtra("phone",phone);
                    intent.putExtra("token",jsonObject.getString("data"));
                    UIUtils.startActivity(intent);
                } else {
                    Toast.makeText(RegisterActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                closeDialog();
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
            }
        });
    }

    /**
     * Countdown that drives the getCode button. While it runs, the button is unclickable and gray
     * and shows the seconds left; on finish it returns to its original text, turns blue and
     * becomes clickable and enabled again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCode.setText("获取验证码");
            getCode.setClickable(true);
            getCode.setEnabled(true);
            getCode.setBackgroundResource(R.drawable.blue_round_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCode.setClickable(false);
            // Shows whole seconds left, truncated; for example, 58999 ms shows 58.
            getCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            getCode.setBackgroundResource(R.drawable.gray_round_bg);
        }
    }
    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }
    @Override
    public ContextThemeWrapper getContext() {
        return this;
    }
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("RegisterActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer touch the button after the activity
        // is gone, then drops pending requests filed under this key.
        time.cancel();
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

}
