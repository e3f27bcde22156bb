/*
 * Binds the views of StudentAnswerDetailObjectiveFourActivity's layout into that activity's fields
 * using ButterKnife's lookup helpers, and wires four of them to its onViewClicked handler. The
 * constructor does every lookup once, on the UI thread, and keeps the four clickable views in its
 * own fields. unbind reverses this: it clears the activity's fields and then detaches those
 * listeners. Construction must come before unbind, and unbind may run only once per instance.
 */
package com.briletix.sdpc.module.activity.student.homeworksdt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.NoscrollGridView;

public class StudentAnswerDetailObjectiveFourActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind call is detected and throws.
   */
  private StudentAnswerDetailObjectiveFourActivity target;

  /**
   * Kept apart from the target's fields because unbind nulls those fields first but still needs
   * these views to remove their click listeners, which capture the activity.
   */
  private View rightIconView;
  private View rightMenuView;
  private View llAnswercardView;
  private View rlPopView;

  @UiThread
  public StudentAnswerDetailObjectiveFourActivity_ViewBinding(StudentAnswerDetailObjectiveFourActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentAnswerDetailObjectiveFourActivity_ViewBinding(final StudentAnswerDetailObjectiveFourActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field when the id is
    // missing, and the typed variants also throw when the view found is of another class, so a
    // layout without any of these ids fails here rather than on first use.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Fetched as a plain View first so one instance can both fill the typed field and be stored
    // for later listener removal.
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcon' and method 'onViewClicked'");
    target.rightIcon = Utils.castView(view, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    rightIconView = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable it
    // posts after a click, then passes the view to onViewClicked, which tells the sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_menu, "field 'rightMenu' and method 'onViewClicked'");
    target.rightMenu = Utils.castView(view, R.id.right_menu, "field 'rightMenu'", TextView.class);
    rightMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtCurrentNum = Utils.findRequiredViewAsType(source, R.id.txt_current_num, "field 'txtCurrentNum'", TextView.class);
    target.txtTotalNum = Utils.findRequiredViewAsType(source, R.id.txt_total_num, "field 'txtTotalNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_answercard, "field 'llAnswercard' and method 'onViewClicked'");
    target.llAnswercard = Utils.castView(view, R.id.ll_answercard, "field 'llAnswercard'", LinearLayout.class);
    llAnswercardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txtNext'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.txtSubjectType = Utils.findRequiredViewAsType(source, R.id.txt_subject_type, "field 'txtSubjectType'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.webSubjectMain = Utils.findRequiredViewAsType(source, R.id.web_subject_main, "field 'webSubjectMain'", WebView.class);
    target.txtNandu = Utils.findRequiredViewAsType(source, R.id.txt_nandu, "field 'txtNandu'", TextView.class);
    // vLine is declared as a plain View, so no type check is applied to it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.txtQufendu = Utils.findRequiredViewAsType(source, R.id.txt_qufendu, "field 'txtQufendu'", TextView.class);
    target.txtRightAnswer = Utils.findRequiredViewAsType(source, R.id.txt_right_answer, "field 'txtRightAnswer'", TextView.class);
    target.txtRightAnswerPoint = Utils.findRequiredViewAsType(source, R.id.txt_right_answer_point, "field 'txtRightAnswerPoint'", TextView.class);
    target.txtStudentAnswer = Utils.findRequiredViewAsType(source, R.id.txt_student_answer, "field 'txtStudentAnswer'", TextView.class);
    target.txtWrong = Utils.findRequiredViewAsType(source, R.id.txt_wrong, "field 'txtWrong'", TextView.class);
    target.txtTotalScore = Utils.findRequiredViewAsType(source, R.id.txt_total_score, "field 'txtTotalScore'", TextView.class);
    target.txtCurrentScore = Utils.findRequiredViewAsType(source, R.id.txt_current_score, "field 'txtCurrentScore'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.gridPopNum = Utils.findRequiredViewAsType(source, R.id.grid_pop_num, "field 'gridPopNum'", NoscrollGridView.class);
    view = Utils.findRequiredView(source, R.id.rl_pop, "field 'rlPop' and method 'onViewClicked'");
    target.rlPop = Utils.castView(view, R.id.rl_pop, "field 'rlPop'", LinearLayout.class);
    rlPopView = view;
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
    StudentAnswerDetailObjectiveFourActivity target = this.target;
    // A second call finds the reference already cleared by the line below and fails fast instead
    // of touching freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the view tree be collected even if the activity object
    // outlives it; any code reading these fields after unbind sees null.
    target.title = null;
    target.rightIcon = null;
    target.rightMenu = null;
    target.toolbar = null;
    target.txtCurrentNum = null;
    target.txtTotalNum = null;
    target.llAnswercard = null;
    target.txtNext = null;
    target.rlTop = null;
    target.txtSubjectType = null;
    target.txtScore = null;
    target.webSubjectMain = null;
    target.txtNandu = null;
    target.vLine = null;
    target.txtQufendu = null;
    target.txtRightAnswer = null;
    target.txtRightAnswerPoint = null;
    target.txtStudentAnswer = null;
    target.txtWrong = null;
    target.txtTotalScore = null;
    target.txtCurrentScore = null;
    target.etComment = null;
    target.gridPopNum = null;
    target.rlPop = null;

    // Removing each listener drops the view's reference to the activity that the anonymous
    // listener holds.
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
    llAnswercardView.setOnClickListener(null);
    llAnswercardView = null;
    rlPopView.setOnClickListener(null);
    rlPopView = null;
  }
}
