/*
 * Attaches an ExerciseListFragment to its layout, which holds a drawer layout, a segment view and
 * rows of numbered grade, subject and from text views plus a submit view. The constructor looks up
 * every required view by id into the fragment's fields, registers a debounced click on the right
 * icon that calls controlDrawer(), and resolves one color from the resources. unbind nulls all of
 * those view fields and removes the icon's listener, and can succeed only once. Construction and
 * unbinding both belong on the UI thread.
 */
package com.briletix.sdpc.module.fragment.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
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

public class ExerciseListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it to detect a repeated call.
   */
  private ExerciseListFragment target;

  /**
   * Kept by the binding because unbind nulls target.right_icon before it detaches the listener
   * from this view.
   */
  private View rightIconView;

  /**
   * target is final so that the anonymous click listener can capture it and call controlDrawer()
   * on it later.
   */
  @UiThread
  public ExerciseListFragment_ViewBinding(final ExerciseListFragment target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException quoting this description. castView on the next
    // line throws if the found view is not an ImageView.
    View view = Utils.findRequiredView(source, R.id.right_icon, "field 'right_icon' and method 'controlDrawer'");
    target.right_icon = Utils.castView(view, R.id.right_icon, "field 'right_icon'", ImageView.class);
    rightIconView = view;
    // Debounced, so extra taps arriving before the main thread re-enables clicks are dropped and
    // controlDrawer() runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlDrawer();
      }
    });
    // The remaining lookups do not depend on each other. If any id is missing the constructor
    // stops with an exception, and the fields already assigned above stay set.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.id_drawer = Utils.findRequiredViewAsType(source, R.id.id_drawer, "field 'id_drawer'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.segmentView = Utils.findRequiredViewAsType(source, R.id.segmentView, "field 'segmentView'", SegmentView.class);
    // The grade views run from 3 to 12; every one of these ids must exist in the layout or binding
    // fails.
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
    // Read once as a packed color int through ContextCompat, which uses the theme-aware lookup on
    // newer platform levels. The value holds no view, so unbind does not clear it.
    target.gray666 = ContextCompat.getColor(source.getContext(), R.color.gray_666);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseListFragment target = this.target;
    // Because this.target is set to null right after this check, a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_icon = null;
    target.drawerLayout = null;
    target.id_drawer = null;
    target.container = null;
    target.segmentView = null;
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

    // The fields are nulled first; the listener is then removed through the binding's own
    // reference so the view stops holding the fragment through the anonymous listener.
    rightIconView.setOnClickListener(null);
    rightIconView = null;
  }
}
