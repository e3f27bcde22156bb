/*
 * Connects MineChildActivity's fields to views for ButterKnife. The constructor looks up six views
 * by id, stores them in the activity's fields and sends clicks on right_menu to scan(); unbind()
 * undoes this once.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class MineChildActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the bindings as cleared.
   */
  private MineChildActivity target;

  /**
   * The right_menu view is kept so unbind() can remove its click listener.
   */
  private View view2131756382;

  @UiThread
  public MineChildActivity_ViewBinding(MineChildActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineChildActivity_ViewBinding(final MineChildActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted field name when an id is missing from the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_menu, "field 'right_menu' and method 'scan'");
    target.right_menu = Utils.castView(view, R.id.right_menu, "field 'right_menu'", TextView.class);
    view2131756382 = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the previous one is handled,
    // so a double tap calls scan() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.student_lv, "field 'listView'", ListView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.internet_error_iv = Utils.findRequiredViewAsType(source, R.id.internet_error_iv, "field 'internet_error_iv'", ImageView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineChildActivity target = this.target;
    // A second unbind() throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right_menu = null;
    target.listView = null;
    target.no_data_tv = null;
    target.internet_error_iv = null;
    target.internet_error_ll = null;

    view2131756382.setOnClickListener(null);
    view2131756382 = null;
  }
}
