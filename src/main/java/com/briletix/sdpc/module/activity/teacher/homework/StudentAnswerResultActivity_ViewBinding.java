/*
 * Looks up five views of the answer-result screen inside a source view and stores them in the
 * activity's fields. On unbind it sets those fields back to null so the activity no longer holds
 * the views, and it allows only one unbind.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.NoscrollGridView;

public class StudentAnswerResultActivity_ViewBinding implements Unbinder {
  private StudentAnswerResultActivity target;

  @UiThread
  public StudentAnswerResultActivity_ViewBinding(StudentAnswerResultActivity target) {
    // Uses the window's decor view as the search root, so each id is found only once the
    // activity's content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentAnswerResultActivity_ViewBinding(StudentAnswerResultActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is absent or the view is not
    // of the requested class. A layout change therefore shows up here rather than as a later null
    // field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",
        TextView.class);
    target.txtHomeworkName = Utils.findRequiredViewAsType(source, R.id.txt_homework_name, "field 'txtHomeworkName'",
        TextView.class);
    target.txtTotalNum = Utils.findRequiredViewAsType(source, R.id.txt_total_num, "field 'txtTotalNum'",
        TextView.class);
    target.gridObject = Utils.findRequiredViewAsType(source, R.id.grid_object, "field 'gridObject'",
        NoscrollGridView.class);
    target.gridSubject = Utils.findRequiredViewAsType(source, R.id.grid_subject, "field 'gridSubject'",
        NoscrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentAnswerResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call meets the null check above
    // and throws.
    this.target = null;

    target.title = null;
    target.txtHomeworkName = null;
    target.txtTotalNum = null;
    target.gridObject = null;
    target.gridSubject = null;
  }
}
