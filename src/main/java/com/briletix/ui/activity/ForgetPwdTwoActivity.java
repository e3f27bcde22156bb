/*
 * Runs the second step of a password reset. It receives the token and phone from the first step
 * and checks that the new password was typed twice the same way. It then posts phone, password and
 * token to the reset endpoint. On status "0" it shows the server's data as a toast, posts a
 * ResetPwdEvent so the first step closes, and finishes itself; on any other status it shows the
 * server's msg.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.os.Bundle;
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

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class ForgetPwdTwoActivity extends BaseActivity implements MyHttpCycleContext {
    /**
     * Returned by getHttpTaskKey and removed from HttpTaskHandler in onDestroy; the hashCode
     * suffix keeps it distinct for each instance.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + this.hashCode();
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pwd_1_tv)
    EditText pwd_1_tv;
    @BindView(R.id.pwd_2_tv)
    EditText pwd_2_tv;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Empty only until initEvents copies the extra; getStringExtra returns null when the extra is
     * absent, so a missing extra leaves null here rather than the empty default.
     */
    private String token = "";
    private String phone = "";
    /**
     * Set by setSubmit and read by resetPwd, so the request carries the password that just passed
     * validation.
     */
    private String pwd = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pwd_2);
        ButterKnife.bind(this);
        title.setText("重置密码");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        // The keys "token" and "phone" match what ForgetPwdOneActivity puts in the Intent after a
        // successful code check.
        token = getIntent().getStringExtra("token");
        phone = getIntent().getStringExtra("phone");
    }

    @OnClick(R.id.submit)
    public void setSubmit() {
        pwd = pwd_1_tv.getText().toString().trim();
        String pwd_again = pwd_2_tv.getText().toString().trim();
        // Checks run in order: empty new password, empty confirmation, then mismatch; only the
        // first one that fails shows a toast. Both values are trimmed first, so spaces at either
        // end are neither compared nor sent.
        if (pwd.equals("")) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (pwd_again.equals("")) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
        } else if (!pwd.equals(pwd_again)) {
            Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
        } else {
            resetPwd();
        }

    }

    private void resetPwd() {
        String url = "https://api.example/login/register/resetPwd/verson-2.shtml";
        RequestParams params = new RequestParams(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        params.addFormDataPart("telephone", phone);
        params.addFormDataPart("password", pwd);
        params.addFormDataPart("token", token);
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if(jsonObject.getString("status").equals("0")){
                    Toast.makeText(ForgetPwdTwoActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                    // ForgetPwdOneActivity finishes when it receives this event, so both steps
                    // close together.
                    EventBus.getDefault().post(new ResetPwdEvent());
                    finish();
                } else {
                    Toast.makeText(ForgetPwdTwoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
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
        MobclickAgent.onPageStart("ForgetPwdTwoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetPwdTwoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the tasks kept under this screen's key.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
