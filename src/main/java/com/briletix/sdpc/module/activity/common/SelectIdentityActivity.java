/*
 * Last step of sign-up. Reads phone, password and token from the Intent in start(), then, once the
 * student or parent choice is tapped, posts the registration form. On status "0" it records the
 * chosen identity and returns to the login page with the pages above it closed; any other status
 * toasts the server's msg. The loading dialog is shown before the post and closed on both the
 * success and the failure callbacks.
 */
package com.briletix.sdpc.module.activity.common;

import android.content.Intent;
import android.widget.Toast;

import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.Constants;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.other.LoginActivity;

import okhttp3.OkHttpClient;

/**
 * 注册最后一步：选择身份（学生 / 家长）后提交注册，成功后回到登录页用新账号登录
 */
public class SelectIdentityActivity extends BaseActivity {

    /**
     * These defaults apply only until start() replaces them with Intent extras, which are null
     * when the extra is absent.
     */
    private String phone = "";
    private String password = "";
    private String token = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_identity;
    }

    @Override
    protected void start() {
        // The earlier sign-up page is expected to put these three extras in the Intent.
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        token = getIntent().getStringExtra("token");
    }

    @OnClick(R.id.ll_student)
    public void chooseStudent() {
        register(Constants.LoginType.STUDENT);
    }

    @OnClick(R.id.ll_patriarch)
    public void choosePatriarch() {
        register(Constants.LoginType.PATRIARCH);
    }

    /**
     * 注册
     *
     * @param type 身份 1学生 2家长
     */
    private void register(final int type) {
        // Closed again in both onSuccess and onFailure below.
        showLoadDialog();
        // Posted through okhttpfinal directly rather than Api, so there is no automatic token, no
        // envelope unwrapping and no default toast; the token sent is the one from the Intent.
        String url = "https://app.api.sample-service.example/login/register/register/verson-2.shtml";
        // The shared builder brings the shared cookie jar, so cookies set by earlier requests to
        // this host are sent along.
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("telephone", phone);
        params.addFormDataPart("password", password);
        // The identity constant chosen by the tapped item.
        params.addFormDataPart("type", type);
        params.addFormDataPart("token", token);
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                cancelLoadDialog();
                // Only the status "0" counts as success; every other status shows msg.
                if (jsonObject.getString("status").equals("0")) {
                    Toast.makeText(SelectIdentityActivity.this, "注册成功，请登录", Toast.LENGTH_SHORT).show();
                    //登录页按所选身份登录
                    Global.user.setIdentity(type);
                    //回到登录页，关闭注册流程中的页面
                    Intent intent = new Intent(SelectIdentityActivity.this, LoginActivity.class);
                    // If LoginActivity is already in the back stack, the pages above it are
                    // finished and, with SINGLE_TOP, the existing one is reused; otherwise a new
                    // one is started.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(SelectIdentityActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // No toast on a network failure; only the dialog is closed.
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
            }
        });
    }
}
