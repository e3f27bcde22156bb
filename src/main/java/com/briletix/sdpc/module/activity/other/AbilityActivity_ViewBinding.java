/*
 * Butter Knife binding for AbilityActivity. The constructor looks up twelve views by id under a
 * root view and assigns them to the activity's fields. unbind() reverses this by nulling the same
 * fields.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.MyListView;

public class AbilityActivity_ViewBinding implements Unbinder {
  private AbilityActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups see the whole activity layout; it
   * needs the content view to be set already.
   */
  @UiThread
  public AbilityActivity_ViewBinding(AbilityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbilityActivity_ViewBinding(AbilityActivity target, View source) {
    // Kept so unbind() can find the fields to clear; it is set to null there to mark the binding
    // as released.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field description is used in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.bottom_tv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottom_tv'", TextView.class);
    target.mask_layer_ll_1 = Utils.findRequiredViewAsType(source, R.id.mask_layer_ll_1, "field 'mask_layer_ll_1'", LinearLayout.class);
    target.mask_layer_ll_2 = Utils.findRequiredViewAsType(source, R.id.mask_layer_ll_2, "field 'mask_layer_ll_2'", LinearLayout.class);
    target.mask_layer_ll_3 = Utils.findRequiredViewAsType(source, R.id.mask_layer_ll_3, "field 'mask_layer_ll_3'", LinearLayout.class);
    target.mask_layer_ll_4 = Utils.findRequiredViewAsType(source, R.id.mask_layer_ll_4, "field 'mask_layer_ll_4'", LinearLayout.class);
    target.mask_layer_ll_5 = Utils.findRequiredViewAsType(source, R.id.mask_layer_ll_5, "field 'mask_layer_ll_5'", LinearLayout.class);
    target.mask_layer_ll_6 = Utils.findRequiredViewAsType(source, R.id.mask_layer_ll_6, "field 'mask_layer_ll_6'", LinearLayout.class);
    target.authorization_tips_tv = Utils.findRequiredViewAsType(source, R.id.authorization_tips_tv, "field 'authorization_tips_tv'", TextView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
    target.skill_lv = Utils.findRequiredViewAsType(source, R.id.skill_lv, "field 'skill_lv'", MyListView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbilityActivity target = this.target;
    // A second unbind() throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released while the activity object still exists.
    target.title = null;
    target.bottom_tv = null;
    target.mask_layer_ll_1 = null;
    target.mask_layer_ll_2 = null;
    target.mask_layer_ll_3 = null;
    target.mask_layer_ll_4 = null;
    target.mask_layer_ll_5 = null;
    target.mask_layer_ll_6 = null;
    target.authorization_tips_tv = null;
    target.internet_error_ll = null;
    target.skill_lv = null;
    target.sv = null;
  }
}
