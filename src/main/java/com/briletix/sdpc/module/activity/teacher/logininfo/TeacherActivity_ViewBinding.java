/*
 * Binds TeacherActivity's @BindView fields to views found by id and nulls them again in unbind().
 * The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches any given root.
 */
package com.briletix.sdpc.module.activity.teacher.logininfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); once it is null, the bindings count as cleared.
   */
  private TeacherActivity target;

  @UiThread
  public TeacherActivity_ViewBinding(TeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherActivity_ViewBinding(TeacherActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's findRequiredViewAsType throws if the id is absent or
    // the view is not of the given class, and names the field in the message.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.menu_1 = Utils.findRequiredViewAsType(source, R.id.menu_1, "field 'menu_1'", TextView.class);
    target.menu_2 = Utils.findRequiredViewAsType(source, R.id.menu_2, "field 'menu_2'", TextView.class);
    target.toolbar_1 = Utils.findRequiredViewAsType(source, R.id.toolbar_1, "field 'toolbar_1'", Toolbar.class);
    target.guide_mask_rl_1 = Utils.findRequiredViewAsType(source, R.id.guide_mask_rl_1, "field 'guide_mask_rl_1'", RelativeLayout.class);
    target.guide_mask_rl_2 = Utils.findRequiredViewAsType(source, R.id.guide_mask_rl_2, "field 'guide_mask_rl_2'", RelativeLayout.class);
    target.head_sdv = Utils.findRequiredViewAsType(source, R.id.head_sdv, "field 'head_sdv'", CircleImageView.class);
    target.identity_tv = Utils.findRequiredViewAsType(source, R.id.identity_tv, "field 'identity_tv'", TextView.class);
    target.txtHomeWorkChange = Utils.findRequiredViewAsType(source, R.id.txt_homework_change, "field 'txtHomeWorkChange'", TextView.class);
  }

  /**
   * Works once; a second call throws IllegalStateException. Nulling the fields stops the activity
   * from holding its views, and overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.menu_1 = null;
    target.menu_2 = null;
    target.toolbar_1 = null;
    target.guide_mask_rl_1 = null;
    target.guide_mask_rl_2 = null;
    target.head_sdv = null;
    target.identity_tv = null;
    target.txtHomeWorkChange = null;
  }
}
