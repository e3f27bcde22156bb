/*
 * Binds OrganizationDetailActivity's view fields from a root view, wires two icons to
 * controlDrawer, and releases all of it in unbind. The constructor looks up each id with Butter
 * Knife's required lookups, which throw with the given description if a view is missing or has the
 * wrong type. The two clickable views are also kept in this object, so unbind can detach their
 * listeners after the activity's fields are cleared. unbind works once; calling it again throws.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.SegmentView;

/**
 * One binding per target. The target field also serves as the "still bound" flag that unbind
 * checks.
 */
public class OrganizationDetailActivity_ViewBinding implements Unbinder {
  private OrganizationDetailActivity target;

  /**
   * Raw references to the views that received click listeners. They let unbind remove the
   * listeners even though the matching target fields have already been nulled.
   */
  private View rightIconView;
  private View rightIcon1View;

  /**
   * Searches from the window's decor view, so ids anywhere in the activity's view tree are found.
   */
  @UiThread
  public OrganizationDetailActivity_ViewBinding(OrganizationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationDetailActivity_ViewBinding(final OrganizationDetailActivity target,
      View source) {
    this.target = target;

    // A reused temporary for the two views that need both a typed field and a click listener.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The lookup and the cast are done separately because the same view is also given a listener.
    // The description names both the field and the method, for the error message.
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'right_icon' and method 'controlDrawer'");
    target.right_icon = Utils.castView(view, R.id.right_icon, "field 'right_icon'", ImageView.class);
    rightIconView = view;
    // Butter Knife's debouncing listener filters rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlDrawer(v);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.id_drawer = Utils.findRequiredViewAsType(source, R.id.id_drawer, "field 'id_drawer'", LinearLayout.class);
    target.segmentView = Utils.findRequiredViewAsType(source, R.id.segmentView, "field 'segmentView'", SegmentView.class);
    // The second icon routes to the same controlDrawer. The method receives the clicked view, so
    // it can tell the two icons apart.
    view = Utils.findRequiredView(source, R.id.right_icon_1, "field 'right_icon_1' and method 'controlDrawer'");
    target.right_icon_1 = Utils.castView(view, R.id.right_icon_1, "field 'right_icon_1'", ImageView.class);
    rightIcon1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlDrawer(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field name toolbarOne differs from the id toolbar_1, and the error description uses the
    // id's name.
    target.toolbarOne = Utils.findRequiredViewAsType(source, R.id.toolbar_1, "field 'toolbar_1'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // Each grade and subject text view is required, so a layout that lacks any one of these ids
    // fails during binding rather than later.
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
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
  }

  /**
   * Clears target first, so a second call hits the null check and throws. It then nulls every
   * bound field, so the activity stops holding its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrganizationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right_icon = null;
    target.drawerLayout = null;
    target.id_drawer = null;
    target.segmentView = null;
    target.right_icon_1 = null;
    target.toolbar = null;
    target.toolbarOne = null;
    target.container = null;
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
    target.submit_tv = null;

    // The listeners capture the final target parameter. Removing them drops that reference from
    // the views, which may outlive this binding.
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    rightIcon1View.setOnClickListener(null);
    rightIcon1View = null;
  }
}
