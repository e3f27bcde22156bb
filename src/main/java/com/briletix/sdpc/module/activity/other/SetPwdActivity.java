/*
 * Collects a new password twice and, once the two match, forwards it along with the phone number
 * and token it was started with to SelectIdentityActivity. Nothing is saved or sent from here.
 * onResume and onPause report page views to the analytics agent under a name picked from the
 * stored "identity" preference.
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
import com.briletix.sdpc.module.activity.common.SelectIdentityActivity;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

public class SetPwdActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pwd_1)
    EditText pwd_1;
    @BindView(R.id.pwd_2)
    EditText pwd_2;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * These fields are filled from the launching intent in start and only passed on in submit.
     */
    private String phone = "";
    private String token = "";
    private String password = "";
    private String password_again = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_pwd;
    }

    @OnClick(R.id.submit)
    public void submit() {
        password = pwd_1.getText().toString().trim();
        password_again = pwd_2.getText().toString().trim();

        // The checks run in order and stop at the first failure, each showing a toast: an empty
        // first box, then an empty second box, then a mismatch. Both inputs are trimmed first, so
        // surrounding spaces never cause a mismatch.
        if (password.equals("")) {
            Toast.makeText(SetPwdActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (password_again.equals("")) {
            Toast.makeText(SetPwdActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(password_again)) {
            Toast.makeText(SetPwdActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
        } else {
            // phone and token are forwarded exactly as received from the intent that opened this
            // screen.
            Intent intent = new Intent(SetPwdActivity.this, SelectIdentityActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("password", password);
            intent.putExtra("token", token);
            startActivity(intent);
        }
    }

    @Override
    protected void start() {
        title.setText("设置密码");

        phone = getIntent().getStringExtra("phone");
        token = getIntent().getStringExtra("token");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is split by the stored identity value: "1" records under the plain name,
        // any other value under the "_Patriarch" name.
        if (SharePreferenceUtils.getSharePreference(SetPwdActivity.this, "identity").equals("1")) {
            MobclickAgent.onPageStart("SetPwdActivity");
        } else {
            MobclickAgent.onPageStart("SetPwdActivity_Patriarch");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same identity test as onResume, so each page end matches the page name that was
        // started.
        if (SharePreferenceUtils.getSharePreference(SetPwdActivity.this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("SetPwdActivity");
        } else {
            MobclickAgent.onPageEnd("SetPwdActivity_Patriarch");
        }
    }
}
