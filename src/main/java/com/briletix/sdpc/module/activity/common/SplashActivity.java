/*
 * Routes the user after a fixed splash delay, either to the guide, to identity selection, or
 * through a token login to the right home screen. start() sets up the window and analytics, opens
 * the "sdcp" preferences and calls initView(), which starts a 4-second animation on the splash
 * view. When that animation ends, the stored first-start flag, token and identity pick the next
 * screen. A non-empty token is checked first: identity "3" goes to teacherLogin(), and any other
 * identity goes to login(). Every branch, including network failures, ends by starting another
 * activity and calling finish(), so the splash screen never stays on the back stack.
 */
package com.briletix.sdpc.module.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.GradeEntity;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.module.activity.other.GuideActivity;
import com.briletix.sdpc.module.activity.patriarch.PatriarchHomeActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.module.activity.teacher.logininfo.TeacherActivity;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class SplashActivity extends BaseActivity {
    /**
     * View the timing animation runs on; it is assigned in initView() before checkInternet()
     * starts the animation.
     */
    LinearLayout splash_bg;

    /**
     * The "sdcp" private preferences file, opened in start() before initView(), so it is ready
     * when onAnimationEnd reads the "firststart" flag.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected int getLayoutResId() {
        return R.layout.splash_layout;
    }

    @Override
    protected void start() {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so on older devices the window
        // keeps its default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        // Must be assigned before initView(), because the animation listener dereferences it when
        // the delay ends.
        preferences = this.getSharedPreferences("sdcp", Context.MODE_PRIVATE);
        MobclickAgent.enableEncrypt(true);
        initView();
    }

    private void initView() {
        splash_bg = (LinearLayout) findViewById(R.id.splash_bg);
        //启动页面
        checkInternet();
    }

    /**
     * 启动页动画结束后根据登录状态跳转
     */
    private void checkInternet() {
        // Alpha goes from 1.0 to 1.0, so nothing changes on screen; the animation only acts as a
        // 4000 ms timer whose end triggers the routing below.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(4000);
        splash_bg.startAnimation(alphaAnimation);
        alphaAnimation.start();
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The default of true makes a fresh install, where the key is absent, open the
                // guide. The flag is committed as false before leaving, so every later launch
                // skips this branch.
                if (preferences.getBoolean("firststart", true)) {
                    editor = preferences.edit();
                    editor.putBoolean("firststart", false);
                    editor.commit();
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    String identify = SharePreferenceUtils.getSharePreference(SplashActivity.this, "identity");
                    String token = SharePreferenceUtils.getSharePreference(SplashActivity.this, "token");
                    // The stored token is copied into Global.user even when it is empty, before
                    // any check.
                    Global.user.setToken(token);
                    // The identity is parsed only when both the token and the identity are
                    // non-empty; Integer.parseInt throws NumberFormatException on a non-numeric
                    // value.
                    if (!token.equals("") &&
                            identify != null && !identify.equals("")) {
                        Global.user.setIdentity(Integer.parseInt(identify));
                    }
                    // With an empty token no request is made and the user goes straight to
                    // SelectIdentityV5Activity.
                    if (!token.equals("")) {
                        if (identify.equals("3")) {
                            teacherLogin(token);
                        } else {
                            login(token);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, SelectIdentityV5Activity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 获取用户登录信息
     *
     * @param token 用户登录密钥
     */
    private void login(String token) {
        // Posts the stored token as a form field, with "login" set to "token" to choose
        // token-based login.
        String url = "https://app.api.example/login/login/login/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", token);
        params.addFormDataPart("login", "token");//登陆方式（token：使用token 登陆 ）
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" is success. The userId, identity, bindSchoolNum and token from "data"
                // are written to the "user" preferences file before navigation, so the next screen
                // can read them.
                if (jsonObject.getString("status").equals("0")) {
                    SharedPreferences mySharedPreferences = getSharedPreferences("user",
                            Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putString("userId", jsonObject.getJSONObject("data").getString("userId"));
                    editor.putString("identity", jsonObject.getJSONObject("data").getString("identity"));
                    editor.putString("bindSchoolNum", jsonObject.getJSONObject("data").getString("bindSchoolNum"));
                    editor.putString("token", jsonObject.getJSONObject("data").getString("token"));
                    editor.commit();
                    // Identity "1" opens MainActivity; every other identity returned here opens
                    // PatriarchHomeActivity.
                    if (jsonObject.getJSONObject("data").getString("identity").equals("1")) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, PatriarchHomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // A non-zero status drops the saved session path and sends the user to
                    // identity selection.
                    Intent intent = new Intent(SplashActivity.this, SelectIdentityV5Activity.class);
                    startActivity(intent);
                    finish();
                }
            }

            // A network or parse failure also falls back to identity selection, so startup never
            // stalls on the splash screen.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Intent intent = new Intent(SplashActivity.this, SelectIdentityV5Activity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 教师信息
     *
     * @param token 用户密钥
     */
    private void teacherLogin(String token) {
        String url = "https://app.api.example/teacher/index/login";
        // Sends loginType "3" with the stored token to the teacher login endpoint.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("loginType", "3");
        params.put("token", token);
        Api.getApi().post(url, this, params, new RequestHandler<JsonObject>(JsonObject.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonObject result) {
                String accountType = result.get("account_type").getAsString();

                // If "account_type" is null the account type becomes 0; otherwise the string is
                // parsed, for example "1" becomes 1.
                Global.user.setAccountType(accountType != null ? Integer.parseInt(accountType) : 0);

                SharedPreferences mySharedPreferences = getSharedPreferences("user",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                // The token returned by the server replaces the stored one, both in the "user"
                // preferences and in Global.user.
                String token = result.get("token").getAsString();
                String avatar = result.get("image_url").getAsString();
                editor.putString("accountType", accountType);
                editor.putString("identity", "3");
                editor.putString("token", token);
                editor.putString("image_url", avatar);

                Global.user.setToken(token);
                Global.user.setAvatar(avatar);
                editor.commit();

                Intent intent = new Intent(activity, TeacherActivity.class);
                intent.putExtra("account_type", accountType);
                // For account type "1", each entry of "greadList" becomes an unchecked
                // GradeEntity. Its id is the raw string, and its label comes from
                // FormatUtils.formatGrade. For example, a two-element array yields a two-element
                // list, which is passed as a Serializable extra.
                if (accountType.equals("1")) {
                    if (result.get("greadList").getAsJsonArray() != null) {
                        JsonArray list = result.get("greadList").getAsJsonArray();
                        List<GradeEntity> greadList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            GradeEntity entity = new GradeEntity();
                            entity.setId(list.get(i).getAsString());
                            entity.setIs_checked(false);
                            entity.setValue(FormatUtils.formatGrade(list.get(i).getAsString()));
                            greadList.add(entity);
                        }
                        intent.putExtra("greadList", (Serializable) greadList);
                    }
                } else {
                    // Other account types get a single grade, class and subject instead. "class"
                    // falls back to an empty string when absent, but "gread" and "subject" are
                    // read without a null check.
                    intent.putExtra("gread", result.get("gread").getAsString());
                    intent.putExtra("class_number", result.get("class") != null ? result.get("class").getAsString() : "");
                    intent.putExtra("subject", result.get("subject").getAsString());
                }
                // The teacher's name is attached for every account type before TeacherActivity
                // starts.
                intent.putExtra("true_name", result.get("name").getAsString());
                startActivity(intent);
                finish();
            }

            @Override
            public void onCompleted() {

            }

            // Any failed teacher login sends the user to identity selection, as login() does.
            @Override
            public void onFailed(int code, String msg, String url) {
                Intent intent = new Intent(SplashActivity.this, SelectIdentityV5Activity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
