// Stand-in for com.tencent.tauth.Tencent (QQ connect SDK): no QQ app or host is reached. login
// answers, on the main thread, with the QQ account that the system properties sdpc.qq.openid and
// sdpc.qq.token name (a JSON object with ret, msg, openid, access_token and expires_in), or with
// an error when no sdpc.qq.openid is set, as on a device without QQ.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    /** How long a login answered here stays valid, in seconds. */
    private static final String EXPIRES_IN = "7776000";

    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final String id = System.getProperty("sdpc.qq.openid");
        final String token = System.getProperty("sdpc.qq.token", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (id == null || id.isEmpty()) {
                    listener.onError(new UiError(-1, "QQ is not installed", null));
                    return;
                }
                JSONObject answer = new JSONObject();
                try {
                    answer.put("ret", 0);
                    answer.put("msg", "");
                    answer.put("openid", id);
                    answer.put("access_token", token);
                    answer.put("expires_in", EXPIRES_IN);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                    return;
                }
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    /** login answers the listener itself, so no QQ result ever comes back through an activity. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        this.expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    public boolean isSessionValid() {
        return openId != null && accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }
}
