/*
 * Supplies only its layout resource to BaseActivity; its start hook is empty, so it binds no views
 * and loads nothing.
 */
package com.briletix.sdpc.module.activity.student.homeworksdt;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;

public class StudentAnswerDetailSingleObjectiveActivity extends BaseActivity{


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_answer_result_detail_single_objective;
    }

    @Override
    protected void start() {
    }

}
