/*
 * Binds PrefaceActivity's seven view fields by id and clears them again in unbind(). Each lookup
 * must find a view of the declared type under the source view, or construction fails.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class PrefaceActivity_ViewBinding implements Unbinder {
  private PrefaceActivity target;

  @UiThread
  public PrefaceActivity_ViewBinding(PrefaceActivity target) {
    // Uses the window's decor view as the search root when no root view is passed, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrefaceActivity_ViewBinding(PrefaceActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.fl_1 = Utils.findRequiredViewAsType(source, R.id.fl_1, "field 'fl_1'", FrameLayout.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
    target.textDearTeacher = Utils.findRequiredViewAsType(source, R.id.text_text_dear_teacher, "field 'textDearTeacher'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrefaceActivity target = this.target;
    // Calling unbind() twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding stops referencing the activity and the
    // later nulling works through the local copy.
    this.target = null;

    target.title = null;
    target.fl_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.internet_error_ll = null;
    target.textDearTeacher = null;
  }
}
