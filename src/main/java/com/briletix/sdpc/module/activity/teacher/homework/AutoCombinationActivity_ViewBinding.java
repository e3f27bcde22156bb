/*
 * Connects the fields and click handling of AutoCombinationActivity to the views under a given
 * root through ButterKnife's helpers, and undoes that work in unbind. The constructor finds each
 * view by id, casts it to the field's type and assigns it on the target. The seven clickable rows
 * also get a DebouncingOnClickListener that forwards to target.onViewClicked, and each of those
 * views is kept in its own field. unbind may run only once: it clears target, nulls every bound
 * field, then removes the listeners from the seven stored views.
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
import com.briletix.sdpc.view.MyListView;

public class AutoCombinationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, which uses the null value to reject a second
   * call.
   */
  private AutoCombinationActivity target;

  /**
   * Each of the seven View fields below holds one clickable view, so unbind can remove its
   * listener after the target's own fields have been cleared.
   */
  private View view2131755220;

  private View view2131755225;

  private View view2131755230;

  private View view2131755232;

  private View view2131755234;

  private View view2131755236;

  private View view2131755218;

  @UiThread
  public AutoCombinationActivity_ViewBinding(AutoCombinationActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoCombinationActivity_ViewBinding(final AutoCombinationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not found under the root; the quoted text names
    // the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgZhishidianGou = Utils.findRequiredViewAsType(source, R.id.img_zhishidian_gou, "field 'imgZhishidianGou'", ImageView.class);
    // For clickable views the lookup and the cast are split, so the same View can both be assigned
    // to the field and be stored for unbind. The description names both the field and the method
    // for error messages.
    view = Utils.findRequiredView(source, R.id.rl_zhishidian, "field 'rlZhishidian' and method 'onViewClicked'");
    target.rlZhishidian = Utils.castView(view, R.id.rl_zhishidian, "field 'rlZhishidian'", RelativeLayout.class);
    view2131755220 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later pass of
    // the main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgJiaocaimuluGou = Utils.findRequiredViewAsType(source, R.id.img_jiaocaimulu_gou, "field 'imgJiaocaimuluGou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_jiaocai, "field 'rlJiaocai' and method 'onViewClicked'");
    target.rlJiaocai = Utils.castView(view, R.id.rl_jiaocai, "field 'rlJiaocai'", RelativeLayout.class);
    view2131755225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lists, the difficulty images and rlPreview are only looked up, with no listener, so no
    // View is stored for them.
    target.listTianjiaKaodian = Utils.findRequiredViewAsType(source, R.id.list_tianjia_kaodian, "field 'listTianjiaKaodian'", MyListView.class);
    target.imgSimple = Utils.findRequiredViewAsType(source, R.id.img_simple, "field 'imgSimple'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_simple, "field 'rlSimple' and method 'onViewClicked'");
    target.rlSimple = Utils.castView(view, R.id.rl_simple, "field 'rlSimple'", RelativeLayout.class);
    view2131755230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgGeneral = Utils.findRequiredViewAsType(source, R.id.img_general, "field 'imgGeneral'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_general, "field 'rlGeneral' and method 'onViewClicked'");
    target.rlGeneral = Utils.castView(view, R.id.rl_general, "field 'rlGeneral'", RelativeLayout.class);
    view2131755232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgLittleHard = Utils.findRequiredViewAsType(source, R.id.img_little_hard, "field 'imgLittleHard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_little_hard, "field 'rlLittleHard' and method 'onViewClicked'");
    target.rlLittleHard = Utils.castView(view, R.id.rl_little_hard, "field 'rlLittleHard'", RelativeLayout.class);
    view2131755234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHard = Utils.findRequiredViewAsType(source, R.id.img_hard, "field 'imgHard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_hard, "field 'rlHard' and method 'onViewClicked'");
    target.rlHard = Utils.castView(view, R.id.rl_hard, "field 'rlHard'", RelativeLayout.class);
    view2131755236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listPeizhiTixing = Utils.findRequiredViewAsType(source, R.id.list_peizhi_tixing, "field 'listPeizhiTixing'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.txt_preveiw, "field 'txtPreveiw' and method 'onViewClicked'");
    target.txtPreveiw = Utils.castView(view, R.id.txt_preveiw, "field 'txtPreveiw'", TextView.class);
    view2131755218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rlPreview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoCombinationActivity target = this.target;
    // Throwing here makes a second unbind fail loudly instead of touching the target's fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the target's hold on the views of its layout.
    target.title = null;
    target.imgZhishidianGou = null;
    target.rlZhishidian = null;
    target.imgJiaocaimuluGou = null;
    target.rlJiaocai = null;
    target.listTianjiaKaodian = null;
    target.imgSimple = null;
    target.rlSimple = null;
    target.imgGeneral = null;
    target.rlGeneral = null;
    target.imgLittleHard = null;
    target.rlLittleHard = null;
    target.imgHard = null;
    target.rlHard = null;
    target.listPeizhiTixing = null;
    target.txtPreveiw = null;
    target.rlPreview = null;

    // Removing each listener drops the view's reference to the anonymous listener, and with it the
    // reference to the target; then the stored view itself is released.
    view2131755220.setOnClickListener(null);
    view2131755220 = null;
    view2131755225.setOnClickListener(null);
    view2131755225 = null;
    view2131755230.setOnClickListener(null);
    view2131755230 = null;
    view2131755232.setOnClickListener(null);
    view2131755232 = null;
    view2131755234.setOnClickListener(null);
    view2131755234 = null;
    view2131755236.setOnClickListener(null);
    view2131755236 = null;
    view2131755218.setOnClickListener(null);
    view2131755218 = null;
  }
}
