/*
 * Binds the seven view fields of SelfFourDimensionsActivity by looking up each id under the
 * window's decor view, or under a given root view, and clears them again on unbind. The
 * one-argument constructor delegates to the two-argument one. unbind may run only once, because it
 * nulls target before touching the fields.
 */
package com.briletix.sdpc.module.activity.student.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.MyListView;

public class SelfFourDimensionsActivity_ViewBinding implements Unbinder {
  private SelfFourDimensionsActivity target;

  @UiThread
  public SelfFourDimensionsActivity_ViewBinding(SelfFourDimensionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfFourDimensionsActivity_ViewBinding(SelfFourDimensionsActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails if the id is absent or the view has
    // another type, and the quoted field name says which binding failed.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.declare_tv = Utils.findRequiredViewAsType(source, R.id.declare_tv, "field 'declare_tv'", TextView.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, R.id.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.four_dimensions_lv = Utils.findRequiredViewAsType(source, R.id.four_dimensions_lv, "field 'four_dimensions_lv'", MyListView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.blur_iv = Utils.findRequiredViewAsType(source, R.id.blur_iv, "field 'blur_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfFourDimensionsActivity target = this.target;
    // target doubles as the bound flag, so a repeated unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.declare_tv = null;
    target.segmentControlView = null;
    target.four_dimensions_lv = null;
    target.internet_error_ll = null;
    target.sv = null;
    target.blur_iv = null;
  }
}
