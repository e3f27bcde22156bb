/*
 * Binds the views of HomeWorkChooseSubjectActivity's layout into the activity's fields and routes
 * clicks on eighteen of them to four handler methods: onViewClicked, onViewClicked2,
 * onViewClicked3 and onViewClicked4. The constructor looks up every id under one root view and
 * casts it to the declared type. For each clickable view it also keeps that view in a private
 * field of this binding. unbind later clears every activity field, then uses those saved views to
 * detach each listener. The binding must be built after the activity's content view exists, and
 * unbind can succeed only once.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

/**
 * Implements Butter Knife's Unbinder, so the owner keeps this object and calls unbind when the
 * views go away; the instance is single-use because unbind sets target to null.
 */
public class HomeWorkChooseSubjectActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a second unbind call is
   * detected.
   */
  private HomeWorkChooseSubjectActivity target;

  /**
   * Entry point for an activity: uses the window's decor view as the search root, so any id in the
   * whole window can be found. The content layout must already be inflated, or the first required
   * lookup fails.
   */
  @UiThread
  public HomeWorkChooseSubjectActivity_ViewBinding(HomeWorkChooseSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups run against source. Every lookup is required: Butter Knife's Utils throws
   * IllegalStateException naming the quoted field description if an id is missing or the view
   * found is not of the requested class, so the layout and these fields must change together.
   */
  @UiThread
  public HomeWorkChooseSubjectActivity_ViewBinding(HomeWorkChooseSubjectActivity target,
      View source) {
    this.target = target;

    // Views without click handlers use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Scratch variable reused for each clickable view; the view is found untyped first because the
    // same View is needed both for the typed field and for the listener.
    View view;
    // Same pattern for every clickable view: find it, cast it into the activity field, keep the
    // raw view in this binding's own field, then attach the listener. The saved copy lets unbind
    // remove the listener after the activity's field is already null.
    view = Utils.findRequiredView(source, R.id.rl_tixing, "field 'rlTixing' and method 'onViewClicked'");
    target.rlTixing = Utils.castView(view, R.id.rl_tixing, "field 'rlTixing'", RelativeLayout.class);
    rlTixingView = view;
    // Butter Knife's DebouncingOnClickListener drops a second click that arrives before it
    // re-enables itself, so a fast double tap reaches the handler once. The clicked view is passed
    // through, so one handler method can serve several views and tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured target, so this listener keeps the activity reachable from
        // the view until unbind removes it.
        target.onViewClicked(p0);
      }
    });
    // rl_tixing, rl_paixv and rl_moren are the only views routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_paixv, "field 'rlPaixv' and method 'onViewClicked'");
    target.rlPaixv = Utils.castView(view, R.id.rl_paixv, "field 'rlPaixv'", RelativeLayout.class);
    rlPaixvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_moren, "field 'rlMoren' and method 'onViewClicked'");
    target.rlMoren = Utils.castView(view, R.id.rl_moren, "field 'rlMoren'", RelativeLayout.class);
    rlMorenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_titlechoose gets no listener; only views whose description names a method are given one.
    target.rlTitlechoose = Utils.findRequiredViewAsType(source, R.id.rl_titlechoose, "field 'rlTitlechoose'", RelativeLayout.class);
    target.refreshlistSubject = Utils.findRequiredViewAsType(source, R.id.refreshlist_subject, "field 'refreshlistSubject'", PullToRefreshListView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.internetErrorLl = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internetErrorLl'", LinearLayout.class);
    // txt_preveiw, rl_menu, rl_choose_list and txt_sure all go to onViewClicked2.
    view = Utils.findRequiredView(source, R.id.txt_preveiw, "field 'txtPreveiw' and method 'onViewClicked2'");
    target.txtPreveiw = Utils.castView(view, R.id.txt_preveiw, "field 'txtPreveiw'", TextView.class);
    txtPreveiwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.rlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rlPreview'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_menu, "field 'rlMenu' and method 'onViewClicked2'");
    target.rlMenu = Utils.castView(view, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
    rlMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.tvTixing = Utils.findRequiredViewAsType(source, R.id.tv_tixing, "field 'tvTixing'", TextView.class);
    target.tvPaixv = Utils.findRequiredViewAsType(source, R.id.tv_paixv, "field 'tvPaixv'", TextView.class);
    target.listTixingLeft = Utils.findRequiredViewAsType(source, R.id.list_tixing_left, "field 'listTixingLeft'", ListView.class);
    target.listTixingRight = Utils.findRequiredViewAsType(source, R.id.list_tixing_right, "field 'listTixingRight'", ListView.class);
    target.llTixingList = Utils.findRequiredViewAsType(source, R.id.ll_tixing_list, "field 'llTixingList'", LinearLayout.class);
    target.imgOldFirstGou = Utils.findRequiredViewAsType(source, R.id.img_old_first_gou, "field 'imgOldFirstGou'", ImageView.class);
    // The six rl_*_first rows, the ll_heat_high_low container and txt_reset all go to
    // onViewClicked3.
    view = Utils.findRequiredView(source, R.id.rl_old_first, "field 'rlOldFirst' and method 'onViewClicked3'");
    target.rlOldFirst = Utils.castView(view, R.id.rl_old_first, "field 'rlOldFirst'", RelativeLayout.class);
    rlOldFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3(p0);
      }
    });
    // txt_new_first is bound only as a field; the clickable part of that row is rl_new_first
    // below.
    target.txtNewFirst = Utils.findRequiredViewAsType(source, R.id.txt_new_first, "field 'txtNewFirst'", TextView.class);
    target.imgNewFirstGou = Utils.findRequiredViewAsType(source, R.id.img_new_first_gou, "field 'imgNewFirstGou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_new_first, "field 'rlNewFirst' and method 'onViewClicked3'");
    target.rlNewFirst = Utils.castView(view, R.id.rl_new_first, "field 'rlNewFirst'", RelativeLayout.class);
    rlNewFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3(p0);
      }
    });
    target.llNewOld = Utils.findRequiredViewAsType(source, R.id.ll_new_old, "field 'llNewOld'", LinearLayout.class);
    target.txtHardFirst = Utils.findRequiredViewAsType(source, R.id.txt_hard_first, "field 'txtHardFirst'", TextView.class);
    target.imgHardFirstGou = Utils.findRequiredViewAsType(source, R.id.img_hard_first_gou, "field 'imgHardFirstGou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_hard_first, "field 'rlHardFirst' and method 'onViewClicked3'");
    target.rlHardFirst = Utils.castView(view, R.id.rl_hard_first, "field 'rlHardFirst'", RelativeLayout.class);
    rlHardFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3(p0);
      }
    });
    target.txtEasyFirst = Utils.findRequiredViewAsType(source, R.id.txt_easy_first, "field 'txtEasyFirst'", TextView.class);
    target.imgEasyFirstGou = Utils.findRequiredViewAsType(source, R.id.img_easy_first_gou, "field 'imgEasyFirstGou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_easy_first, "field 'rlEasyFirst' and method 'onViewClicked3'");
    target.rlEasyFirst = Utils.castView(view, R.id.rl_easy_first, "field 'rlEasyFirst'", RelativeLayout.class);
    rlEasyFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3(p0);
      }
    });
    target.llHardEasy = Utils.findRequiredViewAsType(source, R.id.ll_hard_easy, "field 'llHardEasy'", LinearLayout.class);
    target.txtLowFirst = Utils.findRequiredViewAsType(source, R.id.txt_low_first, "field 'txtLowFirst'", TextView.class);
    target.imgLowFirstGou = Utils.findRequiredViewAsType(source, R.id.img_low_first_gou, "field 'imgLowFirstGou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_low_first, "field 'rlLowFirst' and method 'onViewClicked3'");
    target.rlLowFirst = Utils.castView(view, R.id.rl_low_first, "field 'rlLowFirst'", RelativeLayout.class);
    rlLowFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3(p0);
      }
    });
    target.txtHighFirst = Utils.findRequiredViewAsType(source, R.id.txt_high_first, "field 'txtHighFirst'", TextView.class);
    target.imgHighFirstGou = Utils.findRequiredViewAsType(source, R.id.img_high_first_gou, "field 'imgHighFirstGou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_high_first, "field 'rlHighFirst' and method 'onViewClicked3'");
    target.rlHighFirst = Utils.castView(view, R.id.rl_high_first, "field 'rlHighFirst'", RelativeLayout.class);
    rlHighFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3(p0);
      }
    });
    // The clickable view here is a LinearLayout, not a RelativeLayout, so the cast class differs
    // from the neighbouring rows.
    view = Utils.findRequiredView(source, R.id.ll_heat_high_low, "field 'llHeatHighLow' and method 'onViewClicked3'");
    target.llHeatHighLow = Utils.castView(view, R.id.ll_heat_high_low, "field 'llHeatHighLow'", LinearLayout.class);
    llHeatHighLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3(p0);
      }
    });
    target.llPaixvList = Utils.findRequiredViewAsType(source, R.id.ll_paixv_list, "field 'llPaixvList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_list, "field 'rlChooseList' and method 'onViewClicked2'");
    target.rlChooseList = Utils.castView(view, R.id.rl_choose_list, "field 'rlChooseList'", RelativeLayout.class);
    rlChooseListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    // The vLine fields are typed as plain View, so findRequiredView is used without a cast.
    target.vLineOldFirst = Utils.findRequiredView(source, R.id.v_line_old_first, "field 'vLineOldFirst'");
    target.vLineNewFirst = Utils.findRequiredView(source, R.id.v_line_new_first, "field 'vLineNewFirst'");
    target.vLineHardFirst = Utils.findRequiredView(source, R.id.v_line_hard_first, "field 'vLineHardFirst'");
    target.vLineEasyFirst = Utils.findRequiredView(source, R.id.v_line_easy_first, "field 'vLineEasyFirst'");
    target.vLineLowFirst = Utils.findRequiredView(source, R.id.v_line_low_first, "field 'vLineLowFirst'");
    target.vLineHighFirst = Utils.findRequiredView(source, R.id.v_line_high_first, "field 'vLineHighFirst'");
    // txt_new_old, txt_hard_new and txt_heat are the only views routed to onViewClicked4.
    view = Utils.findRequiredView(source, R.id.txt_new_old, "field 'txtNewOld' and method 'onViewClicked4'");
    target.txtNewOld = Utils.castView(view, R.id.txt_new_old, "field 'txtNewOld'", TextView.class);
    txtNewOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked4(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_hard_new, "field 'txtHardNew' and method 'onViewClicked4'");
    target.txtHardNew = Utils.castView(view, R.id.txt_hard_new, "field 'txtHardNew'", TextView.class);
    txtHardNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked4(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_heat, "field 'txtHeat' and method 'onViewClicked4'");
    target.txtHeat = Utils.castView(view, R.id.txt_heat, "field 'txtHeat'", TextView.class);
    txtHeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked4(p0);
      }
    });
    target.txtOldFirst = Utils.findRequiredViewAsType(source, R.id.txt_old_first, "field 'txtOldFirst'", TextView.class);
    // txtReset goes to onViewClicked3 with the sort rows above, not to onViewClicked2 like
    // txtSure.
    view = Utils.findRequiredView(source, R.id.txt_reset, "field 'txtReset' and method 'onViewClicked3'");
    target.txtReset = Utils.castView(view, R.id.txt_reset, "field 'txtReset'", TextView.class);
    txtResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sure, "field 'txtSure' and method 'onViewClicked2'");
    target.txtSure = Utils.castView(view, R.id.txt_sure, "field 'txtSure'", TextView.class);
    txtSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkChooseSubjectActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, including the ones without listeners, so the activity
    // keeps no stale view references after unbind.
    target.title = null;
    target.etSearch = null;
    target.rlTixing = null;
    target.rlPaixv = null;
    target.rlMoren = null;
    target.rlTitlechoose = null;
    target.refreshlistSubject = null;
    target.iv = null;
    target.internetErrorLl = null;
    target.txtPreveiw = null;
    target.rlPreview = null;
    target.rlMenu = null;
    target.tvTixing = null;
    target.tvPaixv = null;
    target.listTixingLeft = null;
    target.listTixingRight = null;
    target.llTixingList = null;
    target.imgOldFirstGou = null;
    target.rlOldFirst = null;
    target.txtNewFirst = null;
    target.imgNewFirstGou = null;
    target.rlNewFirst = null;
    target.llNewOld = null;
    target.txtHardFirst = null;
    target.imgHardFirstGou = null;
    target.rlHardFirst = null;
    target.txtEasyFirst = null;
    target.imgEasyFirstGou = null;
    target.rlEasyFirst = null;
    target.llHardEasy = null;
    target.txtLowFirst = null;
    target.imgLowFirstGou = null;
    target.rlLowFirst = null;
    target.txtHighFirst = null;
    target.imgHighFirstGou = null;
    target.rlHighFirst = null;
    target.llHeatHighLow = null;
    target.llPaixvList = null;
    target.rlChooseList = null;
    target.vLineOldFirst = null;
    target.vLineNewFirst = null;
    target.vLineHardFirst = null;
    target.vLineEasyFirst = null;
    target.vLineLowFirst = null;
    target.vLineHighFirst = null;
    target.txtNewOld = null;
    target.txtHardNew = null;
    target.txtHeat = null;
    target.txtOldFirst = null;
    target.txtReset = null;
    target.txtSure = null;

    // Listeners are removed through the copies kept in this binding. Each listener captured the
    // activity, so a listener left attached would keep the activity reachable from the view tree.
    // Every saved view is non-null at this point, because a binding exists only if its constructor
    // finished.
    rlTixingView.setOnClickListener(null);
    rlTixingView = null;
    rlPaixvView.setOnClickListener(null);
    rlPaixvView = null;
    rlMorenView.setOnClickListener(null);
    rlMorenView = null;
    txtPreveiwView.setOnClickListener(null);
    txtPreveiwView = null;
    rlMenuView.setOnClickListener(null);
    rlMenuView = null;
    rlOldFirstView.setOnClickListener(null);
    rlOldFirstView = null;
    rlNewFirstView.setOnClickListener(null);
    rlNewFirstView = null;
    rlHardFirstView.setOnClickListener(null);
    rlHardFirstView = null;
    rlEasyFirstView.setOnClickListener(null);
    rlEasyFirstView = null;
    rlLowFirstView.setOnClickListener(null);
    rlLowFirstView = null;
    rlHighFirstView.setOnClickListener(null);
    rlHighFirstView = null;
    llHeatHighLowView.setOnClickListener(null);
    llHeatHighLowView = null;
    rlChooseListView.setOnClickListener(null);
    rlChooseListView = null;
    txtNewOldView.setOnClickListener(null);
    txtNewOldView = null;
    txtHardNewView.setOnClickListener(null);
    txtHardNewView = null;
    txtHeatView.setOnClickListener(null);
    txtHeatView = null;
    txtResetView.setOnClickListener(null);
    txtResetView = null;
    txtSureView.setOnClickListener(null);
    txtSureView = null;
  }

  /**
   * Raw views of the eighteen clickable widgets, one per listener; they are set only in the
   * constructor and read only by unbind. Declaring them after their use is legal for Java fields.
   */
  private View rlTixingView;

  private View rlPaixvView;

  private View rlMorenView;

  private View txtPreveiwView;

  private View rlMenuView;

  private View rlOldFirstView;

  private View rlNewFirstView;

  private View rlHardFirstView;

  private View rlEasyFirstView;

  private View rlLowFirstView;

  private View rlHighFirstView;

  private View llHeatHighLowView;

  private View rlChooseListView;

  private View txtNewOldView;

  private View txtHardNewView;

  private View txtHeatView;

  private View txtResetView;

  private View txtSureView;
}
