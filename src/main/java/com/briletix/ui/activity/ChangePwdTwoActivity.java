/*
 * Checks two new-password fields and posts the new password with oldPwd to the changeInfo
 * endpoint. oldPwd comes from the launching intent, as ChangePwdOneActivity sends it, and stays
 * empty when the extra is absent, as when ChangePhoneActivity opens this screen. A "0" status
 * posts UserInfoChangedEvent and ChangePwdEvent, which closes ChangePwdOneActivity, and then
 * finishes this screen. Other statuses show the server message.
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
import com.briletix.event.ChangePwdEvent;
import com.briletix.event.UserInfoChangedEvent;
import com.briletix.sdpc.R;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class ChangePwdTwoActivity extends BaseActivity implements MyHttpCycleContext {
    /**
     * onDestroy removes the tasks held in HttpTaskHandler under this per-instance key.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    @BindView(R.id.newPwd_et)
    EditText newPwd_et;
    @BindView(R.id.newPwdAgain_et)
    EditText newPwdAgain_et;
    @BindView(R.id.submit)
    TextView submit;//提交按钮
    @BindView(R.id.title)
    TextView title;
    /**
     * Starts empty, so the request always sends a string even when no old password was passed in.
     */
    private String oldPwd = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_pwd_2);
        ButterKnife.bind(this);
        title.setText("修改密码");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        // The field is overwritten only when the extra exists, which keeps it non-null.
        if (getIntent().getStringExtra("oldPwd") != null) {
            oldPwd = getIntent().getStringExtra("oldPwd");
        }

    }

    @OnClick(R.id.submit)
    public void submit() {
        String newPwd = newPwd_et.getText().toString().trim();
        String newPwdAgain = newPwdAgain_et.getText().toString().trim();
        // Checks run in order (empty new password, empty repeat, mismatch), and only the first
        // failure is shown. Both values are trimmed, so "abc " and "abc" count as equal.
        if (newPwd.equals("")) {
            Toast.makeText(this,"请输入新密码",Toast.LENGTH_SHORT).show();
        } else if (newPwdAgain.equals("")) {
            Toast.makeText(this,"请再次输入新密码",Toast.LENGTH_SHORT).show();
        } else if (!newPwd.equals(newPwdAgain)) {
            Toast.makeText(this,"两次密码不一致",Toast.LENGTH_SHORT).show();
        } else {
            changePwd(newPwd);
        }
    }

    /**
     * 修改密码
     *
     * @param newPwd
     */
    private void changePwd(String newPwd) {
        showDialog();
        String url = "https://service.example/student/user/changeInfo/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(ChangePwdTwoActivity.this));
        RequestParams params = new RequestParams(ChangePwdTwoActivity.this);
        // Same endpoint as the phone change; the "pwd" type makes it use the oldPwd and pwd
        // fields.
        params.addFormDataPart("changeInfoType", "pwd");
        params.addFormDataPart("oldPwd", oldPwd);
        params.addFormDataPart("pwd", newPwd);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(ChangePwdTwoActivity.this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    Toast.makeText(ChangePwdTwoActivity.this,"密码修改成功",Toast.LENGTH_SHORT).show();

                    // Both events are posted before finish, so ChangePwdOneActivity closes along
                    // with this screen.
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                    EventBus.getDefault().post(new ChangePwdEvent());
                    finish();
                    ChangePwdTwoActivity.this.overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                } else {
                    Toast.makeText(ChangePwdTwoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                // The dialog is closed on both success and failure paths.
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
            }
        });
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return ChangePwdTwoActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The identity check mirrors onPause, so each page start has a matching end.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("ChangePwdTwoActivity");
        } else {
            MobclickAgent.onPageStart("ChangePwdTwoActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("ChangePwdTwoActivity");
        } else {
            MobclickAgent.onPageEnd("ChangePwdTwoActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // There is no countdown here, so only the HTTP tasks need removing.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
