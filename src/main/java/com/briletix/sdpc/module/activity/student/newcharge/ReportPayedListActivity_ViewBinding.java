/*
 * Binds ReportPayedListActivity's annotated fields through Butterknife. The constructor finds each
 * view under the given root, assigns it to the activity and attaches debounced click listeners
 * that forward to onViewClickedRight and onViewClicked. unbind reverses this once, nulling the
 * fields and detaching both listeners.
 */
package com.briletix.sdpc.module.activity.student.newcharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.NoscrollGridView;

public class ReportPayedListActivity_ViewBinding implements Unbinder {
  private ReportPayedListActivity target;

  private View rlRightView;
  private View txtToBalanceView;

  @UiThread
  public ReportPayedListActivity_ViewBinding(ReportPayedListActivity target) {
    // Looks views up under the window decor view, so it must run after the layout is set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportPayedListActivity_ViewBinding(final ReportPayedListActivity target, View source) {
    this.target = target;

    View view;
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The clickable views are kept in fields so that unbind can detach their listeners later.
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClickedRight'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedRight();
      }
    });
    target.listSale = Utils.findRequiredViewAsType(source, R.id.list_sale, "field 'listSale'", NoscrollGridView.class);
    target.rlYouhui = Utils.findRequiredViewAsType(source, R.id.rl_youhui, "field 'rlYouhui'", RelativeLayout.class);
    target.listTime = Utils.findRequiredViewAsType(source, R.id.list_time, "field 'listTime'", RecyclerView.class);
    target.listReportPrice = Utils.findRequiredViewAsType(source, R.id.list_report_price, "field 'listReportPrice'", ListView.class);
    view = Utils.findRequiredView(source, R.id.txt_to_balance, "field 'txtToBalance' and method 'onViewClicked'");
    target.txtToBalance = Utils.castView(view, R.id.txt_to_balance, "field 'txtToBalance'", TextView.class);
    txtToBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlSale = Utils.findRequiredViewAsType(source, R.id.rl_sale, "field 'rlSale'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPayedListActivity target = this.target;
    // Clearing target first makes any second unbind call throw IllegalStateException instead of
    // acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llError = null;
    target.txtError = null;
    target.title = null;
    target.rlRight = null;
    target.listSale = null;
    target.rlYouhui = null;
    target.listTime = null;
    target.listReportPrice = null;
    target.txtToBalance = null;
    target.rlSale = null;

    // Detaching the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    txtToBalanceView.setOnClickListener(null);
    txtToBalanceView = null;
  }
}
