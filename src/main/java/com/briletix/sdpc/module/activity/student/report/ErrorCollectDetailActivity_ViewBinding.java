/*
 * Connects ErrorCollectDetailActivity's fields to the views in its layout and routes clicks on the
 * collect icon to onViewClicked. The constructor looks up each id under the given root view and
 * assigns the matching field. unbind reverses this by nulling every field and removing the click
 * listener, and it may run only once per binding.
 */
package com.briletix.sdpc.module.activity.student.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class ErrorCollectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private ErrorCollectDetailActivity target;

  /**
   * Kept apart from target.imgCollect so unbind can still detach the click listener after the
   * activity's field is nulled.
   */
  private View imgCollectView;

  @UiThread
  public ErrorCollectDetailActivity_ViewBinding(ErrorCollectDetailActivity target) {
    // Binding from an activity searches its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorCollectDetailActivity_ViewBinding(final ErrorCollectDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup names the field in its message, so a view that is missing from the layout or has
    // the wrong type is reported by field name.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.txtSubjectType = Utils.findRequiredViewAsType(source, R.id.txt_subject_type, "field 'txtSubjectType'", TextView.class);
    target.txtSubjectNum = Utils.findRequiredViewAsType(source, R.id.txt_subject_num, "field 'txtSubjectNum'", TextView.class);
    // img_collect is fetched as a plain View first because it backs both a field and a click
    // method; it is then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onViewClicked'");
    target.imgCollect = Utils.castView(view, R.id.img_collect, "field 'imgCollect'", ImageView.class);
    imgCollectView = view;
    // The debouncing listener filters rapid repeat clicks before onViewClicked starts a collect or
    // cancel request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtSubjectMainText = Utils.findRequiredViewAsType(source, R.id.txt_subject_main_text, "field 'txtSubjectMainText'", TextView.class);
    target.webSubjectMainText = Utils.findRequiredViewAsType(source, R.id.web_subject_main_text, "field 'webSubjectMainText'", WebView.class);
    target.txtFullScore = Utils.findRequiredViewAsType(source, R.id.txt_full_score, "field 'txtFullScore'", TextView.class);
    target.txtSelfScore = Utils.findRequiredViewAsType(source, R.id.txt_self_score, "field 'txtSelfScore'", TextView.class);
    target.txtSelfScoreRate = Utils.findRequiredViewAsType(source, R.id.txt_self_score_rate, "field 'txtSelfScoreRate'", TextView.class);
    target.txtGradeScoreRate = Utils.findRequiredViewAsType(source, R.id.txt_grade_score_rate, "field 'txtGradeScoreRate'", TextView.class);
    target.txtStudentAnswer = Utils.findRequiredViewAsType(source, R.id.txt_student_answer, "field 'txtStudentAnswer'", TextView.class);
    target.llStudentAnswer = Utils.findRequiredViewAsType(source, R.id.ll_student_answer, "field 'llStudentAnswer'", LinearLayout.class);
    target.txtRightAnswer = Utils.findRequiredViewAsType(source, R.id.txt_right_answer, "field 'txtRightAnswer'", TextView.class);
    target.txtKnowledge = Utils.findRequiredViewAsType(source, R.id.txt_knowledge, "field 'txtKnowledge'", TextView.class);
    target.txtPubindex = Utils.findRequiredViewAsType(source, R.id.txt_pubindex, "field 'txtPubindex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCollectDetailActivity target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.txtSubjectType = null;
    target.txtSubjectNum = null;
    target.imgCollect = null;
    target.txtSubjectMainText = null;
    target.webSubjectMainText = null;
    target.txtFullScore = null;
    target.txtSelfScore = null;
    target.txtSelfScoreRate = null;
    target.txtGradeScoreRate = null;
    target.txtStudentAnswer = null;
    target.llStudentAnswer = null;
    target.txtRightAnswer = null;
    target.txtKnowledge = null;
    target.txtPubindex = null;

    // Removing the listener drops its reference to the activity, which the anonymous click handler
    // holds.
    imgCollectView.setOnClickListener(null);
    imgCollectView = null;
  }
}
