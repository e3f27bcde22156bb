/*
 * Binds ReleaseHomeworkActivity's annotated fields to views in its layout, routes five clickable
 * views to its onViewClicked handler, and undoes all of this on unbind. The constructor has to run
 * after the layout is set, because every lookup is required and fails when the id is missing or
 * the view has the wrong type. The clickable views are also kept in this object's own fields, so
 * unbind can still detach their listeners after the activity's fields have been set to null.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class ReleaseHomeworkActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private ReleaseHomeworkActivity target;

  private View rlZuoyemingmingView;

  private View rlXuanzexueshengView;

  private View etJiezhishijianView;

  private View rlKeguantiView;

  private View txtPreveiwView;

  @UiThread
  public ReleaseHomeworkActivity_ViewBinding(ReleaseHomeworkActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseHomeworkActivity_ViewBinding(final ReleaseHomeworkActivity target, View source) {
    this.target = target;

    // Reused for each clickable id: the lookup and the cast are separate steps, so a failure
    // message can name both the field and the click method.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.txtTixingNum = Utils.findRequiredViewAsType(source, R.id.txt_tixing_num, "field 'txtTixingNum'", TextView.class);
    target.txtTiNum = Utils.findRequiredViewAsType(source, R.id.txt_ti_num, "field 'txtTiNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_zuoyemingming, "field 'rlZuoyemingming' and method 'onViewClicked'");
    target.rlZuoyemingming = Utils.castView(view, R.id.rl_zuoyemingming, "field 'rlZuoyemingming'", RelativeLayout.class);
    rlZuoyemingmingView = view;
    // A DebouncingOnClickListener ignores clicks that arrive before its posted re-enable has run,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etXuanzexuesheng = Utils.findRequiredViewAsType(source, R.id.et_xuanzexuesheng, "field 'etXuanzexuesheng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_xuanzexuesheng, "field 'rlXuanzexuesheng' and method 'onViewClicked'");
    target.rlXuanzexuesheng = Utils.castView(view, R.id.rl_xuanzexuesheng, "field 'rlXuanzexuesheng'", RelativeLayout.class);
    rlXuanzexueshengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image and label for the deadline row are looked up by type only; just the deadline text
    // itself gets a click listener.
    target.imgJiezhishijian = Utils.findRequiredViewAsType(source, R.id.img_jiezhishijian, "field 'imgJiezhishijian'", ImageView.class);
    target.txtJiezhishijian = Utils.findRequiredViewAsType(source, R.id.txt_jiezhishijian, "field 'txtJiezhishijian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_jiezhishijian, "field 'etJiezhishijian' and method 'onViewClicked'");
    target.etJiezhishijian = Utils.castView(view, R.id.et_jiezhishijian, "field 'etJiezhishijian'", TextView.class);
    etJiezhishijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlJiezhishijian = Utils.findRequiredViewAsType(source, R.id.rl_jiezhishijian, "field 'rlJiezhishijian'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_keguanti, "field 'rlKeguanti' and method 'onViewClicked'");
    target.rlKeguanti = Utils.castView(view, R.id.rl_keguanti, "field 'rlKeguanti'", RelativeLayout.class);
    rlKeguantiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The preview text is bound last; tapping it leads to finishAll in the activity through the
    // same shared handler.
    view = Utils.findRequiredView(source, R.id.txt_preveiw, "field 'txtPreveiw' and method 'onViewClicked'");
    target.txtPreveiw = Utils.castView(view, R.id.txt_preveiw, "field 'txtPreveiw'", TextView.class);
    txtPreveiwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseHomeworkActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind hits the check above.
    this.target = null;

    target.title = null;
    target.txtTixingNum = null;
    target.txtTiNum = null;
    target.rlZuoyemingming = null;
    target.etXuanzexuesheng = null;
    target.rlXuanzexuesheng = null;
    target.imgJiezhishijian = null;
    target.txtJiezhishijian = null;
    target.etJiezhishijian = null;
    target.rlJiezhishijian = null;
    target.rlKeguanti = null;
    target.txtPreveiw = null;

    // The listeners are removed through the stored view references because the activity's fields
    // were just set to null; this also stops the views from holding the activity through the
    // listener objects.
    rlZuoyemingmingView.setOnClickListener(null);
    rlZuoyemingmingView = null;
    rlXuanzexueshengView.setOnClickListener(null);
    rlXuanzexueshengView = null;
    etJiezhishijianView.setOnClickListener(null);
    etJiezhishijianView = null;
    rlKeguantiView.setOnClickListener(null);
    rlKeguantiView = null;
    txtPreveiwView.setOnClickListener(null);
    txtPreveiwView = null;
  }
}
