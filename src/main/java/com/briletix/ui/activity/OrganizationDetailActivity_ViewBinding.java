/*
 * Binds OrganizationDetailActivity's view fields to views found under a source view, wires two
 * click handlers, and clears it all again in unbind. The one-argument constructor uses the
 * window's decor view as the source. Each lookup is required, and its description string names the
 * field, or the field and method, for the error raised when the id is missing. The click handlers
 * go through DebouncingOnClickListener, which drops a click that comes too soon after the one
 * before it. unbind can run only once per instance.
 */
package com.briletix.ui.activity;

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
import com.briletix.ui.widget.SegmentView;

public class OrganizationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value marks the bindings as already cleared.
   */
  private OrganizationDetailActivity target;

  /**
   * Keeps the view bound to R.id.right_icon so that unbind can remove its click listener.
   */
  private View view2131689951;

  /**
   * Keeps the view bound to R.id.right_icon_1 so that unbind can remove its click listener.
   */
  private View view2131690083;

  @UiThread
  public OrganizationDetailActivity_ViewBinding(OrganizationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is looked up; the activity's layout must already be
   * set when this constructor runs.
   */
  @UiThread
  public OrganizationDetailActivity_ViewBinding(final OrganizationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The same found view is both cast into the field and used as the click target, so it is
    // looked up only once.
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'right_icon' and method 'controlDrawer'");
    target.right_icon = Utils.castView(view, R.id.right_icon, "field 'right_icon'", ImageView.class);
    view2131689951 = view;
    // Taps on right_icon call controlDrawer on the target activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlDrawer();
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.id_drawer = Utils.findRequiredViewAsType(source, R.id.id_drawer, "field 'id_drawer'", LinearLayout.class);
    target.segmentView = Utils.findRequiredViewAsType(source, R.id.segmentView, "field 'segmentView'", SegmentView.class);
    view = Utils.findRequiredView(source, R.id.right_icon_1, "field 'right_icon_1' and method 'controlDrawerOne'");
    target.right_icon_1 = Utils.castView(view, R.id.right_icon_1, "field 'right_icon_1'", ImageView.class);
    view2131690083 = view;
    // Taps on right_icon_1 call controlDrawerOne on the target activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlDrawerOne();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_1 = Utils.findRequiredViewAsType(source, R.id.toolbar_1, "field 'toolbar_1'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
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

  @Override
  @CallSuper
  public void unbind() {
    OrganizationDetailActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the bound views be released even while the activity object is still
    // referenced.
    target.title = null;
    target.right_icon = null;
    target.drawerLayout = null;
    target.id_drawer = null;
    target.segmentView = null;
    target.right_icon_1 = null;
    target.toolbar = null;
    target.toolbar_1 = null;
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

    // The anonymous listeners hold the target activity, so they are removed from the kept views
    // and then those references are dropped.
    view2131689951.setOnClickListener(null);
    view2131689951 = null;
    view2131690083.setOnClickListener(null);
    view2131690083 = null;
  }
}
