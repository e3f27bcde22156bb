/*
 * Finds the fourteen views that OrderDetailPayedActivity uses within a given root view, stores
 * each one in the activity's matching field, and clears them again later. Both constructors bind
 * at once. unbind() may run only once, and afterwards the activity's fields are null and the
 * binding holds no reference to the activity.
 */
package com.briletix.sdpc.module.activity.student.newcharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.NoscrollGridView;

public class OrderDetailPayedActivity_ViewBinding implements Unbinder {
    private OrderDetailPayedActivity target;

    @UiThread
    public OrderDetailPayedActivity_ViewBinding(OrderDetailPayedActivity target) {
        // Uses the window's decor view as the search root, so every id below must appear somewhere
        // in the activity's full view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailPayedActivity_ViewBinding(OrderDetailPayedActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted field name only labels that error. Note that txtSchool is bound to
        // R.id.school_tv, so the field name and the id differ.
        target.txtYouhui = Utils.findRequiredViewAsType(source, R.id.txt_youhui, "field 'txtYouhui'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.price_2_tv = Utils.findRequiredViewAsType(source, R.id.price_2_tv, "field 'price_2_tv'", TextView.class);
        target.zfb_iv = Utils.findRequiredViewAsType(source, R.id.zfb_iv, "field 'zfb_iv'", ImageView.class);
        target.wx_iv = Utils.findRequiredViewAsType(source, R.id.wx_iv, "field 'wx_iv'", ImageView.class);
        target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
        target.zfb_ll = Utils.findRequiredViewAsType(source, R.id.zfb_ll, "field 'zfb_ll'", LinearLayout.class);
        target.wx_ll = Utils.findRequiredViewAsType(source, R.id.wx_ll, "field 'wx_ll'", LinearLayout.class);
        target.txtSchool = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'txtSchool'", TextView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
        target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", LinearLayout.class);
        target.listReport = Utils.findRequiredViewAsType(source, R.id.list_report, "field 'listReport'", MyListView.class);
        target.listSale = Utils.findRequiredViewAsType(source, R.id.list_sale, "field 'listSale'", NoscrollGridView.class);
        target.rlSale = Utils.findRequiredViewAsType(source, R.id.rl_sale, "field 'rlSale'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailPayedActivity target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means the binding stops keeping the activity alive, even
        // before the fields below are cleared.
        this.target = null;

        // Nulling each field releases the views, so any activity code that touches them after
        // unbind() gets a NullPointerException.
        target.txtYouhui = null;
        target.title = null;
        target.price_2_tv = null;
        target.zfb_iv = null;
        target.wx_iv = null;
        target.submit_tv = null;
        target.zfb_ll = null;
        target.wx_ll = null;
        target.txtSchool = null;
        target.parent = null;
        target.rlDetail = null;
        target.listReport = null;
        target.listSale = null;
        target.rlSale = null;
    }
}
