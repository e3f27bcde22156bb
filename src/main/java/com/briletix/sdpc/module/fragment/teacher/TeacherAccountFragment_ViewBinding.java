/*
 * Copies views, one click handler and three pixel sizes from an inflated layout into a
 * TeacherAccountFragment's fields, and unbind later clears the view fields and the listener. The
 * constructor must run on the UI thread with the fragment's layout already inflated. unbind may be
 * called once per binding; a second call throws IllegalStateException. The dimension fields stay
 * set after unbind because they hold no view references.
 */
package com.briletix.sdpc.module.fragment.teacher;

import android.content.Context;
import android.content.res.Resources;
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

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherAccountFragment_ViewBinding implements Unbinder {
  private TeacherAccountFragment target;

  /**
   * Holds the txt_call view so unbind can detach its click listener without searching the layout
   * again.
   */
  private View view7f0801e0;

  @UiThread
  public TeacherAccountFragment_ViewBinding(final TeacherAccountFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // string names the field in that error message.
    target.personalSv = Utils.findRequiredViewAsType(source, R.id.personalScrollView, "field 'personalSv'", DropZoomScrollView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.top_iv = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'top_iv'", ImageView.class);
    target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", LinearLayout.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.ll_4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll_4'", LinearLayout.class);
    target.logoff = Utils.findRequiredViewAsType(source, R.id.logoff, "field 'logoff'", TextView.class);
    target.identityTv = Utils.findRequiredViewAsType(source, R.id.identity_tv, "field 'identityTv'", TextView.class);
    target.txtChangeAccount = Utils.findRequiredViewAsType(source, R.id.txt_change_account, "field 'txtChangeAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_call, "method 'call'");
    view7f0801e0 = view;
    // The debouncing listener drops a repeat click that comes before the previous one has finished
    // dispatching, so a quick double tap runs call() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Sizes are converted to whole pixels for the screen density of source's context. The same
    // dp250 resource feeds both the popup width and the dialog width.
    target.popWindowClassWidth = res.getDimensionPixelSize(R.dimen.dp250);
    target.popWindowClassHeight = res.getDimensionPixelSize(R.dimen.dp400);
    target.changeAccountDiaLogWidth = res.getDimensionPixelSize(R.dimen.dp250);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAccountFragment target = this.target;
    // Reading target and then nulling the field makes the second call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalSv = null;
    target.head = null;
    target.nickName = null;
    target.top_iv = null;
    target.top_ll = null;
    target.ll_1 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.logoff = null;
    target.identityTv = null;
    target.txtChangeAccount = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the fragment reachable.
    view7f0801e0.setOnClickListener(null);
    view7f0801e0 = null;
  }
}
