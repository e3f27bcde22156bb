/*
 * Collects the current password as the first step of a password change and forwards it as the
 * oldPwd extra to ChangePwdTwoActivity. This screen stays in the back stack and closes itself when
 * ChangePwdTwoActivity posts ChangePwdEvent after a successful change. The EventBus registration
 * made in initEvents is undone in onDestroy.
 */
package com.briletix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.briletix.event.ChangePwdEvent;
import com.briletix.sdpc.R;
import com.briletix.utils.common.SharePreferenceUtils;
import com.briletix.utils.common.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChangePwdOneActivity extends BaseActivity {
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.nextStep)
    TextView nextStep;
    @BindView(R.id.title)
    TextView title;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_pwd_1);
        ButterKnife.bind(this);
        title.setText("修改密码");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        EventBus.getDefault().register(this);
    }

    @Subscribe()
    public void onEventMainThread(ChangePwdEvent event) {
        finish();
    }

    @OnClick(R.id.nextStep)
    public void skip() {
        String pwd = pwd_et.getText().toString().trim();
        // Only emptiness after trimming is checked here; the old password reaches the server only
        // through the second step's request.
        if (pwd.equals("")) {
            Toast.makeText(this,"请输入原密码",Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(ChangePwdOneActivity.this, ChangePwdTwoActivity.class);
            intent.putExtra("oldPwd", pwd);
            UIUtils.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The identity test picks the page name and matches the one in onPause, so each start
        // pairs with an end.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("ChangePwdOneActivity");
        } else {
            MobclickAgent.onPageStart("ChangePwdOneActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("ChangePwdOneActivity");
        } else {
            MobclickAgent.onPageEnd("ChangePwdOneActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
