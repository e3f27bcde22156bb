/*
 * Connects ForgetPwdOneActivity to its layout. The constructor finds each view by id and stores it
 * in the matching field, then routes clicks on nextStep to stepPage and on getCode to getCode. The
 * two clickable views are kept so unbind can remove their listeners, and a non-null target marks
 * the binding as still active.
 */
package com.briletix.ui.activity;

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

  private View nextStepView;
  private View getCodeView;

  @UiThread
  public ForgetPwdOneActivity_ViewBinding(ForgetPwdOneActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdOneActivity_ViewBinding(final ForgetPwdOneActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextStep, "field 'nextStep' and method 'stepPage'");
    target.nextStep = Utils.castView(view, R.id.nextStep, "field 'nextStep'", TextView.class);
    nextStepView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'getCode'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    getCodeView = view;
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
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.nextStep = null;
    target.getCode = null;
    target.phone_et = null;
    target.yzm_et = null;

    // Listeners are removed so these views no longer call into the released activity.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
  }
}
