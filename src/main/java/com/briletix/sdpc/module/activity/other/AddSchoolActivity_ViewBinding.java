/*
 * Butter Knife binding for AddSchoolActivity. It assigns four views to the activity's fields and
 * wires the search view's click to search(). unbind() clears those fields and removes the click
 * listener.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class AddSchoolActivity_ViewBinding implements Unbinder {
  private AddSchoolActivity target;

  private View searchView;

  @UiThread
  public AddSchoolActivity_ViewBinding(AddSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSchoolActivity_ViewBinding(final AddSchoolActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The search view is looked up once, cast for the field, and kept in searchView so unbind()
    // can detach its listener later.
    View view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'search'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so one tap runs search()
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.studentCode_et = Utils.findRequiredViewAsType(source, R.id.studentCode_et, "field 'studentCode_et'", EditText.class);
    target.schoolId_et = Utils.findRequiredViewAsType(source, R.id.schoolId_et, "field 'schoolId_et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSchoolActivity target = this.target;
    // Calling unbind() twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.search = null;
    target.studentCode_et = null;
    target.schoolId_et = null;

    // Removing the listener drops the view's reference to the activity through the anonymous click
    // handler.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
