/*
 * Wires a PatriarchAccountFragment's views to the fields it declares, hooks a debounced click on
 * the txt_call view to the fragment's call method, and stores a pixel width from dimension
 * resources on the fragment. The constructor does every lookup against the given root view at
 * once. unbind later sets the fragment's view fields to null and detaches the click listener, and
 * it may run only once per binding.
 */
package com.briletix.sdpc.module.fragment.patriarch;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.DropZoomScrollView;
import com.briletix.sdpc.view.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PatriarchAccountFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as cleared, and unbind checks for that.
   */
  private PatriarchAccountFragment target;

  /**
   * Kept only so unbind can detach the click listener, because the fragment has no field for this
   * view.
   */
  private View txtCallView;

  /**
   * Each required lookup fails at once if the id is absent from source or the view has another
   * type. The quoted string names the member in that error.
   */
  @UiThread
  public PatriarchAccountFragment_ViewBinding(PatriarchAccountFragment target, View source) {
    this.target = target;

    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.personalSv = Utils.findRequiredViewAsType(source, R.id.personalScrollView, "field 'personalSv'", DropZoomScrollView.class);
    target.top_iv = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'top_iv'", ImageView.class);
    target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.ll_4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll_4'", LinearLayout.class);
    target.logoff = Utils.findRequiredViewAsType(source, R.id.logoff, "field 'logoff'", TextView.class);
    target.txtAddChild = Utils.findRequiredViewAsType(source, R.id.txt_add_child, "field 'txtAddChild'", TextView.class);
    target.listChild = Utils.findRequiredViewAsType(source, R.id.list_child, "field 'listChild'", MyListView.class);
    target.txtChangeAccount = Utils.findRequiredViewAsType(source, R.id.txt_change_account, "field 'txtChangeAccount'", TextView.class);
    target.llBuyReport = Utils.findRequiredViewAsType(source, R.id.ll_buy_report, "field 'llBuyReport'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.txt_call, "method 'call'");
    txtCallView = view;
    // The debouncing listener collapses taps that come in quick succession, so rapid taps lead to
    // a single call().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    Context context = source.getContext();
    // The dimension is converted to whole pixels for the current screen density and kept as an int
    // on the fragment.
    target.changeAccountDiaLogWidth = context.getResources().getDimensionPixelSize(R.dimen.dp250);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatriarchAccountFragment target = this.target;
    // A second unbind throws rather than doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickName = null;
    target.head = null;
    target.personalSv = null;
    target.top_iv = null;
    target.top_ll = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.logoff = null;
    target.txtAddChild = null;
    target.listChild = null;
    target.txtChangeAccount = null;
    target.llBuyReport = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    txtCallView.setOnClickListener(null);
    txtCallView = null;
  }
}
