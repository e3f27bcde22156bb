/*
 * Shows the second step of a password change: two new-password fields, checked on submit and sent
 * to one of two server endpoints chosen by the "pageType" intent extra, together with the old
 * password from the previous screen and the stored token. start() reads the extras, submit()
 * validates and dispatches to changePwd() for type 1 or changePwdOne() for type 2, and each
 * request callback either shows the server's message or, on status "0", posts events and closes
 * the screen. onResume and onPause report the page to Umeng analytics under a name picked from
 * pageType and the stored "identity" value, and both use the same branches so the start and end
 * calls pair up.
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
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.event.ChangePwdEvent;
import com.briletix.sdpc.event.UserInfoChangedEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class ChangePwdTwoActivity extends BaseActivity{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.newPwd_et)
    EditText newPwd_et;
    @BindView(R.id.newPwdAgain_et)
    EditText newPwdAgain_et;
    @BindView(R.id.submit)
    TextView submit;
    private int pageType; //1代表孩子，2代表老师
    /**
     * Stays empty when the launching intent has no "oldPwd" extra, so the request then sends an
     * empty old password rather than null.
     */
    private String oldPwd="";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_pwd_2;
    }

    @Override
    protected void start() {
        title.setText("修改密码");
        if (getIntent().getStringExtra("oldPwd")!=null){
            oldPwd=getIntent().getStringExtra("oldPwd");
        }
        // A missing extra defaults to 1, which sends the request to the student endpoint.
        pageType=getIntent().getIntExtra("pageType",1);
    }

    @OnClick(R.id.submit)
    public void submit(){
        String newPwd=newPwd_et.getText().toString().trim();
        String newPwdAgain=newPwdAgain_et.getText().toString().trim();
        if (newPwd.equals("")){
            Toast.makeText(this,"请输入新密码",Toast.LENGTH_SHORT).show();
        }else if (newPwdAgain.equals("")){
            Toast.makeText(this,"请再次输入新密码",Toast.LENGTH_SHORT).show();
        }else if (!newPwd.equals(newPwdAgain)){
            Toast.makeText(this,"两次密码不一致",Toast.LENGTH_SHORT).show();
        }else {
            if (pageType==1){
                changePwd(newPwd);
            }else if (pageType==2){
                changePwdOne(newPwd);
            }
        }

    }

    /**
     * Posts to the student endpoint, which needs changeInfoType "pwd" and takes the new password
     * as "pwd". On status "0" it posts UserInfoChangedEvent as well as ChangePwdEvent, then
     * finishes with the back animation; any other status shows the server's "msg" and keeps the
     * screen open.
     */
    private void changePwd(String pwd){
        showLoadDialog();
        String url="https://app.api.testapp.example/student/user/changeInfo/verson-2.shtml";
        OkHttpClient.Builder builder= BuilderProvider.getBuilder();
        RequestParams params=new RequestParams(this);
        params.addFormDataPart("changeInfoType","pwd");
        params.addFormDataPart("oldPwd",oldPwd);
        params.addFormDataPart("pwd",pwd);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")){
                    Toast.makeText(ChangePwdTwoActivity.this,"密码修改成功",Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                    EventBus.getDefault().post(new ChangePwdEvent());
                    finish();
                    overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
                }else {
                    Toast.makeText(ChangePwdTwoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                // The loading dialog is closed after either outcome of the status check, and also
                // in onFailure, which adds nothing of its own beyond the superclass call.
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
     * Posts to the teacher endpoint, which takes the new password as "newPwd" and needs no
     * changeInfoType; on success it posts only ChangePwdEvent, not UserInfoChangedEvent.
     */
    private void changePwdOne(String pwd){
        showLoadDialog();
        String url="https://app.api.testapp.example/teacher/index/changePwd";
        OkHttpClient.Builder builder= BuilderProvider.getBuilder();
        RequestParams params=new RequestParams(this);

        params.addFormDataPart("oldPwd",oldPwd);
        params.addFormDataPart("newPwd",pwd);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")){
                    Toast.makeText(ChangePwdTwoActivity.this,"密码修改成功",Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new ChangePwdEvent());
                    finish();
                    overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
                }else {
                    Toast.makeText(ChangePwdTwoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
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
        // When pageType is 1, identity "1" is counted under the plain page name and any other
        // value under the parent name; onPause repeats this choice so each onPageStart has a
        // matching onPageEnd.
        if (pageType==1){
            if (SharePreferenceUtils.getSharePreference(this,"identity").equals("1")) {
                MobclickAgent.onPageStart("ChangePwdTwoActivity"); //统计页面
            }else {
                MobclickAgent.onPageStart("ChangePwdTwoActivity_Patriarch"); //统计页面
            }
        }else if (pageType==2){
            MobclickAgent.onPageStart("ChangePwdTwoActivity_Teacher"); //统计页面
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageType==1){
            if (SharePreferenceUtils.getSharePreference(this,"identity").equals("1")) {
                MobclickAgent.onPageEnd("ChangePwdTwoActivity"); //统计页面
            }else {
                MobclickAgent.onPageEnd("ChangePwdTwoActivity_Patriarch"); //统计页面
            }
        }else if (pageType==2){
            MobclickAgent.onPageEnd("ChangePwdTwoActivity_Teacher"); //统计页面
        }
        MobclickAgent.onPause(this);
    }
}
