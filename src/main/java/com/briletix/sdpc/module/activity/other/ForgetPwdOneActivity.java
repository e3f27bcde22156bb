/*
 * Runs the first step of a password reset: the user enters a phone number, requests an SMS code,
 * then submits that code for the server to check. getCode validates the number and posts sendSms,
 * and a status of "0" starts a one-minute TimeCount that locks the button and counts down on it.
 * stepPage reads both inputs into the shared phone and code fields and calls checkCode. A
 * successful check opens ForgetPwdTwoActivity with the returned token and the phone. The screen
 * closes itself when a ResetPwdEvent arrives, and onDestroy cancels the timer.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.EditText;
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
import com.briletix.sdpc.event.ResetPwdEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.StringUtil;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;

public class ForgetPwdOneActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title; //页面标题

    @BindView(R.id.nextStep)
    TextView nextStep; //下一步

    @BindView(R.id.getCode)
    TextView getCode; //获取验证码

    @BindView(R.id.phone_et)
    EditText phone_et; //手机号

    @BindView(R.id.yzm_et)
    EditText yzm_et; //验证码

    /**
     * getCode and stepPage set these from the trimmed input, and checkCode reads both fields, so
     * they must be refreshed before each check.
     */
    private String phone = "";
    private String code = "";
    /**
     * Created once in start and reused for every countdown; onDestroy cancels it so no tick
     * touches the button after the screen is gone.
     */
    private TimeCount time;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_pwd_1;
    }

    @Override
    protected void start() {
        title.setText("重置密码");
        // 60000 ms in total with a 1000 ms interval gives a one-minute lockout whose label updates
        // about once a second.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
    }

    @OnClick(R.id.getCode)
    public void getCode() {
        phone = phone_et.getText().toString().trim();
        // The trimmed input must measure exactly 11 by StringUtil's length count; anything else,
        // including empty input, shows a toast and sends no request.
        if (StringUtil.getStringLengthIncludeChinese(phone) != 11) {
            Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
        } else {
            getCodeData(phone);
        }
    }

    private void getCodeData(String phone) {
        String url = "https://service.example/other/other/sendSms/verson-2.shtml";
        RequestParams params = new RequestParams(this);
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();

        params.addFormDataPart("telephone", phone);
        // checkCode sends the same tplNum value "5", so both requests carry matching parameters.
        params.addFormDataPart("tplNum", "5");
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject o) {
                super.onSuccess(o);
                // The countdown starts only after the server reports status "0"; any other status
                // leaves the button usable and shows the server's msg.
                if (o.getString("status").equals("0")) {
                    time.start();//开始计时
                } else {
                    Toast.makeText(ForgetPwdOneActivity.this, o.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    private void checkCode() {
        String url = "https://service.example/other/other/checkSmsCode/verson-2.shtml";
        RequestParams params = new RequestParams(this);
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();

        params.addFormDataPart("telephone", phone);
        params.addFormDataPart("tplNum", "5");
        params.addFormDataPart("code", code);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject o) {
                super.onSuccess(o);
                if (o.getString("status").equals("0")) {
                    Intent intent = new Intent(ForgetPwdOneActivity.this, ForgetPwdTwoActivity.class);
                    // The next screen receives the server's "data" string as its token, not the
                    // saved login token that this request sent.
                    intent.putExtra("token", o.getString("data"));
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                } else {
                    Toast.makeText(ForgetPwdOneActivity.this, o.getString("msg"), Toast.LENGTH_SHORT).show();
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
        phone = phone_et.getText().toString().trim();
        code = yzm_et.getText().toString().trim();
        // Only an empty code is rejected here; the phone field is re-read but not length-checked
        // on this path.
        if (code.equals("")) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            checkCode();
        }
    }

    @Subscribe
    public void onEventMainThread(ResetPwdEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the label, clickability, enabled state and blue background
            // are all restored.
            getCode.setText("获取验证码");
            getCode.setClickable(true);
            getCode.setEnabled(true);
            getCode.setBackgroundResource(R.drawable.blue_round_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            getCode.setClickable(false);
            // Integer division shows whole seconds, so 42700 ms remaining displays as 重新发送(42).
            getCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            getCode.setBackgroundResource(R.drawable.gray_round_bg);
        }
    }
}
