/*
 * Looks up the four views of StudentGradeTableActivity by id and stores them in its
 * package-visible fields, then clears those fields on unbind. findRequiredViewAsType fails if an
 * id is missing from the layout or the view has a different type.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.briletix.sdpc.R;

public class StudentGradeTableActivity_ViewBinding implements Unbinder {
  private StudentGradeTableActivity target;

  @UiThread
  public StudentGradeTableActivity_ViewBinding(StudentGradeTableActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentGradeTableActivity_ViewBinding(StudentGradeTableActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, R.id.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.student_grade_lv = Utils.findRequiredViewAsType(source, R.id.student_grade_lv, "field 'student_grade_lv'", ListView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentGradeTableActivity target = this.target;
    // unbind is single-use: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.segmentControlView = null;
    target.student_grade_lv = null;
    target.internet_error_ll = null;
  }
}
