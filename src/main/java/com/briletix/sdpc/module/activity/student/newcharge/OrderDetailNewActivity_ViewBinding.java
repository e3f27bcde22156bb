/*
 * Binds an OrderDetailNewActivity's view fields, two click handlers and three pixel sizes from its
 * layout, and unbind() undoes the view and click bindings. The one-argument constructor uses the
 * activity window's decor view as the source. Each required lookup fails if its view is missing or
 * has the wrong type.
 */
package com.briletix.sdpc.module.activity.student.newcharge;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.MyListView;

public class OrderDetailNewActivity_ViewBinding implements Unbinder {
  private OrderDetailNewActivity target;

  /**
   * Kept so that unbind() can detach the click listeners set on the two coupon rows.
   */
  private View view2131755620;
  private View view2131755621;

  @UiThread
  public OrderDetailNewActivity_ViewBinding(OrderDetailNewActivity target) {
    // Passes the window's decor view so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailNewActivity_ViewBinding(final OrderDetailNewActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price_2_tv = Utils.findRequiredViewAsType(source, R.id.price_2_tv, "field 'price_2_tv'", TextView.class);
    target.txtYouhui = Utils.findRequiredViewAsType(source, R.id.txt_youhui, "field 'txtYouhui'", TextView.class);
    target.zfb_iv = Utils.findRequiredViewAsType(source, R.id.zfb_iv, "field 'zfb_iv'", ImageView.class);
    target.wx_iv = Utils.findRequiredViewAsType(source, R.id.wx_iv, "field 'wx_iv'", ImageView.class);
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
    target.zfb_ll = Utils.findRequiredViewAsType(source, R.id.zfb_ll, "field 'zfb_ll'", LinearLayout.class);
    target.wx_ll = Utils.findRequiredViewAsType(source, R.id.wx_ll, "field 'wx_ll'", LinearLayout.class);
    target.txtSchool = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'txtSchool'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", LinearLayout.class);
    target.listReport = Utils.findRequiredViewAsType(source, R.id.list_report, "field 'listReport'", MyListView.class);
    // The same View serves as both the rlYouhuiYi field and the click target, so it is found once
    // and then cast.
    View view = Utils.findRequiredView(source, R.id.rl_youhui_yi, "field 'rlYouhuiYi' and method 'onViewClicked'");
    target.rlYouhuiYi = Utils.castView(view, R.id.rl_youhui_yi, "field 'rlYouhuiYi'", RelativeLayout.class);
    view2131755620 = view;
    // Both rows send clicks to onViewClicked, which tells them apart by the clicked view's id; the
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_youhui_er, "field 'rlYouhuiEr' and method 'onViewClicked'");
    target.rlYouhuiEr = Utils.castView(view, R.id.rl_youhui_er, "field 'rlYouhuiEr'", RelativeLayout.class);
    view2131755621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    // Dimensions are converted to whole pixels for the current screen density; for example, a
    // 100dp dimension on a density-2 screen gives 200.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.payPopWidth = res.getDimensionPixelSize(R.dimen.dp180);
    target.payPopHeight = res.getDimensionPixelSize(R.dimen.dp110);
    target.btnHeight = res.getDimensionPixelSize(R.dimen.dp100);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailNewActivity target = this.target;
    // A second unbind() throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view field so the activity no longer holds the views; the pixel sizes are
    // left unchanged.
    target.title = null;
    target.price_2_tv = null;
    target.txtYouhui = null;
    target.zfb_iv = null;
    target.wx_iv = null;
    target.submit_tv = null;
    target.zfb_ll = null;
    target.wx_ll = null;
    target.txtSchool = null;
    target.parent = null;
    target.rlDetail = null;
    target.listReport = null;
    target.rlYouhuiYi = null;
    target.rlYouhuiEr = null;

    // Listeners are removed before the views are dropped, so the rows no longer call back into the
    // activity.
    view2131755620.setOnClickListener(null);
    view2131755620 = null;
    view2131755621.setOnClickListener(null);
    view2131755621 = null;
  }
}
