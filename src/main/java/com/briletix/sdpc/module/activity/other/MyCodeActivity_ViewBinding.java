/*
 * Binds the views of a MyCodeActivity layout to the activity's fields by id, and clears those
 * fields again. The one-argument constructor uses the activity window's decor view as the root.
 * The two-argument constructor looks up each id under source and fails if a view is missing or has
 * the wrong type. unbind sets every bound field to null and may run only once.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class MyCodeActivity_ViewBinding implements Unbinder {
  private MyCodeActivity target;

  @UiThread
  public MyCodeActivity_ViewBinding(MyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCodeActivity_ViewBinding(MyCodeActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.studentCode_et = Utils.findRequiredViewAsType(source, R.id.studentCode_et, "field 'studentCode_et'", EditText.class);
    target.schoolName_tv = Utils.findRequiredViewAsType(source, R.id.schoolName_tv, "field 'schoolName_tv'", TextView.class);
    target.schoolId_tv = Utils.findRequiredViewAsType(source, R.id.schoolId_tv, "field 'schoolId_tv'", TextView.class);
    target.code_lv = Utils.findRequiredViewAsType(source, R.id.code_lv, "field 'code_lv'", ListView.class);
    target.default_ll = Utils.findRequiredViewAsType(source, R.id.default_ll, "field 'default_ll'", LinearLayout.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCodeActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.studentCode_et = null;
    target.schoolName_tv = null;
    target.schoolId_tv = null;
    target.code_lv = null;
    target.default_ll = null;
    target.internet_error_ll = null;
  }
}
