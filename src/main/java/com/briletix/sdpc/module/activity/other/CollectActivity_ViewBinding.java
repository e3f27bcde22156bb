/*
 * Binds CollectActivity's view fields to views in its layout by ID and wires the right-hand icon's
 * click to the activity's controlDrawer(). The constructor looks up each view once and fails at
 * once if a required ID is missing or has the wrong type. It also keeps the icon view so its
 * listener can be removed later. unbind() reverses all of this by clearing the activity's fields
 * and that listener, and it may run only once per binding.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class CollectActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind() runs and null afterwards, which is how a second unbind() call is detected.
   */
  private CollectActivity target;

  /**
   * Held only so that unbind() can detach the click listener.
   */
  private View rightIconView;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequired... call throws if the ID is absent under source or the view has
   * another type; the description strings name the field, and for right_icon the method too, so
   * such a failure points at the binding that broke.
   */
  @UiThread
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Looked up as a plain View first, so the same object can both be cast into the field and
    // receive the click listener.
    View view = Utils.findRequiredView(source, R.id.right_icon, "field 'right_icon' and method 'controlDrawer'");
    target.right_icon = Utils.castView(view, R.id.right_icon, "field 'right_icon'", ImageView.class);
    rightIconView = view;
    // The debounced listener drops a click that arrives right after another, so a quick double tap
    // calls controlDrawer() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlDrawer();
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.id_drawer = Utils.findRequiredViewAsType(source, R.id.id_drawer, "field 'id_drawer'", LinearLayout.class);
    target.collect_lv = Utils.findRequiredViewAsType(source, R.id.collect_lv, "field 'collect_lv'", ListView.class);
    // The TextViews from grade_3_tv through grade_12_tv, all_tv, subject_1_tv through
    // subject_9_tv, from_1_tv and from_2_tv are each bound the same way and cleared in the same
    // order in unbind().
    target.grade_3_tv = Utils.findRequiredViewAsType(source, R.id.grade_3_tv, "field 'grade_3_tv'", TextView.class);
    target.grade_4_tv = Utils.findRequiredViewAsType(source, R.id.grade_4_tv, "field 'grade_4_tv'", TextView.class);
    target.grade_5_tv = Utils.findRequiredViewAsType(source, R.id.grade_5_tv, "field 'grade_5_tv'", TextView.class);
    target.grade_6_tv = Utils.findRequiredViewAsType(source, R.id.grade_6_tv, "field 'grade_6_tv'", TextView.class);
    target.grade_7_tv = Utils.findRequiredViewAsType(source, R.id.grade_7_tv, "field 'grade_7_tv'", TextView.class);
    target.grade_8_tv = Utils.findRequiredViewAsType(source, R.id.grade_8_tv, "field 'grade_8_tv'", TextView.class);
    target.grade_9_tv = Utils.findRequiredViewAsType(source, R.id.grade_9_tv, "field 'grade_9_tv'", TextView.class);
    target.grade_10_tv = Utils.findRequiredViewAsType(source, R.id.grade_10_tv, "field 'grade_10_tv'", TextView.class);
    target.grade_11_tv = Utils.findRequiredViewAsType(source, R.id.grade_11_tv, "field 'grade_11_tv'", TextView.class);
    target.grade_12_tv = Utils.findRequiredViewAsType(source, R.id.grade_12_tv, "field 'grade_12_tv'", TextView.class);
    target.all_tv = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'all_tv'", TextView.class);
    target.subject_1_tv = Utils.findRequiredViewAsType(source, R.id.subject_1_tv, "field 'subject_1_tv'", TextView.class);
    target.subject_2_tv = Utils.findRequiredViewAsType(source, R.id.subject_2_tv, "field 'subject_2_tv'", TextView.class);
    target.subject_3_tv = Utils.findRequiredViewAsType(source, R.id.subject_3_tv, "field 'subject_3_tv'", TextView.class);
    target.subject_4_tv = Utils.findRequiredViewAsType(source, R.id.subject_4_tv, "field 'subject_4_tv'", TextView.class);
    target.subject_5_tv = Utils.findRequiredViewAsType(source, R.id.subject_5_tv, "field 'subject_5_tv'", TextView.class);
    target.subject_6_tv = Utils.findRequiredViewAsType(source, R.id.subject_6_tv, "field 'subject_6_tv'", TextView.class);
    target.subject_7_tv = Utils.findRequiredViewAsType(source, R.id.subject_7_tv, "field 'subject_7_tv'", TextView.class);
    target.subject_8_tv = Utils.findRequiredViewAsType(source, R.id.subject_8_tv, "field 'subject_8_tv'", TextView.class);
    target.subject_9_tv = Utils.findRequiredViewAsType(source, R.id.subject_9_tv, "field 'subject_9_tv'", TextView.class);
    target.from_1_tv = Utils.findRequiredViewAsType(source, R.id.from_1_tv, "field 'from_1_tv'", TextView.class);
    target.from_2_tv = Utils.findRequiredViewAsType(source, R.id.from_2_tv, "field 'from_2_tv'", TextView.class);
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.internet_error_iv = Utils.findRequiredViewAsType(source, R.id.internet_error_iv, "field 'internet_error_iv'", ImageView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right_icon = null;
    target.drawerLayout = null;
    target.id_drawer = null;
    target.collect_lv = null;
    target.grade_3_tv = null;
    target.grade_4_tv = null;
    target.grade_5_tv = null;
    target.grade_6_tv = null;
    target.grade_7_tv = null;
    target.grade_8_tv = null;
    target.grade_9_tv = null;
    target.grade_10_tv = null;
    target.grade_11_tv = null;
    target.grade_12_tv = null;
    target.all_tv = null;
    target.subject_1_tv = null;
    target.subject_2_tv = null;
    target.subject_3_tv = null;
    target.subject_4_tv = null;
    target.subject_5_tv = null;
    target.subject_6_tv = null;
    target.subject_7_tv = null;
    target.subject_8_tv = null;
    target.subject_9_tv = null;
    target.from_1_tv = null;
    target.from_2_tv = null;
    target.submit_tv = null;
    target.no_data_tv = null;
    target.internet_error_iv = null;
    target.internet_error_ll = null;

    // Removes the listener so the icon can no longer call into the activity whose fields were just
    // cleared.
    rightIconView.setOnClickListener(null);
    rightIconView = null;
  }
}
