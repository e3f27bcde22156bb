/*
 * Settings screen that sets its title and opens AboutUsActivity with a slide transition when the
 * first row is tapped. onResume and onPause report page start and end to the analytics agent,
 * picking the page name from the stored "identity" preference. They also report session resume and
 * pause.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void start() {
        title.setText("设置");

        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom enter and exit animations must be set right after startActivity to
                // apply to this transition.
                Intent intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "1" records under the plain page name, any other identity value under the "_Patriarch"
        // name.
        if (SharePreferenceUtils.getSharePreference(SettingActivity.this, "identity").equals("1")) {
            MobclickAgent.onPageStart("SettingActivity");
        } else {
            MobclickAgent.onPageStart("SettingActivity_Patriarch");
        }
        MobclickAgent.onResume(SettingActivity.this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Repeats the identity test from onResume so the ended page name matches the one started.
        if (SharePreferenceUtils.getSharePreference(SettingActivity.this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("SettingActivity");
        } else {
            MobclickAgent.onPageEnd("SettingActivity_Patriarch");
        }
        // Pairs with the onResume call above for session duration tracking.
        MobclickAgent.onPause(SettingActivity.this);
    }
}
