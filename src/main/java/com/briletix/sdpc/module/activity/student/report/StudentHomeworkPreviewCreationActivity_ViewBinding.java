/*
 * Connects six views of StudentHomeworkPreviewCreationActivity to its fields and later disconnects
 * them. The constructors look up each id in the window or in a given view tree. A lookup throws an
 * exception when its view is missing or has another type. unbind nulls the target reference and
 * then each field, and a second call throws.
 */
package com.briletix.sdpc.module.activity.student.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class StudentHomeworkPreviewCreationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind runs; null marks bindings that are already cleared.
   */
  private StudentHomeworkPreviewCreationActivity target;

  @UiThread
  public StudentHomeworkPreviewCreationActivity_ViewBinding(StudentHomeworkPreviewCreationActivity target) {
    // Using the decor view requires the activity's content view to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentHomeworkPreviewCreationActivity_ViewBinding(StudentHomeworkPreviewCreationActivity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.txtTotalType = Utils.findRequiredViewAsType(source, R.id.txt_total_type, "field 'txtTotalType'", TextView.class);
    target.txtTotalNum = Utils.findRequiredViewAsType(source, R.id.txt_total_num, "field 'txtTotalNum'", TextView.class);
    target.txtTotalScore = Utils.findRequiredViewAsType(source, R.id.txt_total_score, "field 'txtTotalScore'", TextView.class);
    target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txtEndTime'", TextView.class);
    target.lvProject = Utils.findRequiredViewAsType(source, R.id.lv_project, "field 'lvProject'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHomeworkPreviewCreationActivity target = this.target;
    // Repeating unbind throws here, because the previous call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.txtTotalType = null;
    target.txtTotalNum = null;
    target.txtTotalScore = null;
    target.txtEndTime = null;
    target.lvProject = null;
  }
}
