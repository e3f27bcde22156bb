/*
 * Wires ForgetPwdOneActivity's annotated fields to views in the layout. It routes clicks on
 * nextStep and getCode to stepPage and getCode through debouncing listeners that drop rapid repeat
 * clicks. The two-argument constructor does the lookups and fails if a required view is absent or
 * of the wrong type; unbind reverses them once, clearing the fields and listeners.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class ForgetPwdOneActivity_ViewBinding implements Unbinder {
  private ForgetPwdOneActivity target;

  private View view2131755263;

  private View view2131755261;

  @UiThread
  public ForgetPwdOneActivity_ViewBinding(ForgetPwdOneActivity target) {
    // When no source view is given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdOneActivity_ViewBinding(final ForgetPwdOneActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextStep, "field 'nextStep' and method 'stepPage'");
    target.nextStep = Utils.castView(view, R.id.nextStep, "field 'nextStep'", TextView.class);
    // Keeps the clickable view so unbind can still detach its listener after the target's field
    // has been cleared.
    view2131755263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'getCode'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    view2131755261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.yzm_et = Utils.findRequiredViewAsType(source, R.id.yzm_et, "field 'yzm_et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdOneActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.nextStep = null;
    target.getCode = null;
    target.phone_et = null;
    target.yzm_et = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131755263.setOnClickListener(null);
    view2131755263 = null;
    view2131755261.setOnClickListener(null);
    view2131755261 = null;
  }
}
