/*
 * Binds ReportActivity's annotated view fields: the one-argument constructor searches the activity
 * window's decor view, the two-argument one looks up each id under the given root and assigns it
 * with a type check, and unbind clears them all. Every lookup is required, so a missing id or a
 * view of the wrong type fails while the binding is built rather than leaving a null field.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards marks the bindings as already cleared.
   */
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are bound in declaration order, and each lookup passes a field description that is used
   * in the error if the view is absent or has another type.
   */
  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right_icon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'right_icon'", ImageView.class);
    target.child_layout = Utils.findRequiredViewAsType(source, R.id.child_layout, "field 'child_layout'", LinearLayout.class);
    target.buttonPanel = Utils.findRequiredViewAsType(source, R.id.buttonPanel, "field 'buttonPanel'", LinearLayout.class);
    target.buttonPanel_tv = Utils.findRequiredViewAsType(source, R.id.buttonPanel_tv, "field 'buttonPanel_tv'", TextView.class);
    target.ll_7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll_7'", LinearLayout.class);
    target.ll_8 = Utils.findRequiredViewAsType(source, R.id.ll_8, "field 'll_8'", LinearLayout.class);
    target.ll_9 = Utils.findRequiredViewAsType(source, R.id.ll_9, "field 'll_9'", LinearLayout.class);
    target.ll_10 = Utils.findRequiredViewAsType(source, R.id.ll_10, "field 'll_10'", LinearLayout.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.score_1_tv = Utils.findRequiredViewAsType(source, R.id.score_1_tv, "field 'score_1_tv'", TextView.class);
    target.score_2_tv = Utils.findRequiredViewAsType(source, R.id.score_2_tv, "field 'score_2_tv'", TextView.class);
    target.score_3_tv = Utils.findRequiredViewAsType(source, R.id.score_3_tv, "field 'score_3_tv'", TextView.class);
    target.subject_tv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subject_tv'", TextView.class);
    target.grade_tv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'grade_tv'", TextView.class);
    target.rl_11 = Utils.findRequiredViewAsType(source, R.id.rl_11, "field 'rl_11'", RelativeLayout.class);
    target.ll_12 = Utils.findRequiredViewAsType(source, R.id.ll_12, "field 'll_12'", LinearLayout.class);
    target.ll_14 = Utils.findRequiredViewAsType(source, R.id.ll_14, "field 'll_14'", LinearLayout.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call fails the check
    // above.
    this.target = null;

    // After these lines all 23 bound fields are null. The score-panel labels in ReportActivity are
    // not bound here and keep their references.
    target.title = null;
    target.right_icon = null;
    target.child_layout = null;
    target.buttonPanel = null;
    target.buttonPanel_tv = null;
    target.ll_7 = null;
    target.ll_8 = null;
    target.ll_9 = null;
    target.ll_10 = null;
    target.name_tv = null;
    target.time_tv = null;
    target.title_tv = null;
    target.score_1_tv = null;
    target.score_2_tv = null;
    target.score_3_tv = null;
    target.subject_tv = null;
    target.grade_tv = null;
    target.rl_11 = null;
    target.ll_12 = null;
    target.ll_14 = null;
    target.internet_error_ll = null;
    target.bottom_ll = null;
    target.scrollView = null;
  }
}
