/*
 * Shows a static screen titled 等级注释; start only sets the title, and everything else comes from the
 * layout.
 */
package com.briletix.sdpc.module.activity.other;

import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;

public class LevelAnnotationActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title; //标题

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_level_annotation;
    }

    @Override
    protected void start() {
        title.setText("等级注释");
    }
}
