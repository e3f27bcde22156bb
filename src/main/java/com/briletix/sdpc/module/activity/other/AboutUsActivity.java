/*
 * Shows the about screen with a fixed title and a version label.
 */
package com.briletix.sdpc.module.activity.other;

import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.version_tv)
    TextView version_tv;

    @Override
    protected int getLayoutResId() {
        return R.layout.about_us_layout;
    }

    @Override
    protected void start() {
        title.setText("关于我们");
        // The version shown is this literal string, not a value read from the installed package.
        version_tv.setText("v1.3.0");
    }
}
