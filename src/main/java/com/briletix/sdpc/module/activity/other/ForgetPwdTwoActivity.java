/*
 * Runs the second step of a password reset. It takes the token and phone passed by step one and
 * checks that the new password was entered twice, identically. It then posts the password, phone
 * and token to the resetPwd endpoint, whose success handler closes both steps.
 */
package com.briletix.sdpc.module.activity.other;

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

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class ForgetPwdTwoActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title; //页面标题

    @BindView(R.id.pwd_1_tv)
    EditText pwd_1_tv; //新密码

    @BindView(R.id.pwd_2_tv)
    EditText pwd_2_tv; //确认密码

    @BindView(R.id.submit)
    TextView submit; //提交

    /**
     * token is the value checkCode received from the server in step one, not the saved login
     * token.
     */
    private String token = "";
    private String phone = "";
    private String pwd = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_pwd_2;
    }

    @Override
    protected void start() {
        title.setText("重置密码");
        // Both extras come from ForgetPwdOneActivity; if either is absent, getStringExtra returns
        // null and that null replaces the empty default.
        token = getIntent().getStringExtra("token");
        phone = getIntent().getStringExtra("phone");
    }

    @OnClick(R.id.submit)
    public void setSubmit() {
        // Both entries are trimmed before comparison, so "abc " and "abc" count as equal, and
        // "abc" is what gets sent.
        pwd = pwd_1_tv.getText().toString().trim();
        String pwd_again = pwd_2_tv.getText().toString().trim();
        // Checks run in this order: empty new password, empty confirmation, mismatch; only the
        // first one that fails shows its toast.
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
        String url = "https://service.example/login/register/resetPwd/verson-2.shtml";
        RequestParams params = new RequestParams(this);
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();

        params.addFormDataPart("telephone", phone);
        params.addFormDataPart("password", pwd);
        params.addFormDataPart("token", token);

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject o) {
                super.onSuccess(o);
                // On success the server's "data" text is shown, the event closes step one, and
                // then this screen finishes. A non-zero status shows the server's text and stays.
                if (o.getString("status").equals("0")) {
                    Toast.makeText(ForgetPwdTwoActivity.this, o.getString("data"), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new ResetPwdEvent());
                    finish();
                } else {
                    Toast.makeText(ForgetPwdTwoActivity.this, o.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }
}
