/*
 * Runs the first step of a password reset. The user enters a phone number and asks for an SMS
 * code, then submits the code for checking. getCode validates the number and calls getCodeData;
 * when the server accepts, TimeCount locks the button for sixty seconds. stepPage reads both
 * inputs and calls checkCode, which on success opens ForgetPwdTwoActivity with the returned token
 * and the phone. The phone and code fields carry the input from the click handlers into the
 * requests, and a ResetPwdEvent posted by ForgetPwdTwoActivity after a successful reset closes
 * this screen.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.EditText;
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
import com.briletix.event.ResetPwdEvent;
import com.briletix.sdpc.R;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.StringUtil;
import com.briletix.utils.common.SharePreferenceUtils;
import com.briletix.utils.common.UIUtils;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForgetPwdOneActivity extends BaseActivity implements MyHttpCycleContext {
    /**
     * Returned by getHttpTaskKey and removed from HttpTaskHandler in onDestroy; the hashCode
     * suffix keeps two instances of this screen from sharing a key.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + this.hashCode();
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.nextStep)
    TextView nextStep;
    @BindView(R.id.getCode)
    TextView getCode;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.yzm_et)
    EditText yzm_et;
    /**
     * Created in initEvents and cancelled in onDestroy; started only after the server accepts an
     * SMS request.
     */
    private TimeCount time;
    /**
     * Last trimmed number read by getCode or stepPage; checkCode sends whichever was read most
     * recently.
     */
    private String phone;
    /**
     * Set by stepPage just before checkCode runs.
     */
    private String code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so title already exists
        // when it gets its text.
        setContentView(R.layout.activity_forget_pwd_1);
        ButterKnife.bind(this);
        title.setText("重置密码");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        // Paired with unregister in onDestroy; without it the ResetPwdEvent posted by the second
        // step would not close this screen.
        EventBus.getDefault().register(this);
        // Sixty seconds in total with one tick per second; see TimeCount.
        time = new TimeCount(60000, 1000);
    }

    @OnClick(R.id.getCode)
    public void getCode() {
        phone = phone_et.getText().toString().trim();
        // Any length other than exactly 11, as this helper counts it, only shows a toast and sends
        // no request.
        if (StringUtil.getStringLengthIncludeChinese(phone) != 11) {
            Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
        } else {
            getCodeData(phone);
        }
    }

    private void getCodeData(String phone) {
        String url = "https://api.example/other/other/sendSms/verson-2.shtml";
        RequestParams params = new RequestParams(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        params.addFormDataPart("telephone", phone);
        params.addFormDataPart("tplNum", "5");
        // Sent with the telephone and template number "5", the same template number checkCode
        // uses.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Only status "0" starts the countdown, so a rejected request leaves the button
                // usable and shows the server's msg instead.
                if(jsonObject.getString("status").equals("0")){
                    time.start();
                }else{
                    Toast.makeText(ForgetPwdOneActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Uses the phone and code fields as stepPage last set them rather than arguments, so it must
     * run after stepPage has read the inputs.
     */
    private void checkCode() {
        String url = "https://api.example/other/other/checkSmsCode/verson-2.shtml";
        RequestParams params = new RequestParams(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        params.addFormDataPart("telephone", phone);
        params.addFormDataPart("tplNum", "5");
        params.addFormDataPart("code", code);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // the response carries the password reset token, so only the status is logged
                Log.d("aaaaaa", "--------" + jsonObject.getString("status"));
                if(jsonObject.getString("status").equals("0")){
                    Intent intent = new Intent(ForgetPwdOneActivity.this, ForgetPwdTwoActivity.class);
                    // The data of a successful check becomes the token extra, which
                    // ForgetPwdTwoActivity sends along with the new password.
                    intent.putExtra("token",jsonObject.getString("data"));
                    intent.putExtra("phone",phone);
                    UIUtils.startActivity(intent);
                }else{
                    Toast.makeText(ForgetPwdOneActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    @OnClick(R.id.nextStep)
    public void stepPage() {
        // The phone is read again here, so the number checked is whatever the field holds now,
        // even if it was edited after the code was requested.
        phone = phone_et.getText().toString().trim();
        code = yzm_et.getText().toString().trim();
        // Only an empty code is rejected locally; any other content goes to the server to judge.
        if (code.equals("")) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            checkCode();
        }

    }

    @Subscribe()
    public void onEventMainThread(ResetPwdEvent resetPwdEvent) {
        // Closes this first step once the reset has succeeded in the second step.
        finish();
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
        MobclickAgent.onPageStart("ForgetPwdOneActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetPwdOneActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks no longer change getCode after the screen is
        // gone.
        time.cancel();
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

    /**
     * Drives the resend button during the wait after an SMS request.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // When the countdown ends, restores the button text, its clickable and enabled state,
            // and the blue background.
            getCode.setText("获取验证码");
            getCode.setClickable(true);
            getCode.setEnabled(true);
            getCode.setBackgroundResource(R.drawable.blue_round_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程
            getCode.setClickable(false);//防止重复点击
            // Shows whole seconds left by integer division; for example, 45500 ms becomes
            // "重新发送(45)".
            getCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            getCode.setBackgroundResource(R.drawable.gray_round_bg);
        }
    }
}
