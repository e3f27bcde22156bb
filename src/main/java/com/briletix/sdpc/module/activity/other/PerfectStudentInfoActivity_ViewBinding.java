/*
 * Binds PerfectStudentInfoActivity's view fields to the views with matching ids, and clears them
 * again. The constructor looks up each id under the source view and fails when a view is absent or
 * has the wrong type; unbind() reverses the binding once.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class PerfectStudentInfoActivity_ViewBinding implements Unbinder {
  private PerfectStudentInfoActivity target;

  @UiThread
  public PerfectStudentInfoActivity_ViewBinding(PerfectStudentInfoActivity target) {
    // With no explicit root, the lookup searches the activity window's decor view, so the content
    // layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectStudentInfoActivity_ViewBinding(PerfectStudentInfoActivity target, View source) {
    this.target = target;

    // Each lookup passes a description naming its field, so the error for a missing view points at
    // that field.
    target.schoolName_tv = Utils.findRequiredViewAsType(source, R.id.schoolName_tv, "field 'schoolName_tv'", TextView.class);
    target.schoolId_tv = Utils.findRequiredViewAsType(source, R.id.schoolId_tv, "field 'schoolId_tv'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.et_1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et_1'", EditText.class);
    target.et_2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et_2'", EditText.class);
    target.et_3 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'et_3'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.defaultLl = Utils.findRequiredViewAsType(source, R.id.default_ll, "field 'C'", LinearLayout.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectStudentInfoActivity target = this.target;
    // A second unbind() throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the binding stops referencing the
    // activity while the local copy is used to clear its views.
    this.target = null;

    target.schoolName_tv = null;
    target.schoolId_tv = null;
    target.title = null;
    target.et_1 = null;
    target.et_2 = null;
    target.et_3 = null;
    target.submit = null;
    target.defaultLl = null;
    target.internet_error_ll = null;
  }
}
