/*
 * Connects a PatriarchReportListFragment to the views in its inflated layout. The constructor
 * looks up seven views by resource id in source and writes each into a field of the fragment, and
 * unbind clears those fields again. The layout must contain every id, and unbind can succeed only
 * once per binding.
 */
package com.briletix.sdpc.module.fragment.patriarch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.SegmentView;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

public class PatriarchReportListFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value here means the bindings were already cleared.
   */
  private PatriarchReportListFragment target;

  @UiThread
  public PatriarchReportListFragment_ViewBinding(PatriarchReportListFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view is not the requested class. Fields assigned on earlier lines stay set when a later one
    // fails.
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
    target.report_lv = Utils.findRequiredViewAsType(source, R.id.report_lv, "field 'report_lv'", PullToRefreshListView.class);
    target.segmentView = Utils.findRequiredViewAsType(source, R.id.segmentView, "field 'segmentView'", SegmentView.class);
    target.relayLeft = Utils.findRequiredViewAsType(source, R.id.relay_head, "field 'relayLeft'", RelativeLayout.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.toolbarSchool = Utils.findRequiredViewAsType(source, R.id.toolbar_school, "field 'toolbarSchool'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatriarchReportListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_data_tv = null;
    target.internet_error_ll = null;
    target.report_lv = null;
    target.segmentView = null;
    target.relayLeft = null;
    target.imgRight = null;
    target.toolbarSchool = null;
  }
}
