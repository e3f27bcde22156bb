/*
 * Invisible activity that the WeChat SDK opens with login results. handle passes each incoming
 * Intent to the app's shared WeChat API, which calls onReq or onResp. A successful auth response
 * starts two chained HTTP calls: the code is exchanged for access_token and openid, then those
 * fetch the user info that holds unionid. A WXLoginEvent goes out on the default EventBus only
 * when all three values arrive; each branch ends in finish, and failures also show a toast.
 */
package com.briletix.sdpc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.base.App;
import com.briletix.sdpc.event.WXLoginEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调界面：授权登录成功后用 code 换 access_token 和 openid，再取用户信息里的 unionid，
 * 以 WXLoginEvent 交给登录界面，然后关闭。没有界面。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, HttpCycleContext {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent matching the newest Intent when the activity is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // A false return means the Intent was not a WeChat callback, so no onResp will follow and
        // the activity closes at once.
        if (!App.getApp().getWxApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth response with ERR_OK carries a usable code, and the type check is what
        // makes the cast to SendAuth.Resp valid.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getAccessToken(((SendAuth.Resp) resp).code);
        } else {
            // 用户取消或拒绝授权
            finish();
        }
    }

    private void getAccessToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
        // RequestParams takes this as the HttpCycleContext, tying the request to getHttpTaskKey.
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appid", APP_ID);
        params.addFormDataPart("secret", APP_SECRET);
        params.addFormDataPart("code", code);
        params.addFormDataPart("grant_type", "authorization_code");
        HttpRequest.get(url, params, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // getString returns null for an absent key, so a reply without openid or
                // access_token, such as an error body, ends in loginFailed.
                String openid = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                if (openid == null || accessToken == null) {
                    loginFailed();
                } else {
                    getUserInfo(openid, accessToken);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                loginFailed();
            }
        });
    }

    private void getUserInfo(final String openid, final String accessToken) {
        String url = "https://api.weixin.qq.com/sns/userinfo";
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("access_token", accessToken);
        params.addFormDataPart("openid", openid);
        HttpRequest.get(url, params, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                String unionid = jsonObject.getString("unionid");
                // unionid is required for the event; a reply without it counts as a failed login.
                if (unionid == null) {
                    loginFailed();
                    return;
                }
                // The event is posted before finish; openid, token and unionid are passed on and
                // not stored here.
                EventBus.getDefault().post(new WXLoginEvent(openid, accessToken, unionid));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                loginFailed();
            }
        });
    }

    private void loginFailed() {
        Toast.makeText(this, "微信登录失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public String getHttpTaskKey() {
        // hashCode makes the key differ per activity instance, so the HTTP library can group this
        // screen's requests.
        return "HttpTaskKey_" + hashCode();
    }
}
