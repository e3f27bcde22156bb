/*
 * Connects PatriarchTab1Fragment's four annotated fields to views in a layout. The constructor
 * looks each id up in source and assigns it, failing if a view is absent or of another type.
 * unbind clears those fields and the target reference.
 */
package com.briletix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.module.com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briletix.sdpc.R;

public class PatriarchTab1Fragment_ViewBinding implements Unbinder {
  private PatriarchTab1Fragment target;

  @UiThread
  public PatriarchTab1Fragment_ViewBinding(PatriarchTab1Fragment target, View source) {
    this.target = target;

    target.rightMore_tv = Utils.findRequiredViewAsType(source, R.id.rightMore_tv, "field 'rightMore_tv'", TextView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
    target.report_lv = Utils.findRequiredViewAsType(source, R.id.report_lv, "field 'report_lv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatriarchTab1Fragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightMore_tv = null;
    target.no_data_tv = null;
    target.internet_error_ll = null;
    target.report_lv = null;
  }
}
