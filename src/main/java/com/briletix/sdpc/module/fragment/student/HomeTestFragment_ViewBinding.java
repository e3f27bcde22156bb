/*
 * Binds a HomeTestFragment to its layout. The constructor stores nineteen required views in the
 * fragment's fields and routes clicks on the two relative layouts invis and invis_1 to a single
 * onClick(View), which receives the clicked view so it can tell them apart. unbind nulls those
 * fields, detaches both listeners and throws if the binding was already cleared. Construction
 * requires every listed id to be present.
 */
package com.briletix.sdpc.module.fragment.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.SegmentView;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeTestFragment_ViewBinding implements Unbinder {
  private HomeTestFragment target;

  /**
   * Both clickable views are held by the binding so unbind can remove their listeners after the
   * fragment's own fields are cleared.
   */
  private View invisView;

  private View invis1View;

  /**
   * target is final so that both anonymous click listeners can capture it.
   */
  @UiThread
  public HomeTestFragment_ViewBinding(final HomeTestFragment target, View source) {
    this.target = target;

    target.schoolTypeImg_3_iv = Utils.findRequiredViewAsType(source, R.id.schoolTypeImg_3_iv, "field 'schoolTypeImg_3_iv'", ImageView.class);
    target.schoolTypeImg_4_iv = Utils.findRequiredViewAsType(source, R.id.schoolTypeImg_4_iv, "field 'schoolTypeImg_4_iv'", ImageView.class);
    // The local view variable is reused for invis_1 below. Each listener forwards p0, the view
    // actually clicked, so the reuse does not change what onClick receives.
    View view = Utils.findRequiredView(source, R.id.invis, "field 'invis' and method 'onClick'");
    target.invis = Utils.castView(view, R.id.invis, "field 'invis'", RelativeLayout.class);
    invisView = view;
    // Debounced: repeat taps are ignored until a re-enable step posted to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invis_1, "field 'invis_1' and method 'onClick'");
    target.invis_1 = Utils.castView(view, R.id.invis_1, "field 'invis_1'", RelativeLayout.class);
    invis1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.school_name_tv = Utils.findRequiredViewAsType(source, R.id.school_name_tv, "field 'school_name_tv'", TextView.class);
    target.test_num_tv = Utils.findRequiredViewAsType(source, R.id.test_num_tv, "field 'test_num_tv'", TextView.class);
    target.recently_test_tv = Utils.findRequiredViewAsType(source, R.id.recently_test_tv, "field 'recently_test_tv'", TextView.class);
    target.school_name_1_tv = Utils.findRequiredViewAsType(source, R.id.school_name_1_tv, "field 'school_name_1_tv'", TextView.class);
    target.test_num_1_tv = Utils.findRequiredViewAsType(source, R.id.test_num_1_tv, "field 'test_num_1_tv'", TextView.class);
    target.recently_test_1_tv = Utils.findRequiredViewAsType(source, R.id.recently_test_1_tv, "field 'recently_test_1_tv'", TextView.class);
    target.school_img_sdv = Utils.findRequiredViewAsType(source, R.id.school_img_sdv, "field 'school_img_sdv'", CircleImageView.class);
    target.no_data_ll = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'no_data_ll'", LinearLayout.class);
    // right_icon is bound here as a plain field with no click handler.
    target.right_icon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'right_icon'", ImageView.class);
    target.top_fl = Utils.findRequiredViewAsType(source, R.id.top_fl, "field 'top_fl'", FrameLayout.class);
    target.report_lv = Utils.findRequiredViewAsType(source, R.id.report_lv, "field 'report_lv'", PullToRefreshListView.class);
    target.segmentView = Utils.findRequiredViewAsType(source, R.id.segmentView, "field 'segmentView'", SegmentView.class);
    // The field relayLeft is read from the id relay_head; an error message names the field, not
    // the id.
    target.relayLeft = Utils.findRequiredViewAsType(source, R.id.relay_head, "field 'relayLeft'", RelativeLayout.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.toolbarSchool = Utils.findRequiredViewAsType(source, R.id.toolbar_school, "field 'toolbarSchool'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTestFragment target = this.target;
    // Any second unbind throws here because the first call sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolTypeImg_3_iv = null;
    target.schoolTypeImg_4_iv = null;
    target.invis = null;
    target.invis_1 = null;
    target.school_name_tv = null;
    target.test_num_tv = null;
    target.recently_test_tv = null;
    target.school_name_1_tv = null;
    target.test_num_1_tv = null;
    target.recently_test_1_tv = null;
    target.school_img_sdv = null;
    target.no_data_ll = null;
    target.right_icon = null;
    target.top_fl = null;
    target.report_lv = null;
    target.segmentView = null;
    target.relayLeft = null;
    target.imgRight = null;
    target.toolbarSchool = null;

    // Each listener is removed before its reference is dropped, otherwise the views would keep the
    // captured fragment reachable.
    invisView.setOnClickListener(null);
    invisView = null;
    invis1View.setOnClickListener(null);
    invis1View = null;
  }
}
