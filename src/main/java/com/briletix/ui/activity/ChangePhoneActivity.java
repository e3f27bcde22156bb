/*
 * Lets the user bind or change the account phone number through a chain of three requests driven
 * by two buttons. getCode checks the typed number, stores it in the phone field and posts a
 * send-SMS request; a "0" status starts the 60-second TimeCount, which locks that button. submit
 * then posts the entered code with the stored number to the check endpoint. Only a "0" status
 * there calls changePhone, which posts the number change and routes the user onward by pwd_status.
 * pwd_status is read once in initEvents and selects the title, the tplNum form value and the final
 * navigation.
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
import com.briletix.event.UserInfoChangedEvent;
import com.briletix.sdpc.R;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.StringUtil;
import com.briletix.utils.common.SharePreferenceUtils;
import com.briletix.utils.common.UIUtils;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneActivity extends BaseActivity implements MyHttpCycleContext {
    /**
     * Per-instance key returned by getHttpTaskKey; onDestroy passes it to
     * HttpTaskHandler.removeTask.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.yzm_et)
    EditText yzm_et;
    @BindView(R.id.submit)
    TextView submit;//提交按钮
    @BindView(R.id.getCode)
    TextView getCode;//获取验证码按钮
    @BindView(R.id.title)
    TextView title;

    private String pwd_status;//0-绑定手机   1-修改手机哈2-重置密码验证修改手机
    /**
     * Holds the number captured when the code was requested, not when it is submitted. Editing
     * phone_et after requesting a code does not change which number is checked or saved.
     */
    private String phone;
    private TimeCount time;//倒计时函数


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields are
        // already non-null while the base class's onCreate runs.
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initEvents() {
        // 60000 ms in total with a tick every 1000 ms; it is created once here and restarted by
        // each successful send.
        time = new TimeCount(60000, 1000);//设置倒计时总时长，每次递减时长

        // Only "0" gets the bind title; any other value, including "1" and "2", gets the change
        // title.
        pwd_status = getIntent().getStringExtra("pwd_status");
        if (pwd_status.equals("0")) {
            title.setText("绑定手机号");
        } else {
            title.setText("修改手机号");
        }
    }

    @OnClick(R.id.submit)
    public void submit() {
        String yzm = yzm_et.getText().toString().trim();
        // The code is trimmed first, so a field holding only spaces counts as empty.
        if (yzm.equals("")) {
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
        } else {
            // Passes the stored phone field rather than the current text of phone_et.
            checkCode(phone, yzm);
        }
    }

    @OnClick(R.id.getCode)
    public void getCode() {
        phone = phone_et.getText().toString().trim();
        // The helper's length of the trimmed text must be exactly 11; any other length shows the
        // 11-digit prompt and sends nothing.
        if (StringUtil.getStringLengthIncludeChinese(phone) != 11) {
            Toast.makeText(this,"请输入11位手机号",Toast.LENGTH_SHORT).show();
        } else {
            getCodeData(phone);
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getCodeData(String phone) {
        showDialog();
        String url = "https://service.example/other/other/sendSms/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(ChangePhoneActivity.this));
        RequestParams params = new RequestParams(ChangePhoneActivity.this);
        params.addFormDataPart("telephone", phone);
        // tplNum is 4 when pwd_status is "0" and 2 otherwise; checkCode picks it the same way, so
        // the check carries the same template value as the send.
        if (pwd_status.equals("0")) {
            params.addFormDataPart("tplNum", "4");
        } else {
            params.addFormDataPart("tplNum", "2");
        }
        // The token saved in shared preferences is added to each of the three requests on this
        // screen.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(ChangePhoneActivity.this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // A "0" status starts the countdown; any other status shows the server's msg and
                // leaves the button usable for another try.
                if (jsonObject.getString("status").equals("0")) {
                    time.start();
                } else {
                    Toast.makeText(ChangePhoneActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                // The dialog opened at the start is closed on both the success and failure paths.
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
     * 验证验证码是否正确
     *
     * @param phone
     * @param yzm
     */
    private void checkCode(final String phone, final String yzm) {
        // No progress dialog is shown for this check; the one opened by changePhone covers only
        // the final request.
        String url = "https://service.example/other/other/checkSmsCode/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(ChangePhoneActivity.this));
        RequestParams params = new RequestParams(ChangePhoneActivity.this);
        params.addFormDataPart("telephone", phone);
        params.addFormDataPart("code", yzm);
        if (pwd_status.equals("0")) {
            params.addFormDataPart("tplNum", "4");
        } else {
            params.addFormDataPart("tplNum", "2");
        }
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(ChangePhoneActivity.this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Only a "0" status moves on, passing the same number that was just checked.
                if (jsonObject.getString("status").equals("0")) {
                    changePhone(phone);
                } else {
                    Toast.makeText(ChangePhoneActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 修改手机号
     *
     * @param phone
     */
    private void changePhone(String phone) {
        showDialog();
        String url = "https://service.example/student/user/changeInfo/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(ChangePhoneActivity.this));
        RequestParams params = new RequestParams(ChangePhoneActivity.this);
        // changeInfoType selects what the shared changeInfo endpoint updates; ChangePwdTwoActivity
        // posts to the same URL with "pwd".
        params.addFormDataPart("changeInfoType", "tel");
        params.addFormDataPart("tel", phone);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(ChangePhoneActivity.this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    // Statuses "0" and "2" both open ChangePwdTwoActivity without an oldPwd extra,
                    // so its oldPwd stays empty. "1" just closes with the back animation. Any
                    // other value stays on this screen.
                    if (pwd_status.equals("0")) {
                        Intent intent = new Intent(ChangePhoneActivity.this, ChangePwdTwoActivity.class);
                        UIUtils.startActivity(intent);
                        finish();
                    } else if (pwd_status.equals("1")) {
                        finish();
                        ChangePhoneActivity.this.overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                    } else if (pwd_status.equals("2")) {
                        Intent intent = new Intent(ChangePhoneActivity.this, ChangePwdTwoActivity.class);
                        UIUtils.startActivity(intent);
                        finish();
                    }

                    // Posted for every successful change, whichever pwd_status branch ran above.
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                } else {
                    Toast.makeText(ChangePhoneActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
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
     * 定时器函数
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔   60000  1000
        }

        /**
         * Restores the button text, clickability, enabled state and blue background when the
         * countdown ends.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            getCode.setText("获取验证码");
            getCode.setClickable(true);
            getCode.setEnabled(true);
            getCode.setBackgroundResource(R.drawable.blue_round_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is reapplied on every tick, so the button stays locked for the whole
            // countdown.
            getCode.setClickable(false);
            // Shows whole seconds by integer division; for example, 45200 ms left shows 重新发送(45).
            getCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            getCode.setBackgroundResource(R.drawable.gray_round_bg);
        }
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return ChangePhoneActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored identity "1" uses the plain page name and any other value uses the _Patriarch
        // name; onPause runs the same test, so each page start has a matching end.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("ChangePhoneActivity");
        } else {
            MobclickAgent.onPageStart("ChangePhoneActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("ChangePhoneActivity");
        } else {
            MobclickAgent.onPageEnd("ChangePhoneActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating getCode after the screen is destroyed.
        time.cancel();
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
