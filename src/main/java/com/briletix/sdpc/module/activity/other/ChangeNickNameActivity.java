/*
 * Lets the user change either the nickname or the real name through one form, with the mode chosen
 * by an intent extra. start picks the mode, title and hint. The submit button then validates the
 * trimmed text and posts it. On success, an event carries the new name to listeners and the page
 * closes with a back animation.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.event.UserInfoChangedEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

//修改昵称或姓名
public class ChangeNickNameActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.submit)
    TextView submit;

    @BindView(R.id.nickName_et)
    EditText nickName_et;

    public boolean isChangeTrueName = false;//是否是修改姓名，如果这个字段为假，则为修改昵称

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_nickname;
    }

    /**
     * True-name mode needs the extra keyed UserInfoActivity.TRUE_NAME to hold that same constant;
     * a missing or different value keeps nickname mode.
     */
    public void getIntentMsg() {
        Intent intent = getIntent();
        String msg = intent.getStringExtra(UserInfoActivity.TRUE_NAME);
        if (msg != null) {
            if (msg.equals(UserInfoActivity.TRUE_NAME)) {
                isChangeTrueName = true;
            }
        }

    }

    @Override
    protected void start() {
        getIntentMsg();
        if (isChangeTrueName) {
            title.setText("修改姓名");
            nickName_et.setHint("请输入姓名");
        } else {
            title.setText("修改昵称");
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nam = nickName_et.getText().toString().trim();
                // Whitespace-only input trims to empty and is rejected with a toast that matches
                // the mode, without any request.
                if (nam.equals("")) {
                    if (isChangeTrueName) {
                        Toast.makeText(ChangeNickNameActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ChangeNickNameActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    editNickName(nam);
                }
            }
        });
    }

    private void editNickName(final String nickName) {
        showLoadDialog();
        String apiUrl = "https://service.example/student/user/changeInfo/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        // The changeInfoType value also names the form field that carries the new text, so both
        // change together with the mode.
        if (isChangeTrueName) {
            params.addFormDataPart("changeInfoType", "true_name");
            params.addFormDataPart("true_name", nickName);
        } else {
            params.addFormDataPart("changeInfoType", "nickname");
            params.addFormDataPart("nickname", nickName);
        }
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(apiUrl, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" is success; any other status shows the server's msg and keeps the
                // form open.
                if (jsonObject.getString("status").equals("0")) {
                    //修改成功后，发送事件通知刷新用户名
                    UserInfoChangedEvent nameEvent = new UserInfoChangedEvent();
                    nameEvent.name = nickName;
                    EventBus.getDefault().post(nameEvent);
                    finish();
                    overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);

                } else {
                    Toast.makeText(ChangeNickNameActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // Runs after either branch, so the load dialog closes even when the page finishes.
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

        // identity "1" and any other value log different page names; onPause must choose the same
        // name so each page start is paired with its end.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("ChangeNickNameActivity");
        } else {
            MobclickAgent.onPageStart("ChangeNickNameActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("ChangeNickNameActivity");
        } else {
            MobclickAgent.onPageEnd("ChangeNickNameActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }
}
