/*
 * Binds HomeworkFourDimentionClassReportListActivity's annotated fields to views found under a
 * root view, and wires five of those views to its onViewClicked method. The constructor looks up
 * each view by id and casts it to the field's type, assigning fields directly on the target. It
 * keeps a reference to each clickable view so that unbind can remove their listeners later. unbind
 * releases the target, nulls every bound field and detaches those listeners, and it may be called
 * only once per binding.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.GrapeGridview;

public class HomeworkFourDimentionClassReportListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HomeworkFourDimentionClassReportListActivity target;

  /**
   * These five references exist only so unbind can clear the click listeners set in the
   * constructor. The other bound views get no listener, so they are not kept here.
   */
  private View llClassreportView;
  private View txtReportNameView;
  private View rlXiangqingView;
  private View rlJiegoufenxiView;
  private View rlJiegoufenxiAfterView;

  @UiThread
  public HomeworkFourDimentionClassReportListActivity_ViewBinding(
      HomeworkFourDimentionClassReportListActivity target) {
    // When only the activity is given, views are looked up under its window's decor view, which
    // holds the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkFourDimentionClassReportListActivity_ViewBinding(
      final HomeworkFourDimentionClassReportListActivity target, View source) {
    // The target is stored before any lookup so that the listener closures and unbind refer to the
    // same activity.
    this.target = target;

    // This variable is reused for each clickable view, first as a plain View and then cast into
    // the typed field.
    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has the wrong
    // type. The quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Clickable views are found as plain Views first, because the same view both fills the field
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_classreport, "field 'llClassreport' and method 'onViewClicked'");
    target.llClassreport = Utils.castView(view, R.id.ll_classreport, "field 'llClassreport'", LinearLayout.class);
    llClassreportView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes right after one already
    // being handled, then forwards the view to doClick. Each of the five clickable views gets its
    // own listener, and all of them call onViewClicked with the clicked view. That view's id is
    // what the activity switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable are found and cast in a single call, and no reference to them
    // is kept.
    target.txtSubject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txtSubject'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.llSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_report_name, "field 'txtReportName' and method 'onViewClicked'");
    target.txtReportName = Utils.castView(view, R.id.txt_report_name, "field 'txtReportName'", TextView.class);
    txtReportNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xiangqing, "field 'rlXiangqing' and method 'onViewClicked'");
    target.rlXiangqing = Utils.castView(view, R.id.rl_xiangqing, "field 'rlXiangqing'", RelativeLayout.class);
    rlXiangqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgJiegoufenxi = Utils.findRequiredViewAsType(source, R.id.img_jiegoufenxi, "field 'imgJiegoufenxi'", ImageView.class);
    target.txtJiegoufenxi = Utils.findRequiredViewAsType(source, R.id.txt_jiegoufenxi, "field 'txtJiegoufenxi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_jiegoufenxi, "field 'rlJiegoufenxi' and method 'onViewClicked'");
    target.rlJiegoufenxi = Utils.castView(view, R.id.rl_jiegoufenxi, "field 'rlJiegoufenxi'", RelativeLayout.class);
    rlJiegoufenxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgJiegoufenxiAfter = Utils.findRequiredViewAsType(source, R.id.img_jiegoufenxi_after, "field 'imgJiegoufenxiAfter'", ImageView.class);
    target.txtJiegoufenxiAfter = Utils.findRequiredViewAsType(source, R.id.txt_jiegoufenxi_after, "field 'txtJiegoufenxiAfter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_jiegoufenxi_after, "field 'rlJiegoufenxiAfter' and method 'onViewClicked'");
    target.rlJiegoufenxiAfter = Utils.castView(view, R.id.rl_jiegoufenxi_after, "field 'rlJiegoufenxiAfter'", RelativeLayout.class);
    rlJiegoufenxiAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtListTitle = Utils.findRequiredViewAsType(source, R.id.txt_list_title, "field 'txtListTitle'", TextView.class);
    // The grid is cast to the custom GrapeGridview type. The lookup fails if the layout uses a
    // different class for that id.
    target.gridPersonalReport = Utils.findRequiredViewAsType(source, R.id.grid_personal_report, "field 'gridPersonalReport'", GrapeGridview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkFourDimentionClassReportListActivity target = this.target;
    // A second call finds target already null and throws, so unbinding twice fails loudly instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding no longer holds the
    // activity even if a later step throws.
    this.target = null;

    // Every bound field on the activity is set to null. Code that runs after unbind and touches
    // these fields would throw a NullPointerException.
    target.title = null;
    target.llClassreport = null;
    target.txtSubject = null;
    target.txtTime = null;
    target.llSubject = null;
    target.txtType = null;
    target.txtReportName = null;
    target.rlXiangqing = null;
    target.imgJiegoufenxi = null;
    target.txtJiegoufenxi = null;
    target.rlJiegoufenxi = null;
    target.imgJiegoufenxiAfter = null;
    target.txtJiegoufenxiAfter = null;
    target.rlJiegoufenxiAfter = null;
    target.txtListTitle = null;
    target.gridPersonalReport = null;

    // Removing the listeners drops their closures, which capture target, so the views no longer
    // keep the activity reachable.
    llClassreportView.setOnClickListener(null);
    llClassreportView = null;
    txtReportNameView.setOnClickListener(null);
    txtReportNameView = null;
    rlXiangqingView.setOnClickListener(null);
    rlXiangqingView = null;
    rlJiegoufenxiView.setOnClickListener(null);
    rlJiegoufenxiView = null;
    rlJiegoufenxiAfterView.setOnClickListener(null);
    rlJiegoufenxiAfterView = null;
  }
}
