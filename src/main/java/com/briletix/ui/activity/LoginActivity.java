/*
 * Signs a user in with phone plus password, phone plus SMS code, QQ, or WeChat, and sends them to
 * a home screen chosen by the identity value the server returns. Button clicks, the QQ listener
 * and a WXLoginEvent each end in one of three form POSTs: login_pwd, login_code or login_qq. On
 * status "0", each of these stores userId, identity, bindSchoolNum and token in the "user"
 * preferences before navigating. The SMS button starts a 60-second TimeCount that keeps it
 * unclickable until the time runs out. initEvents sets up EventBus, the timer and the QQ SDK, and
 * onDestroy tears them down together with pending HTTP tasks.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.briletix.event.WXLoginEvent;
import com.briletix.sdpc.MainActivity;
import com.briletix.sdpc.MyApplication;
import com.briletix.sdpc.R;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.StringUtil;
import com.briletix.utils.common.UIUtils;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 用户登录页面
 */
public class LoginActivity extends BaseActivity implements MyHttpCycleContext ,View.OnClickListener {
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.forget_pwd_btn)
    TextView forget_pwd_btn;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.pwd_ll)
    LinearLayout pwd_ll;
    @BindView(R.id.yzm_ll)
    LinearLayout yzm_ll;
    @BindView(R.id.yzm_et)
    EditText yzm_et;
    @BindView(R.id.getCode)
    TextView getCode;
    @BindView(R.id.wx_ll)
    LinearLayout wx_ll;
    @BindView(R.id.qq_ll)
    LinearLayout qq_ll;

    /**
     * A key made of a prefix plus this instance's hash code. getHttpTaskKey hands it to the HTTP
     * library, and onDestroy passes the same key to HttpTaskHandler.removeTask.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    /**
     * Built in initEvents and cancelled in onDestroy. getCodeData starts it only after the server
     * accepts the SMS request.
     */
    private TimeCount time;
    /**
     * In login(), 0 selects password login and 1 selects code login. Any other value makes login()
     * do nothing after the phone check.
     */
    private int login_way_flag = 0;//登录方式

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields are
        // already filled while the base class's onCreate runs.
        setContentView(R.layout.activity_pwd_login);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * EventBus registration here pairs with unregister in onDestroy. Until this runs, no
     * WXLoginEvent is delivered and the QQ and WeChat rows have no click listener.
     */
    @Override
    protected void initEvents() {
        //注册EventBus
        EventBus.getDefault().register(this);
        //关闭滑动返回
        getSwipeBackLayout().setEnableGesture(false);
        // 60000 ms in total with a tick every 1000 ms gives the 60-second resend countdown. It is
        // only built here; getCodeData starts it.
        time = new TimeCount(60000, 1000);

        // The two social-login rows are routed through onClick below rather than through @OnClick
        // methods.
        qq_ll.setOnClickListener(this);
        wx_ll.setOnClickListener(this);

        // Creates mTencent and loginListener, which onClick and onActivityResult both depend on.
        initTencent();
    }


    /**
     * The QQ SDK instance. Its session state decides in onClick whether a login starts, and
     * onDestroy logs it out.
     */
    Tencent mTencent;//qq登录
    private String scope;

    private void initTencent() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        scope = "all";

        // Receives the QQ authorization result both when it is passed to mTencent.login and when
        // onActivityResult hands returned data to Tencent.handleResultData.
        loginListener = new IUiListener() {

            @Override
            public void onError(UiError arg0) {
                Log.d("aaaaaa", "error--------" + arg0.errorDetail);
            }

            @Override
            public void onComplete(Object value) {
                System.out.println("有数据返回..");
                if (value == null) {
                    System.out.println("有数据返回1..");
                } else {
                    try {
                        // The result is cast to an org.json JSONObject. The keys msg, openid,
                        // access_token and expires_in must all be present; otherwise getString
                        // throws and the catch below ends the flow without contacting the app
                        // server.
                        JSONObject jo = (JSONObject) value;
                        String msg = jo.getString("msg");
                        System.out.println("msg=" + msg);
                        String openID = jo.getString("openid");
                        String accessToken = jo.getString("access_token");
                        String expires = jo.getString("expires_in");
                        // Puts the returned credentials on the SDK instance before the app's own
                        // login request is sent.
                        mTencent.setOpenId(openID);
                        mTencent.setAccessToken(accessToken, expires);

                        // QQ sign-in sends only the openid. The access token and unionId arguments
                        // are empty because login_qq uses them only when the type is "wx".
                        login_qq(openID, "qq", "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancel() {
                Log.d("aaaaaa", "cancel--------");
            }
        };
    }

    @Override
    protected void onActivityResult(final  int requestCode, final int resultCode, final     Intent data) {
        Log.d("aaaa", "onActivityResult---------");


        // Only request code 11101 is handled. Within it, result code -1 passes the data to
        // Tencent.handleResultData, which reports to loginListener.
        if (requestCode == 11101) {
            if (resultCode == -1) {
                // 登录成功
                Tencent.handleResultData(data, loginListener);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Built in initTencent, so it is null until initEvents has run.
     */
    private IUiListener loginListener;


    @OnClick(R.id.forget_pwd_btn)
    public void forgetPwd() {
        // Starts ForgetPwdOneActivity without finishing this activity.
        Intent intent = new Intent(LoginActivity.this, ForgetPwdOneActivity.class);
        UIUtils.startActivity(intent);
    }

    @OnClick(R.id.register)
    public void register() {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        UIUtils.startActivity(intent);
    }

    @OnClick(R.id.login)
    public void login() {
        // The phone must measure exactly 11 by StringUtil.getStringLengthIncludeChinese. Input of
        // any other measured length only shows the toast and sends nothing.
        String phone = phone_et.getText().toString().trim();

        if (StringUtil.getStringLengthIncludeChinese(phone) != 11) {
            Toast.makeText(LoginActivity.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
        } else {
            if (login_way_flag == 0) {//密码登录
                String pwd = pwd_et.getText().toString().trim();
                // The trimmed password goes straight to login_pwd. Any rejection comes back as the
                // server's msg in a toast.
                login_pwd(phone, pwd);
            } else if (login_way_flag == 1) {//验证码登录
                String code = yzm_et.getText().toString().trim();
                // An empty code is rejected locally; for example, "  " trims to "" and shows the
                // toast.
                if (code.equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    login_code(phone, code);
                }
            }
        }
    }

    @OnClick(R.id.getCode)
    public void getCode() {
        String phone = phone_et.getText().toString().trim();
        // The same 11-length check as in login(), so the SMS request is sent only for a number of
        // that length.
        if (StringUtil.getStringLengthIncludeChinese(phone) != 11) {
            Toast.makeText(LoginActivity.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
        } else {
            getCodeData(phone);
        }
    }

    /*获取验证码*/
    private void getCodeData(String phone) {
        // The dialog shown here is closed in both callbacks: on success after the status check,
        // and on failure.
        showDialog();
        String url = "https://app.api.quizapp.example/other/other/sendSms/verson-2.shtml";
        RequestParams params = new RequestParams(this);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each request builds its own OkHttpClient.Builder with a CookiesManager cookie jar. All
        // three login requests use the same setup.
        builder.cookieJar(new CookiesManager(this));

        params.addFormDataPart("telephone", phone);
        params.addFormDataPart("tplNum", "3");
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Status "0" starts the countdown. Any other status shows the server's msg and
                // leaves the button usable.
                if (jsonObject.getString("status").equals("0")) {
                    //发送验证码倒计时
                    time.start();
                } else {
                    Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

    /*第三方登录*/
    private void login_qq(String openId, String login_type, String access_token, String unionId) {
        // Shared by QQ and WeChat. login_type is posted as "login" and decides both whether
        // unionId is sent and what SelectIdentityActivity receives. No loading dialog is shown for
        // this request.
        String url = "https://app.api.quizapp.example/login/login/login/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("openId", openId);
        params.addFormDataPart("login", login_type);
        if (login_type.equals("wx")) {
            params.addFormDataPart("unionId", unionId);
        }
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.getString("status"));
                // On status "0", the four data fields are written with commit, which completes the
                // write before the next screen starts and reads them.
                if (jsonObject.getString("status").equals("0")) {
                    SharedPreferences mySharedPreferences = getSharedPreferences(
                            "user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putString("userId", jsonObject.getJSONObject("data").getString("userId"));
                    editor.putString("identity", jsonObject.getJSONObject("data").getString("identity"));
                    editor.putString("bindSchoolNum", jsonObject.getJSONObject("data").getString("bindSchoolNum"));
                    editor.putString("token", jsonObject.getJSONObject("data").getString("token"));
                    editor.commit();
                    // Identity "1" opens MainActivity with the slide animation. Any other identity
                    // opens PatriarchHomeActivity with NEW_TASK and CLEAR_TASK, which empties the
                    // task so Back cannot return to this screen.
                    if (jsonObject.getJSONObject("data").getString("identity").equals("1")) {//老师
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                        finish();
                    } else {//家长
                        Intent intent = new Intent(LoginActivity.this, PatriarchHomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        UIUtils.startActivity(intent);
                        finish();
                    }
                } else if (jsonObject.getString("status").equals("1")) {
                    Intent intent = new Intent(LoginActivity.this, SelectIdentityActivity.class);
                    intent.putExtra("openId", openId);
                    if (login_type.equals("qq")) {
                        intent.putExtra("pageType", 2);
                    } else if (login_type.equals("wx")) {
                        intent.putExtra("access_token", access_token);
                        intent.putExtra("unionId", unionId);
                        intent.putExtra("pageType", 3);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                } else {
                    Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failures are only logged; no toast appears for this request.
                Log.d("aaaaaa", "--------" + msg);
                super.onFailure(errorCode, msg);

            }
        });
    }

    /*密码登录*/
    private void login_pwd(String phone, String pwd) {
        // Posts the phone, the password and login mode "pwd" to the same endpoint as the other
        // logins. The response is handled like login_qq's, except that there is no status "1"
        // branch and the dialog is closed afterwards.
        showDialog();
        String url = "https://app.api.quizapp.example/login/login/login/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("tel", phone);
        params.addFormDataPart("pwd", pwd);
        params.addFormDataPart("login", "pwd");
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.getString("status"));
                if (jsonObject.getString("status").equals("0")) {
                    SharedPreferences mySharedPreferences = getSharedPreferences(
                            "user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putString("userId", jsonObject.getJSONObject("data").getString("userId"));
                    editor.putString("identity", jsonObject.getJSONObject("data").getString("identity"));
                    editor.putString("bindSchoolNum", jsonObject.getJSONObject("data").getString("bindSchoolNum"));
                    editor.putString("token", jsonObject.getJSONObject("data").getString("token"));
                    editor.commit();
                    if (jsonObject.getJSONObject("data").getString("identity").equals("1")) {//老师
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                        finish();
                    } else {//家长
                        Intent intent = new Intent(LoginActivity.this, PatriarchHomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        UIUtils.startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // Runs after the navigation or the toast, so the dialog is dismissed even when
                // finish() was called just above.
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();

            }
        });
    }

    /*验证码登录*/
    private void login_code(String phone, String code) {
        // Posts the phone, the SMS code and login mode "code". Unlike login_pwd, its teacher
        // branch starts MainActivity through UIUtils without the slide animation.
        showDialog();
        String url = "https://app.api.quizapp.example/login/login/login/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("tel", phone);
        params.addFormDataPart("code", code);
        params.addFormDataPart("login", "code");
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.getString("status"));
                if (jsonObject.getString("status").equals("0")) {
                    SharedPreferences mySharedPreferences = getSharedPreferences(
                            "user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putString("userId", jsonObject.getJSONObject("data").getString("userId"));
                    editor.putString("identity", jsonObject.getJSONObject("data").getString("identity"));
                    editor.putString("bindSchoolNum", jsonObject.getJSONObject("data").getString("bindSchoolNum"));
                    editor.putString("token", jsonObject.getJSONObject("data").getString("token"));
                    editor.commit();
                    if (jsonObject.getJSONObject("data").getString("identity").equals("1")) {//老师
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        UIUtils.startActivity(intent);
                        finish();
                    } else {//家长
                        Intent intent = new Intent(LoginActivity.this, PatriarchHomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        UIUtils.startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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


    @Subscribe
    public void onEventMainThread(WXLoginEvent event) {
        login_qq(event.getOpenid(), "wx", event.getAccess_token(), event.getUnionid());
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
        // onPageStart here pairs with onPageEnd in onPause, and the two calls must use the same
        // page name.
        MobclickAgent.onPageStart("LoginActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tear-down mirrors initEvents. The countdown is cancelled so its callbacks stop touching
        // getCode, the QQ session is logged out, tasks under HTTP_TASK_KEY are removed, and
        // EventBus is unregistered.
        time.cancel();
        if (mTencent != null) {
            mTencent.logout(this);
        }
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    /*重新发送验证码*/
    class TimeCount extends CountDownTimer {
        /**
         * Drives the SMS button's resend countdown. initEvents builds it with 60000 ms in total
         * and 1000 ms ticks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数：总时间到    计时单位
        }

        @Override
        public void onFinish() { // 计时完毕
            // Once the full time has passed, restores the button's text, clickability, enabled
            // state and blue background.
            getCode.setText("获取验证码");
            getCode.setClickable(true);
            getCode.setEnabled(true);
            getCode.setBackgroundResource(R.drawable.blue_round_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // Each tick keeps the button unclickable and shows the whole seconds left. For
            // example, 42500 ms remaining gives 42500 / 1000 = 42, shown as 重新发送(42).
            getCode.setClickable(false);//防止重复点击
            getCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            getCode.setBackgroundResource(R.drawable.gray_round_bg);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.qq_ll:
                // A QQ login starts only when the SDK has no valid session. With a valid session,
                // the click does nothing.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(this, scope, loginListener);
                }
                break;
            case R.id.wx_ll:
                // Sends a WeChat authorization request for the snsapi_userinfo scope with a fixed
                // state string, through the API held in MyApplication. This class continues the
                // flow in onEventMainThread when a WXLoginEvent arrives.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                MyApplication.api.sendReq(req);
                break;

        }
    }
}
