/*
 * Binds the combination activity's fields to layout views and routes eight clickable views to its
 * onViewClicked. The constructor looks up each view under a root and stores it in the activity
 * field. For the clickable ones it also keeps its own reference and installs a listener. unbind
 * clears the activity fields, then removes those listeners through the kept references, and may
 * run only once.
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

public class ManualCombinationActivity_ViewBinding implements Unbinder {
  private ManualCombinationActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach the views after it has nulled
   * those fields.
   */
  private View rlZhishidianView;

  private View rlJiaocaiView;

  private View rlNoLimitView;

  private View rlSimpleView;

  private View rlGeneralView;

  private View rlLittleHardView;

  private View rlHardView;

  private View txtPreveiwView;

  @UiThread
  public ManualCombinationActivity_ViewBinding(ManualCombinationActivity target) {
    // Without a root the window's decor view is searched, so this must run after the content
    // layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  @UiThread
  public ManualCombinationActivity_ViewBinding(final ManualCombinationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing under source or the
    // view has the wrong class; the quoted text identifies the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgZhishidianGou = Utils.findRequiredViewAsType(source, R.id.img_zhishidian_gou, "field 'imgZhishidianGou'", ImageView.class);
    // The view is looked up as a plain View first, so the same object can be cast into the field,
    // saved for unbind and given a listener. The description names both the field and the method
    // because both depend on this id.
    view = Utils.findRequiredView(source, R.id.rl_zhishidian, "field 'rlZhishidian' and method 'onViewClicked'");
    target.rlZhishidian = Utils.castView(view, R.id.rl_zhishidian, "field 'rlZhishidian'", RelativeLayout.class);
    rlZhishidianView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // re-enable has run on the main thread, so a fast double tap does not start two activities.
    // doClick receives the clicked view, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgJiaocaimuluGou = Utils.findRequiredViewAsType(source, R.id.img_jiaocaimulu_gou, "field 'imgJiaocaimuluGou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_jiaocai, "field 'rlJiaocai' and method 'onViewClicked'");
    target.rlJiaocai = Utils.castView(view, R.id.rl_jiaocai, "field 'rlJiaocai'", RelativeLayout.class);
    rlJiaocaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listTianjiaKaodian = Utils.findRequiredViewAsType(source, R.id.list_tianjia_kaodian, "field 'listTianjiaKaodian'", MyListView.class);
    target.imgNoLimit = Utils.findRequiredViewAsType(source, R.id.img_no_limit, "field 'imgNoLimit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_no_limit, "field 'rlNoLimit' and method 'onViewClicked'");
    target.rlNoLimit = Utils.castView(view, R.id.rl_no_limit, "field 'rlNoLimit'", RelativeLayout.class);
    rlNoLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgSimple = Utils.findRequiredViewAsType(source, R.id.img_simple, "field 'imgSimple'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_simple, "field 'rlSimple' and method 'onViewClicked'");
    target.rlSimple = Utils.castView(view, R.id.rl_simple, "field 'rlSimple'", RelativeLayout.class);
    rlSimpleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgGeneral = Utils.findRequiredViewAsType(source, R.id.img_general, "field 'imgGeneral'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_general, "field 'rlGeneral' and method 'onViewClicked'");
    target.rlGeneral = Utils.castView(view, R.id.rl_general, "field 'rlGeneral'", RelativeLayout.class);
    rlGeneralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgLittleHard = Utils.findRequiredViewAsType(source, R.id.img_little_hard, "field 'imgLittleHard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_little_hard, "field 'rlLittleHard' and method 'onViewClicked'");
    target.rlLittleHard = Utils.castView(view, R.id.rl_little_hard, "field 'rlLittleHard'", RelativeLayout.class);
    rlLittleHardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHard = Utils.findRequiredViewAsType(source, R.id.img_hard, "field 'imgHard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_hard, "field 'rlHard' and method 'onViewClicked'");
    target.rlHard = Utils.castView(view, R.id.rl_hard, "field 'rlHard'", RelativeLayout.class);
    rlHardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txtPreveiw goes through the same lookup, cast and listener steps as the rows and ends in the
    // same onViewClicked.
    view = Utils.findRequiredView(source, R.id.txt_preveiw, "field 'txtPreveiw' and method 'onViewClicked'");
    target.txtPreveiw = Utils.castView(view, R.id.txt_preveiw, "field 'txtPreveiw'", TextView.class);
    txtPreveiwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlPreview only gets a field; its clicks are not routed.
    target.rlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rlPreview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualCombinationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a repeated call hits the check above.
    this.target = null;

    target.title = null;
    target.imgZhishidianGou = null;
    target.rlZhishidian = null;
    target.imgJiaocaimuluGou = null;
    target.rlJiaocai = null;
    target.listTianjiaKaodian = null;
    target.imgNoLimit = null;
    target.rlNoLimit = null;
    target.imgSimple = null;
    target.rlSimple = null;
    target.imgGeneral = null;
    target.rlGeneral = null;
    target.imgLittleHard = null;
    target.rlLittleHard = null;
    target.imgHard = null;
    target.rlHard = null;
    target.txtPreveiw = null;
    target.rlPreview = null;

    // Listeners are removed through the saved views because the matching activity fields were
    // nulled just above; these references are then dropped too.
    rlZhishidianView.setOnClickListener(null);
    rlZhishidianView = null;
    rlJiaocaiView.setOnClickListener(null);
    rlJiaocaiView = null;
    rlNoLimitView.setOnClickListener(null);
    rlNoLimitView = null;
    rlSimpleView.setOnClickListener(null);
    rlSimpleView = null;
    rlGeneralView.setOnClickListener(null);
    rlGeneralView = null;
    rlLittleHardView.setOnClickListener(null);
    rlLittleHardView = null;
    rlHardView.setOnClickListener(null);
    rlHardView = null;
    txtPreveiwView.setOnClickListener(null);
    txtPreveiwView = null;
  }
}
