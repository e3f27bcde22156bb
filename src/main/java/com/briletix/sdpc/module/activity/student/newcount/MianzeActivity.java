/*
 * A fixed screen that inflates activity_mianze through BaseActivity and only sets the title text.
 */
package com.briletix.sdpc.module.activity.student.newcount;

import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;

public class MianzeActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mianze;
    }

    @Override
    protected void start() {
        title.setText("示例应用");
    }

}
