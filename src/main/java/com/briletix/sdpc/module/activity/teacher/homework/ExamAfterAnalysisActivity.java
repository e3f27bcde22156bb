/*
 * Shows the activity_exam_after_analysis layout and sets its title text in start; it has no other
 * behaviour.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;

public class ExamAfterAnalysisActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exam_after_analysis;
    }

    @Override
    protected void start() {
        title.setText("考后结构分析");
    }
}
