/*
 * Runs the first step of phone sign-up: it sends an SMS code to an 11-character phone number,
 * checks the code, and moves to SetPwdActivity. getCode() and stepPage() validate the form and
 * store phone and code in fields, which getCodeData() and checkCode() send as form POSTs. A
 * successful send starts TimeCount, which keeps the getCode button unclickable and counts down for
 * 60 seconds before restoring it. onDestroy() cancels that timer.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.StringUtil;

import okhttp3.OkHttpClient;

public class RegisterActivity extends BaseActivity {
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
     * Filled from the inputs by the click handlers. checkCode() sends the values captured at the
     * most recent stepPage() click.
     */
    private String phone = "", code = "";

    private TimeCount time;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void start() {
        title.setText("示例学堂");
        // 60 * 1000 ms in total with a tick every 1000 ms gives a 60-second countdown shown in
        // whole seconds.
        time = new TimeCount(60 * 1000, 1000);
        bottom_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("title","用户协议");
                startActivity(intent);
            }
        });
    }


    @OnClick({R.id.nextStep})
    public void stepPage() {
        phone = phone_et.getText().toString().trim();
        code = code_et.getText().toString().trim();
        // Only the length counted by StringUtil is checked here; no other format rule applies to
        // the phone number.
        if (StringUtil.getStringLengthIncludeChinese(phone) != 11) {
            Toast.makeText(RegisterActivity.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
        } else if (code.equals("")) {
            Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            checkCode();
        }
    }

    @OnClick({R.id.getCode})
    public void getCode() {
        phone = phone_et.getText().toString().trim();
        if (StringUtil.getStringLengthIncludeChinese(phone) != 11) {
            Toast.makeText(RegisterActivity.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
        } else {
            getCodeData(phone);
        }
    }

    private void getCodeData(String phone) {
        showLoadDialog();
        String url = "https://app.api.assessment.example/other/other/sendSms/verson-2.shtml";
        RequestParams params = new RequestParams(this);
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        params.addFormDataPart("telephone", phone);
        params.addFormDataPart("tplNum", "1");
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // The countdown starts only when the server reports status "0". A rejected request
                // leaves the button usable and shows the server's msg.
                if (jsonObject.getString("status").equals("0")) {
                    time.start();
                    Toast.makeText(RegisterActivity.this, "验证码已发送至您的手机", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegisterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // The loading dialog is closed on success and again in onFailure, so either
                // outcome removes it.
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
            }
        });
    }

    private void checkCode() {
        showLoadDialog();
        String url = "https://app.api.assessment.example/other/other/checkSmsCode/verson-2.shtml";
        RequestParams params = new RequestParams(this);
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        params.addFormDataPart("telephone", phone);
        params.addFormDataPart("tplNum", "1");
        params.addFormDataPart("code", code);
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    Intent intent = new Intent(RegisterActivity.this, SetPwdActivity.class);
                    intent.putExtra("phone", phone);
                    // The reply's data field is passed to the password step as the token extra,
                    // together with the verified phone.
                    intent.putExtra("token", jsonObject.getString("data"));
                    startActivity(intent);
                } else {
                    Toast.makeText(RegisterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Drives the resend button. Each tick locks the button and shows the remaining seconds;
     * onFinish restores the text, the enabled state and the blue background.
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
            // Integer division truncates, so 59,400 ms left shows as 59.
            getCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            getCode.setBackgroundResource(R.drawable.gray_round_bg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating getCode after the activity is destroyed.
        time.cancel();
    }
}
