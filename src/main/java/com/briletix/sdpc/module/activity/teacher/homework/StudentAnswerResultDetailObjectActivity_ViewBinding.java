/*
 * Connects StudentAnswerResultDetailObjectActivity to its layout. It finds each annotated view by
 * id, checks it against the field's type and stores it in the activity, and sends clicks on six
 * views to the activity's onViewClicked, which switches on the clicked view's id. The six
 * clickable views are also kept in this object so that unbind can remove their listeners after the
 * activity's fields are nulled. The binding is single-use: unbind clears the target first and
 * throws if it is called again.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.GrapeGridview;
import com.briletix.sdpc.view.NoscrollGridView;
import com.briletix.sdpc.view.WrapContentHeightViewPager;

public class StudentAnswerResultDetailObjectActivity_ViewBinding implements Unbinder {
  private StudentAnswerResultDetailObjectActivity target;

  /**
   * These are kept apart from the activity's fields because img_left and img_right have no field
   * there, and unbind nulls the other fields before it removes the listeners.
   */
  private View viewLlAnswercard;
  private View viewTxtNext;
  private View viewTxtComplete;
  private View viewRlPop;
  private View viewImgLeft;
  private View viewImgRight;

  @UiThread
  public StudentAnswerResultDetailObjectActivity_ViewBinding(
      StudentAnswerResultDetailObjectActivity target) {
    // Searches the whole window, so the bound ids are found only after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentAnswerResultDetailObjectActivity_ViewBinding(
      final StudentAnswerResultDetailObjectActivity target, View source) {
    // target is declared final so the anonymous listeners below can capture it; each listener
    // passes the clicked view to onViewClicked.
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",
        TextView.class);
    target.txtCurrentNum = Utils.findRequiredViewAsType(source, R.id.txt_current_num, "field 'txtCurrentNum'",
        TextView.class);
    target.txtTotalNum = Utils.findRequiredViewAsType(source, R.id.txt_total_num, "field 'txtTotalNum'",
        TextView.class);
    // One local is reused for each clickable view. The view is found, cast for its field, saved in
    // a view field for unbind, and then given a listener.
    View view;
    // The description names both the field and the click method, and it appears in the exception
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_answercard, "field 'llAnswercard' and method 'onViewClicked'");
    target.llAnswercard = Utils.castView(view,R.id.ll_answercard, "field 'llAnswercard'", LinearLayout.class);
    viewLlAnswercard = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick passes the view on
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_next, "field 'txtNext' and method 'onViewClicked'");
    target.txtNext = Utils.castView(view,R.id.txt_next, "field 'txtNext'", TextView.class);
    viewTxtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grid and pager views are only stored here; the activity attaches the adapters itself in
    // its start path.
    target.gridPopNum = Utils.findRequiredViewAsType(source, R.id.grid_pop_num, "field 'gridPopNum'",
        NoscrollGridView.class);
    view = Utils.findRequiredView(source, R.id.txt_complete, "field 'txtComplete' and method 'onViewClicked'");
    target.txtComplete = Utils.castView(view,R.id.txt_complete, "field 'txtComplete'", TextView.class);
    viewTxtComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pop, "field 'rlPop' and method 'onViewClicked'");
    target.rlPop = Utils.castView(view,R.id.rl_pop, "field 'rlPop'", LinearLayout.class);
    viewRlPop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtSubjectType = Utils.findRequiredViewAsType(source, R.id.txt_subject_type, "field 'txtSubjectType'",
        TextView.class);
    target.txtSubjectNum = Utils.findRequiredViewAsType(source, R.id.txt_subject_num, "field 'txtSubjectNum'",
        TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'",
        TextView.class);
    target.webSubjectMain = Utils.findRequiredViewAsType(source, R.id.web_subject_main, "field 'webSubjectMain'",
        WebView.class);
    target.txtNandu = Utils.findRequiredViewAsType(source, R.id.txt_nandu, "field 'txtNandu'",
        TextView.class);
    target.txtQufendu = Utils.findRequiredViewAsType(source, R.id.txt_qufendu, "field 'txtQufendu'",
        TextView.class);
    target.txtRightAnswer = Utils.findRequiredViewAsType(source, R.id.txt_right_answer, "field 'txtRightAnswer'",
        TextView.class);
    target.txtStudentAnswer = Utils.findRequiredViewAsType(source, R.id.txt_student_answer, "field 'txtStudentAnswer'",
        TextView.class);
    target.gridSubjectNum = Utils.findRequiredViewAsType(source, R.id.grid_subject_num, "field 'gridSubjectNum'",
        GrapeGridview.class);
    target.llSinglePage = Utils.findRequiredViewAsType(source, R.id.ll_single_page, "field 'llSinglePage'",
        RelativeLayout.class);
    target.viewpagerAnswer = Utils.findRequiredViewAsType(source, R.id.viewpager_answer, "field 'viewpagerAnswer'",
        WrapContentHeightViewPager.class);
    target.llMorePage = Utils.findRequiredViewAsType(source, R.id.ll_more_page, "field 'llMorePage'",
        LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'",
        EditText.class);
    // img_left and img_right bind only a click handler, so the description names just the method
    // and no field is assigned.
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    viewImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "method 'onViewClicked'");
    viewImgRight = view;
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
    StudentAnswerResultDetailObjectActivity target = this.target;
    // A second call finds target null and throws, because the reference is cleared before any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.txtCurrentNum = null;
    target.txtTotalNum = null;
    target.llAnswercard = null;
    target.txtNext = null;
    target.gridPopNum = null;
    target.txtComplete = null;
    target.rlPop = null;
    target.txtSubjectType = null;
    target.txtSubjectNum = null;
    target.txtScore = null;
    target.webSubjectMain = null;
    target.txtNandu = null;
    target.txtQufendu = null;
    target.txtRightAnswer = null;
    target.txtStudentAnswer = null;
    target.gridSubjectNum = null;
    target.llSinglePage = null;
    target.viewpagerAnswer = null;
    target.llMorePage = null;
    target.etComment = null;

    // Listeners are removed through the saved references, since the activity's fields are already
    // null at this point and the two arrow images never had a field.
    viewLlAnswercard.setOnClickListener(null);
    viewLlAnswercard = null;
    viewTxtNext.setOnClickListener(null);
    viewTxtNext = null;
    viewTxtComplete.setOnClickListener(null);
    viewTxtComplete = null;
    viewRlPop.setOnClickListener(null);
    viewRlPop = null;
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
  }
}
