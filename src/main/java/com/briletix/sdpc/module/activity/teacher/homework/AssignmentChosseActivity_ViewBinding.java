/*
 * Connects AssignmentChosseActivity to its layout: it looks up each required view under a root
 * view, casts it, and stores it into the activity's fields. Clickable views get a
 * DebouncingOnClickListener that forwards to onViewClicked for the two selection rows or to
 * onViewClicked2 for the action items. Each clickable view is also kept in its own field so that
 * unbind can detach its listener later. unbind nulls every activity field it set and may run only
 * once per instance.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

public class AssignmentChosseActivity_ViewBinding implements Unbinder {
  private AssignmentChosseActivity target;

  /**
   * These hold the raw clickable views solely so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View viewDaywork;
  private View viewChapterWork;
  private View viewHolidaywork;
  private View viewAssignWork;
  private View viewPassWork;
  private View viewShidaWork;
  private View viewZhineng;
  private View viewShoudong;
  private View viewTimeChoose;
  private View viewPreview;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content hierarchy.
   */
  @UiThread
  public AssignmentChosseActivity_ViewBinding(AssignmentChosseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignmentChosseActivity_ViewBinding(final AssignmentChosseActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The view is fetched as a plain View first because the same reference is used for the field,
    // the stored copy and the listener; castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.rl_daywork, "field 'rlDaywork' and method 'onViewClicked'");
    target.rlDaywork = Utils.castView(view, R.id.rl_daywork, "field 'rlDaywork'", RelativeLayout.class);
    viewDaywork = view;
    // The debouncing wrapper filters rapid repeat clicks before forwarding to
    // target.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chapter_work, "field 'rlChapterWork' and method 'onViewClicked'");
    target.rlChapterWork = Utils.castView(view, R.id.rl_chapter_work, "field 'rlChapterWork'", RelativeLayout.class);
    viewChapterWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_holidaywork, "field 'rlHolidaywork' and method 'onViewClicked'");
    target.rlHolidaywork = Utils.castView(view, R.id.rl_holidaywork, "field 'rlHolidaywork'", RelativeLayout.class);
    viewHolidaywork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_assign_work, "field 'rlAssignWork' and method 'onViewClicked'");
    target.rlAssignWork = Utils.castView(view, R.id.rl_assign_work, "field 'rlAssignWork'", RelativeLayout.class);
    viewAssignWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pass_work, "field 'rlPassWork' and method 'onViewClicked'");
    target.rlPassWork = Utils.castView(view, R.id.rl_pass_work, "field 'rlPassWork'", RelativeLayout.class);
    viewPassWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shida_work, "field 'rlShidaWork' and method 'onViewClicked'");
    target.rlShidaWork = Utils.castView(view, R.id.rl_shida_work, "field 'rlShidaWork'", RelativeLayout.class);
    viewShidaWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The zhineng, shoudong, time-choose and preview items route to onViewClicked2 instead, which
    // launches screens or opens the picker rather than changing row selection.
    view = Utils.findRequiredView(source, R.id.rl_zhineng, "field 'rlZhineng' and method 'onViewClicked2'");
    target.rlZhineng = Utils.castView(view, R.id.rl_zhineng, "field 'rlZhineng'", RelativeLayout.class);
    viewZhineng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked2(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shoudong, "field 'rlShoudong' and method 'onViewClicked2'");
    target.rlShoudong = Utils.castView(view, R.id.rl_shoudong, "field 'rlShoudong'", RelativeLayout.class);
    viewShoudong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked2(view);
      }
    });
    // These views only fill fields and get no listener; the panels and list views are shown,
    // hidden or given adapters by the activity itself.
    target.scrollAssignworkUi = Utils.findRequiredViewAsType(source, R.id.scroll_assignwork_ui, "field 'scrollAssignworkUi'", ScrollView.class);
    target.txtTimeChoose = Utils.findRequiredViewAsType(source, R.id.txt_time_choose, "field 'txtTimeChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time_choose, "field 'rlTimeChoose' and method 'onViewClicked2'");
    target.rlTimeChoose = Utils.castView(view, R.id.rl_time_choose, "field 'rlTimeChoose'", RelativeLayout.class);
    viewTimeChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked2(view);
      }
    });
    target.refreshlistPasswork = Utils.findRequiredViewAsType(source, R.id.refreshlist_passwork, "field 'refreshlistPasswork'", PullToRefreshListView.class);
    target.ivErrorPass = Utils.findRequiredViewAsType(source, R.id.iv_error_pass, "field 'ivErrorPass'", ImageView.class);
    target.txtErrorPass = Utils.findRequiredViewAsType(source, R.id.txt_error_pass, "field 'txtErrorPass'", TextView.class);
    target.llErrorPass = Utils.findRequiredViewAsType(source, R.id.ll_error_pass, "field 'llErrorPass'", LinearLayout.class);
    target.llPassworkUi = Utils.findRequiredViewAsType(source, R.id.ll_passwork_ui, "field 'llPassworkUi'", LinearLayout.class);
    target.refreshlistShidawork = Utils.findRequiredViewAsType(source, R.id.refreshlist_shidawork, "field 'refreshlistShidawork'", PullToRefreshListView.class);
    target.ivErrorShida = Utils.findRequiredViewAsType(source, R.id.iv_error_shida, "field 'ivErrorShida'", ImageView.class);
    target.txtErrorShida = Utils.findRequiredViewAsType(source, R.id.txt_error_shida, "field 'txtErrorShida'", TextView.class);
    target.llErrorShida = Utils.findRequiredViewAsType(source, R.id.ll_error_shida, "field 'llErrorShida'", LinearLayout.class);
    target.llShidaworkUi = Utils.findRequiredViewAsType(source, R.id.ll_shidawork_ui, "field 'llShidaworkUi'", LinearLayout.class);
    target.rlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rlPreview'", RelativeLayout.class);
    // txt_preveiw is bound only for its click handler; the activity has no field for it, so it is
    // reachable only through viewPreview.
    view = Utils.findRequiredView(source, R.id.txt_preveiw, "method 'onViewClicked2'");
    viewPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked2(view);
      }
    });
  }

  /**
   * Activity fields are cleared before listeners are removed; after this, the activity's view
   * fields are null and any use of them throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    AssignmentChosseActivity target = this.target;
    // A second call fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rlDaywork = null;
    target.rlChapterWork = null;
    target.rlHolidaywork = null;
    target.rlAssignWork = null;
    target.rlPassWork = null;
    target.rlShidaWork = null;
    target.rlZhineng = null;
    target.rlShoudong = null;
    target.scrollAssignworkUi = null;
    target.txtTimeChoose = null;
    target.rlTimeChoose = null;
    target.refreshlistPasswork = null;
    target.ivErrorPass = null;
    target.txtErrorPass = null;
    target.llErrorPass = null;
    target.llPassworkUi = null;
    target.refreshlistShidawork = null;
    target.ivErrorShida = null;
    target.txtErrorShida = null;
    target.llErrorShida = null;
    target.llShidaworkUi = null;
    target.rlPreview = null;

    // Listeners are set to null so the clickable views no longer hold the anonymous listeners that
    // reference the activity.
    viewDaywork.setOnClickListener(null);
    viewDaywork = null;
    viewChapterWork.setOnClickListener(null);
    viewChapterWork = null;
    viewHolidaywork.setOnClickListener(null);
    viewHolidaywork = null;
    viewAssignWork.setOnClickListener(null);
    viewAssignWork = null;
    viewPassWork.setOnClickListener(null);
    viewPassWork = null;
    viewShidaWork.setOnClickListener(null);
    viewShidaWork = null;
    viewZhineng.setOnClickListener(null);
    viewZhineng = null;
    viewShoudong.setOnClickListener(null);
    viewShoudong = null;
    viewTimeChoose.setOnClickListener(null);
    viewTimeChoose = null;
    viewPreview.setOnClickListener(null);
    viewPreview = null;
  }
}
