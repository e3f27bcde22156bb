/*
 * Binds the fragment's view fields. The constructor looks up each of the sixteen ids in the source
 * view and casts it to the field's type, and unbind sets the same sixteen fields and its own
 * target reference back to null.
 */
package com.briletix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.sdpc.R;
import com.briletix.ui.widget.DropZoomScrollView;

public class Tab4Pager_ViewBinding implements Unbinder {
  private Tab4Pager target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws when an id is missing from the layout
   * or the view has another type, and the quoted string names the field in that error.
   */
  @UiThread
  public Tab4Pager_ViewBinding(Tab4Pager target, View source) {
    this.target = target;

    target.logoff = Utils.findRequiredViewAsType(source, R.id.logoff, "field 'logoff'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll_5'", LinearLayout.class);
    target.ll_6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll_6'", LinearLayout.class);
    target.ll_7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll_7'", LinearLayout.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", SimpleDraweeView.class);
    // The field name and the id differ here: personalSv is filled from personalScrollView.
    target.personalSv = Utils.findRequiredViewAsType(source, R.id.personalScrollView, "field 'personalSv'", DropZoomScrollView.class);
    target.top_iv = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'top_iv'", ImageView.class);
    target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", LinearLayout.class);
    target.shida_tv = Utils.findRequiredViewAsType(source, R.id.shida_tv, "field 'shida_tv'", TextView.class);
    target.shida_iv = Utils.findRequiredViewAsType(source, R.id.shida_iv, "field 'shida_iv'", ImageView.class);
    target.school_1_tv = Utils.findRequiredViewAsType(source, R.id.school_1_tv, "field 'school_1_tv'", TextView.class);
    target.school_2_tv = Utils.findRequiredViewAsType(source, R.id.school_2_tv, "field 'school_2_tv'", TextView.class);
    target.shida_ll = Utils.findRequiredViewAsType(source, R.id.shida_ll, "field 'shida_ll'", LinearLayout.class);
  }

  /**
   * Works only once: target is set to null first, so a second call throws IllegalStateException.
   * Subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    Tab4Pager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so any click or callback code that runs
    // later must not use them.
    target.logoff = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_5 = null;
    target.ll_6 = null;
    target.ll_7 = null;
    target.nickName = null;
    target.head = null;
    target.personalSv = null;
    target.top_iv = null;
    target.top_ll = null;
    target.shida_tv = null;
    target.shida_iv = null;
    target.school_1_tv = null;
    target.school_2_tv = null;
    target.shida_ll = null;
  }
}
