/*
 * Signs a user in by phone and password, or through QQ or WeChat, against one shared login
 * endpoint and then opens the student or parent home screen. start() hooks up the QQ and WeChat
 * rows and builds the Tencent client and its listener, which onClick and onActivityResult later
 * rely on. QQ results come through onActivityResult into the listener's onComplete, and WeChat
 * results come through a WXLoginEvent subscriber; both end in login_qq, while the login button
 * goes through login_pwd. On a success response the token is put into Global.user and two
 * preference files before the next screen opens and this one finishes.
 */
package com.briletix.sdpc.module.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.briletix.sdpc.Constants;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.App;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.event.WXLoginEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.common.SelectIdentityV5Activity;
import com.briletix.sdpc.module.activity.patriarch.PatriarchHomeActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.utils.DebugUtils;
import com.briletix.sdpc.utils.StringUtil;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.register)
    TextView register;
    private int login_way_flag = 0;
    @BindView(R.id.qq_ll)
    LinearLayout qq_ll;
    @BindView(R.id.wx_ll)
    LinearLayout wx_ll;
    /**
     * Created in initTencent during start(); onClick, onActivityResult and onDestroy all use it,
     * so initTencent has to run before any of them.
     */
    Tencent mTencent;
    /**
     * Receives the QQ login outcome; it is given both to mTencent.login and to
     * Tencent.handleResultData, so both paths reach the same onComplete.
     */
    private IUiListener loginListener;
    /**
     * Permission scope sent with each QQ login request, set to "all" in initTencent.
     */
    private String scope;
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.pwd_ll)
    LinearLayout pwd_ll;
    @BindView(R.id.forget_pwd_btn)
    TextView forget_pwd_btn;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pwd_login;
    }

    @Override
    protected void start() {
        getSwipeBackLayout().setEnableGesture(false);//关闭滑动返回功能
        qq_ll.setOnClickListener(this);
        wx_ll.setOnClickListener(this);
        //创建Tencent实例
        initTencent();

        if (DebugUtils.debugMode() && Global.user.getIdentity()==Constants.LoginType.STUDENT){
        }

    }

    /**
     * QQ登录相关
     */
    private void initTencent() {
        // Builds the QQ client bound to this activity; the listener below is created right after
        // and must exist before the first QQ click.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        scope = "all";
        loginListener = new IUiListener() {

            @Override
            public void onError(UiError error) {

            }

            // Expects a JSONObject with msg, openid, access_token and expires_in. The token and
            // expiry go back into mTencent so its session becomes valid, then only the openid is
            // sent to the server, with type "qq" and empty token and unionId arguments.
            @Override
            public void onComplete(Object value) {
                System.out.println("有数据返回..");
                // A null result ends here with no server call and no message to the user.
                if (value == null) {
                    System.out.println("有数据返回1..");
                    return;
                }
                // org.json getString throws when a key is missing, so a reply lacking any of the
                // four keys lands in the catch and no login request is made.
                try {
                    JSONObject jo = (JSONObject) value;
                    String msg = jo.getString("msg");
                    System.out.println("msg=" + msg);
                    String openID = jo.getString("openid");
                    String accessToken = jo.getString("access_token");
                    String expires = jo.getString("expires_in");
                    mTencent.setOpenId(openID);
                    mTencent.setAccessToken(accessToken, expires);
                    login_qq(openID,"qq","","");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        };
    }


    /**
     * Only the QQ request code is processed here, and for it the result is handed to loginListener
     * through handleResultData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录的请求码
        if (requestCode == 11101) {
            // -1 is Activity.RESULT_OK; a cancelled or failed QQ screen never reaches the
            // listener.
            if (resultCode == -1) {
                Tencent.handleResultData(data, loginListener);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.forget_pwd_btn)
    public void forgetPwd() {
        Intent intent = new Intent(this, ForgetPwdOneActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.register)
    public void register() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * The length comes from StringUtil.getStringLengthIncludeChinese, not String.length(); any
     * count other than 11 shows the toast and sends nothing.
     */
    @OnClick(R.id.login)
    public void login() {
        String phone = phone_et.getText().toString().trim();//手机号
        int phone_length = StringUtil.getStringLengthIncludeChinese(phone);

        if (phone_length == 11) {
                // The password is trimmed and sent with no local checks.
                String pwd = pwd_et.getText().toString().trim();
                login_pwd(phone,pwd);
        } else {
            Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
        }
    }


    //获取短信验证码
    private void getCodeData(String phone) {
        showLoadDialog();
        String url = "https://app.api.testing.example/other/other/sendSms/verson-2.shtml";
        RequestParams params = new RequestParams(this);
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        params.addFormDataPart("telephone", phone);
        params.addFormDataPart("tplNum", "3");

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {

                } else {
                    Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

    /**
     * Third-party login shared by QQ ("qq") and WeChat ("wx"); unionId is added only for "wx". The
     * form also carries a fixed version and Global.user's identity as user_type, and that identity
     * decides which per-identity token key is filled below.
     */
    private void login_qq(String openId,String login_type,String access_token,String unionId) {
        String url = "https://app.api.testing.example/login/login/login/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("openId", openId);
        params.addFormDataPart("login", login_type);
        if(login_type.equals("wx")){
            params.addFormDataPart("unionId", unionId);
        }
        params.addFormDataPart("version", "1.3.0");
        params.addFormDataPart("user_type", Global.user.getIdentity());
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" means the server accepted the login; any other value shows its msg
                // and leaves this screen open.
                if (jsonObject.getString("status").equals("0")) {
                    //记录登录后的用户信息
                    SharedPreferences mySharedPreferences =
                            getSharedPreferences("user", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    // The token goes to Global.user at once and is also persisted in the "user"
                    // preferences together with userId, identity and bindSchoolNum from the same
                    // data object.
                    String token = jsonObject.getJSONObject("data").getString("token");
                    Global.user.setToken(token);
                    editor.putString("userId", jsonObject.getJSONObject("data").getString("userId"));
                    editor.putString("identity", jsonObject.getJSONObject("data").getString("identity"));
                    editor.putString("bindSchoolNum", jsonObject.getJSONObject("data").getString("bindSchoolNum"));
                    editor.putString("token", token);

                    // A second preferences file keeps one token per identity, so a student token
                    // and a patriarch token can be stored side by side; identities other than
                    // these two add nothing to it.
                    SharedPreferences sp1 = LoginActivity.this.getSharedPreferences(Constants.LoginType.KEY, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sp1.edit();
                    if(Global.user.getIdentity()== Constants.LoginType.STUDENT){
                        editor1.putString(Constants.LoginType.STUDENT_TOKEN, token);
                    }else if(Global.user.getIdentity()== Constants.LoginType.PATRIARCH){
                        editor1.putString(Constants.LoginType.PATRIARCH_TOKEN, token);
                    }
                    // Both files use commit(), which writes synchronously, so the values are
                    // stored before the next screen is started below.
                    editor1.commit();

                    editor.commit();

                    // flag "1" opens a home screen; any other flag shows data.errMsg and closes
                    // this screen, even though the token has already been saved.
                    if (jsonObject.getJSONObject("data").getString("flag").equals("1")) {
                        // identity "1" opens the student MainActivity with the slide animation;
                        // every other identity opens PatriarchHomeActivity.
                        if (jsonObject.getJSONObject("data").getString("identity").equals("1")) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                            // SelectIdentityV5Activity exposes a static reference to its running
                            // instance; finishing it here removes the identity picker from the
                            // back stack as well.
                            if(SelectIdentityV5Activity.selectIdentifyV5Activity!=null){
                                SelectIdentityV5Activity.selectIdentifyV5Activity.finish();
                            }
                            finish();
                        } else {
                            Intent intent = new Intent(LoginActivity.this, PatriarchHomeActivity.class);
                            // NEW_TASK together with CLEAR_TASK empties the whole task before the
                            // parent home starts, so no earlier screen stays beneath it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            if(SelectIdentityV5Activity.selectIdentifyV5Activity!=null){
                                SelectIdentityV5Activity.selectIdentifyV5Activity.finish();
                            }
                            finish();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, jsonObject.getJSONObject("data").getString("errMsg"), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }


        });
    }


    /**
     * Same request and response handling as login_qq, but the user is identified by tel and pwd
     * with login type "pwd"; this path also shows the load dialog first and closes it on failure.
     */
    private void login_pwd(String phone, String pwd) {
        showLoadDialog();
        String url = "https://app.api.testing.example/login/login/login/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("tel", phone);
        params.addFormDataPart("pwd", pwd);
        params.addFormDataPart("login", "pwd");
        params.addFormDataPart("version", "1.3.0");
        params.addFormDataPart("user_type", Global.user.getIdentity());
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Success handling matches login_qq step for step: token into memory and both
                // preference files, then a branch on data.flag and data.identity.
                if (jsonObject.getString("status").equals("0")) {
                    //记录登录后的用户信息
                    SharedPreferences mySharedPreferences =
                            getSharedPreferences("user", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    String token = jsonObject.getJSONObject("data").getString("token");
                    Global.user.setToken(token);
                    editor.putString("userId", jsonObject.getJSONObject("data").getString("userId"));
                    editor.putString("identity", jsonObject.getJSONObject("data").getString("identity"));
                    editor.putString("bindSchoolNum", jsonObject.getJSONObject("data").getString("bindSchoolNum"));
                    editor.putString("token", token);
                    SharedPreferences sp1 = LoginActivity.this.getSharedPreferences(Constants.LoginType.KEY, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sp1.edit();
                    if(Global.user.getIdentity()== Constants.LoginType.STUDENT){
                        editor1.putString(Constants.LoginType.STUDENT_TOKEN, token);
                    }else if(Global.user.getIdentity()== Constants.LoginType.PATRIARCH){
                        editor1.putString(Constants.LoginType.PATRIARCH_TOKEN, token);
                    }
                    editor1.commit();


                    editor.commit();

                    if (jsonObject.getJSONObject("data").getString("flag").equals("1")) {
                        if (jsonObject.getJSONObject("data").getString("identity").equals("1")) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity .class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                            if(SelectIdentityV5Activity.selectIdentifyV5Activity!=null){
                                SelectIdentityV5Activity.selectIdentifyV5Activity.finish();
                            }
                            finish();
                        } else {
                            Intent intent = new Intent(LoginActivity.this, PatriarchHomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            if(SelectIdentityV5Activity.selectIdentifyV5Activity!=null){
                                SelectIdentityV5Activity.selectIdentifyV5Activity.finish();
                            }
                            finish();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, jsonObject.getJSONObject("data").getString("errMsg"), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Closing the dialog here keeps the screen usable after a network error.
                cancelLoadDialog();
            }


        });
    }

    /**
     * Signs in with phone and SMS code using login type "code"; unlike the other two paths it
     * sends no version or user_type, writes only the "user" preferences, skips the per-identity
     * token file and does not look at data.flag.
     */
    private void login_code(String phone, String code) {
        showLoadDialog();
        String url = "https://app.api.testing.example/login/login/login/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("tel", phone);
        params.addFormDataPart("code", code);
        params.addFormDataPart("login", "code");

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    //记录登录后的用户信息
                    SharedPreferences mySharedPreferences =
                            getSharedPreferences("user", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    String token = jsonObject.getJSONObject("data").getString("token");
                    Global.user.setToken(token);
                    editor.putString("userId", jsonObject.getJSONObject("data").getString("userId"));
                    editor.putString("identity", jsonObject.getJSONObject("data").getString("identity"));
                    editor.putString("bindSchoolNum", jsonObject.getJSONObject("data").getString("bindSchoolNum"));
                    editor.putString("token", token);
                    editor.commit();
                    // identity "1" goes to MainActivity, and any other value goes to
                    // PatriarchHomeActivity in a cleared task; this screen finishes in both cases.
                    if (jsonObject.getJSONObject("data").getString("identity").equals("1")) {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(LoginActivity.this, PatriarchHomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

    /**
     * Receives a WXLoginEvent through EventBus and reuses login_qq with type "wx", so the event's
     * unionId is included in the form.
     */
    @Subscribe
    public void onEventMainThread(WXLoginEvent event) {
        //返回微信的openid unionid;
        login_qq(event.getOpenid(),"wx",event.getAccess_token(),event.getUnionid());
    }

    /**
     * Ends the QQ session held by mTencent when this screen is destroyed; the null check covers
     * the case where mTencent was never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTencent != null) {
            mTencent.logout(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_ll:
                // The WeChat request asks for snsapi_userinfo with a fixed state string; this
                // class handles the outcome only through the WXLoginEvent subscriber.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                App.getApp().getWxApi().sendReq(req);
                break;
            case R.id.qq_ll://QQ登录
                // While the QQ session is still valid nothing happens: no QQ screen and no server
                // call.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(this, scope, loginListener);
                }
                break;
        }
    }

}
