/*
 * Screen for editing the user's nickname. The submit click trims the input, rejects an empty value
 * with a toast, and otherwise posts it as a nickname change with the stored token. On success it
 * broadcasts UserInfoChangedEvent through EventBus, then finishes with a back animation; other
 * statuses show the server's message. Analytics page names depend on the stored identity flag.
 */
package com.briletix.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.event.UserInfoChangedEvent;
import com.briletix.sdpc.R;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class ChangeNickNameActivity extends BaseActivity implements MyHttpCycleContext {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.nickName_et)
    EditText nickName_et;

    /**
     * Per-instance key via hashCode; onDestroy removes tasks under it.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_nickname);
        ButterKnife.bind(this);
        title.setText("修改昵称");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = nickName_et.getText().toString().trim();
                // A whitespace-only entry trims to empty and is rejected here without a request.
                if(nickName.equals("")) {
                    Toast.makeText(ChangeNickNameActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                }else {
                    editNickName(nickName);

                }
            }
        });
    }

    private void  editNickName(String nickName) {
        showDialog();
        String url = "https://app.api.example/student/user/changeInfo/verson-2.shtml";
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        mBuilder.cookieJar(new CookiesManager(this));
        final RequestParams params = new RequestParams(this);
        // changeInfoType is set to nickname, matching the nickname part sent below.
        params.addFormDataPart("changeInfoType", "nickname");
        params.addFormDataPart("nickname",nickName);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url, params, mBuilder, new JsonHttpRequestCallback() {
            @Override protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    // The event is posted before finish, so subscribers hear of the change even as
                    // this screen closes.
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                    finish();
                    overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);

                } else {
                    Toast.makeText(ChangeNickNameActivity.this,jsonObject.getString("msg"),
                        Toast.LENGTH_SHORT).show();
                }
                // Runs for both statuses; onFailure closes the dialog on transport errors.
                closeDialog();
            }
            @Override public void onFailure(int errorCode, String msg) {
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
    public Activity getContext() {
        return this;
    }
    @Override protected void onResume() {
        super.onResume();
        // Identity "1" uses the plain page name; any other stored value is tracked as the
        // _Patriarch page.
        if(SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("ChangeNickNameActivity");
        }else {
            MobclickAgent.onPageStart("ChangeNickNameActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        // Must pick the same name as onResume so each onPageStart is matched by its onPageEnd.
        if(SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("ChangeNickNameActivity");
        }else {
            MobclickAgent.onPageEnd("ChangeNickNameActivity_Patriarch");
        }
        MobclickAgent.onPause(this);

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Removes the tasks registered under this instance's key once the screen is destroyed.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
