/*
 * Binds a phone number for the first time or replaces the bound one in three server steps: send an
 * SMS code, check it, then change the account's tel field. The pwd_status extra, read in start,
 * chooses the title, the SMS template number and where the page goes after a success. The phone
 * number is captured when the code is requested and reused by the later steps. After each
 * successful send, a 60-second TimeCount locks the get-code button.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.event.UserInfoChangedEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.StringUtil;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：绑定或修改手机号
 */
public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.yzm_et)
    EditText yzm_et;
    @BindView(R.id.getCode)
    TextView getCode;
    /**
     * Countdown for the get-code button; it starts only after the server confirms a send and is
     * cancelled in onDestroy.
     */
    private TimeCount time;
    private String pwd_status;
    /**
     * Number saved at the last valid get-code press; checkCode and changePhone use it rather than
     * the field's current text.
     */
    private String phone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void start() {
        time = new TimeCount(60000, 1000);
        // "0" means first binding; any other value, including "1" and "2", means changing the
        // bound number.
        pwd_status = getIntent().getStringExtra("pwd_status");
        /*
        * 为0是首次绑定手机号，其他为修改手机号*/
        if (pwd_status.equals("0")) {
            title.setText("绑定手机号");
        } else {
            title.setText("修改手机号");
        }

    }

    @OnClick({R.id.submit, R.id.getCode})
    void click(View v) {
        switch (v.getId()) {
            case R.id.submit:
                String yanzhengma = yzm_et.getText().toString().trim();
                if (yanzhengma.equals("")) {
                    Toast.makeText(ChangePhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // The code is checked against the saved phone, so editing the field after
                    // requesting a code does not change which number is verified.
                    checkCode(phone, yanzhengma);
                }

                break;
            case R.id.getCode://验证手机号并发送验证码
                phone = phone_et.getText().toString().trim();
                // Input must measure exactly 11 by StringUtil.getStringLengthIncludeChinese before
                // any request is made.
                if (StringUtil.getStringLengthIncludeChinese(phone) != 11) {
                    Toast.makeText(ChangePhoneActivity.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                } else {
                    getCodeData(phone);
                }
                break;
        }
    }

    private void getCodeData(String phone) {
        showLoadDialog();
        String apiUrl = "https://service.example/other/other/sendSms/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("telephone", phone);
        // Template "4" is used for first binding and "2" for a change.
        if (pwd_status.equals("0")) {//首次绑定手机号
            params.addFormDataPart("tplNum", "4");
        } else {//修改手机号
            params.addFormDataPart("tplNum", "2");
        }
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(apiUrl, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    // The countdown starts only when the send succeeds, so a rejected request
                    // leaves the button usable.
                    time.start();
                } else {
                    Toast.makeText(ChangePhoneActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

    //计时时间为60000, 间隔1000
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
            // Integer division floors the seconds: 45300 ms left shows "重新发送(45)".
            getCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            getCode.setBackgroundResource(R.drawable.gray_round_bg);

        }
    }

    /**
     * No load dialog is shown here; changePhone shows its own once the code passes.
     */
    private void checkCode(final String phone, String yanzhengma) {
        String apiUrl = "https://service.example/other/other/checkSmsCode/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("telephone", phone);
        params.addFormDataPart("code", yanzhengma);
        // Both branches send template "2".
        if (pwd_status.equals("0")) {//首次绑定手机号
            params.addFormDataPart("tplNum", "2");
        } else {//修改手机号
            params.addFormDataPart("tplNum", "2");
        }
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(apiUrl, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" means the code matched; any other status shows the server's msg and
                // stops the flow.
                if (jsonObject.getString("status").equals("0")) {
                    //验证码校验通过后修改手机号
                    changePhone(phone);

                } else {
                    Toast.makeText(ChangePhoneActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    private void changePhone(String phone) {
        showLoadDialog();
        String apiUrl = "https://service.example/student/user/changeInfo/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        // changeInfoType "tel" names the form field that carries the new number.
        params.addFormDataPart("changeInfoType", "tel");
        params.addFormDataPart("tel", phone);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(apiUrl, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    // After a successful change, "0" and "2" continue to ChangePwdTwoActivity, "1"
                    // just closes with the back animation, and any other value leaves the page
                    // open; the UserInfoChangedEvent is posted in every success case.
                    if (pwd_status.equals("0")) {//首次绑定手机号
                        Intent intent = new Intent(ChangePhoneActivity.this, ChangePwdTwoActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (pwd_status.equals("1")) {//修改手机号
                        finish();
                        overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);

                    } else if (pwd_status.equals("2")) {
                        Intent intent = new Intent(ChangePhoneActivity.this, ChangePwdTwoActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                } else {
                    Toast.makeText(ChangePhoneActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
    @Override
    protected void onResume() {
        super.onResume();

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
        // Cancelling stops pending ticks from updating getCode after the activity is gone.
        time.cancel();
    }
}
