/*
 * Shows the activity_student_answer_result_detail_four layout; start does nothing, so no data or
 * listeners are set here.
 */
package com.briletix.sdpc.module.activity.student.homeworksdt;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;

public class StudentAnswerDetailFourActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_answer_result_detail_four;
    }

    @Override
    protected void start() {

    }


}
