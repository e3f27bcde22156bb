/*
 * Binds PaySuccessActivity's five view fields from a root view and clears them again in unbind().
 * The one-argument constructor searches the activity's whole window, and unbind() may be called
 * only once.
 */
package com.briletix.sdpc.module.activity.student.newcharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;

    @UiThread
    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
        this.target = target;

        // A lookup throws if its id is missing or the view has a different type. For example,
        // list_report must be a ListView.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txt_total_price, "field 'txtTotalPrice'", TextView.class);
        target.txtYouhui = Utils.findRequiredViewAsType(source, R.id.txt_youhui, "field 'txtYouhui'", TextView.class);
        target.txtPay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'txtPay'", TextView.class);
        target.listReport = Utils.findRequiredViewAsType(source, R.id.list_report, "field 'listReport'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySuccessActivity target = this.target;
        // A repeated call throws because target is already null. The reference is nulled before
        // the fields so that the binding lets go of the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.txtTotalPrice = null;
        target.txtYouhui = null;
        target.txtPay = null;
        target.listReport = null;
    }
}
