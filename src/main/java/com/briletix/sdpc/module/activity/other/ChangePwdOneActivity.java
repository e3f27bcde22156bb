/*
 * First step of changing a password: it collects the old password and hands it, with pageType, to
 * ChangePwdTwoActivity. This page stays open behind the next one until a ChangePwdEvent arrives.
 * pageType defaults to 1 and picks which analytics page names onResume and onPause log.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.event.ChangePwdEvent;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：修改密码  1
 */
public class ChangePwdOneActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.nextStep)
    TextView nextStep;
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    private int pageType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_pwd_1;
    }

    @OnClick(R.id.nextStep)
    public void skip() {
        // Only an empty trimmed password is rejected; nothing checks it here, so the next step
        // receives the trimmed text as typed.
        String password = pwd_et.getText().toString().trim();
        if (password.equals("")) {
            Toast.makeText(ChangePwdOneActivity.this, "请输入原密码", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(ChangePwdOneActivity.this, ChangePwdTwoActivity.class);
            intent.putExtra("oldPwd", password);
            intent.putExtra("pageType", pageType);
            startActivity(intent);
        }
    }

    @Override
    protected void start() {
        title.setText("修改密码");
        // A missing extra gives 1, the student and parent side; 2 is the teacher side.
        pageType = getIntent().getIntExtra("pageType", 1);
    }

    //收到修改密码事件后关闭本页
    @Subscribe
    public void onEventMainThread(ChangePwdEvent changePwdEvent) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // pageType 1 splits further by identity; any value other than 1 or 2 logs no page start,
        // though onResume is still recorded, and onPause mirrors this choice.
        if (pageType == 1) {//学生，家长端
            if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
                MobclickAgent.onPageStart("ChangePwdOneActivity");
            } else {
                MobclickAgent.onPageStart("ChangePwdOneActivity_Patriarch");
            }
        } else if (pageType == 2) {
            MobclickAgent.onPageStart("ChangePwdOneActivity_Teacher");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageType == 1) {
            if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
                MobclickAgent.onPageEnd("ChangePwdOneActivity");
            } else {
                MobclickAgent.onPageEnd("ChangePwdOneActivity_Patriarch");
            }
        } else if (pageType == 2) {
            MobclickAgent.onPageEnd("ChangePwdOneActivity_Teacher");
        }
        MobclickAgent.onPause(this);
    }
}
