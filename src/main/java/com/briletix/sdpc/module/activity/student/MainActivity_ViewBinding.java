/*
 * Binds MainActivity's annotated view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, the two-argument one any given root.
 * Each lookup requires the view to exist with the declared type and names the field in its error
 * otherwise. unbind nulls every bound field and drops the target, so a second call throws.
 */
package com.briletix.sdpc.module.activity.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view covers the whole window content, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.menu_1 = Utils.findRequiredViewAsType(source, R.id.menu_1, "field 'menu_1'", TextView.class);
    target.menu_2 = Utils.findRequiredViewAsType(source, R.id.menu_2, "field 'menu_2'", TextView.class);
    target.menu_3 = Utils.findRequiredViewAsType(source, R.id.menu_3, "field 'menu_3'", TextView.class);
    target.menu_4 = Utils.findRequiredViewAsType(source, R.id.menu_4, "field 'menu_4'", TextView.class);
    target.menu_5 = Utils.findRequiredViewAsType(source, R.id.menu_5, "field 'menu_5'", TextView.class);
    target.rl_guide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rl_guide'", RelativeLayout.class);
    target.ll_guide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'll_guide'", LinearLayout.class);
    target.invis = Utils.findRequiredViewAsType(source, R.id.invis, "field 'invis'", RelativeLayout.class);
    target.invis_1 = Utils.findRequiredViewAsType(source, R.id.invis_1, "field 'invis_1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled just below, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_1 = null;
    target.menu_2 = null;
    target.menu_3 = null;
    target.menu_4 = null;
    target.menu_5 = null;
    target.rl_guide = null;
    target.ll_guide = null;
    target.invis = null;
    target.invis_1 = null;
  }
}
