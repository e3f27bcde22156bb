/*
 * Binds UserInfoActivity's @BindView fields. The constructor looks up each required view under
 * source by id and assigns it, and unbind clears them all. The one-argument constructor uses the
 * activity's decor view as the root, so setContentView must already have run.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.ll_4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll_4'", LinearLayout.class);
    // line_1 is a plain View field, so it is looked up without a type cast.
    target.line_1 = Utils.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.nickName_ll = Utils.findRequiredViewAsType(source, R.id.nickName_ll, "field 'nickName_ll'", LinearLayout.class);
    target.nickName_tv = Utils.findRequiredViewAsType(source, R.id.nickName_tv, "field 'nickName_tv'", TextView.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.pwd_tips_tv = Utils.findRequiredViewAsType(source, R.id.pwd_tips_tv, "field 'pwd_tips_tv'", TextView.class);
    target.llTrueName = Utils.findRequiredViewAsType(source, R.id.ll_true_name, "field 'llTrueName'", LinearLayout.class);
    target.txtTrueName = Utils.findRequiredViewAsType(source, R.id.txt_true_name, "field 'txtTrueName'", TextView.class);
    target.default_ll = Utils.findRequiredViewAsType(source, R.id.default_ll, "field 'default_ll'", LinearLayout.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Clearing target makes a second unbind throw instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first means the binder keeps no hold on it once unbinding
    // starts.
    this.target = null;

    target.title = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.line_1 = null;
    target.nickName_ll = null;
    target.nickName_tv = null;
    target.phone_tv = null;
    target.head = null;
    target.pwd_tips_tv = null;
    target.llTrueName = null;
    target.txtTrueName = null;
    target.default_ll = null;
    target.internet_error_ll = null;
  }
}
