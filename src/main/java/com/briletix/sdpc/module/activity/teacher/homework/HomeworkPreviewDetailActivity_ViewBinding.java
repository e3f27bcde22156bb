/*
 * Connects the detail activity's fields to views in its layout and clears them again. The
 * constructor looks up each id under a root view and writes the result straight into the
 * activity's package-private field; unbind reverses that exactly once. Construction must come
 * after the content view is set, because every lookup is required.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class HomeworkPreviewDetailActivity_ViewBinding implements Unbinder {
  private HomeworkPreviewDetailActivity target;

  @UiThread
  public HomeworkPreviewDetailActivity_ViewBinding(HomeworkPreviewDetailActivity target) {
    // With no root given, the window's decor view is searched, and it contains the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkPreviewDetailActivity_ViewBinding(HomeworkPreviewDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not of the given class; the quoted text names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.txtSubjectType = Utils.findRequiredViewAsType(source, R.id.txt_subject_type, "field 'txtSubjectType'", TextView.class);
    target.txtSubjectNum = Utils.findRequiredViewAsType(source, R.id.txt_subject_num, "field 'txtSubjectNum'", TextView.class);
    target.webSubjectMainText = Utils.findRequiredViewAsType(source, R.id.web_subject_main_text, "field 'webSubjectMainText'", WebView.class);
    target.txtNandu = Utils.findRequiredViewAsType(source, R.id.txt_nandu, "field 'txtNandu'", TextView.class);
    // The field is a plain View, so no cast or type check is needed.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.txtQufendu = Utils.findRequiredViewAsType(source, R.id.txt_qufendu, "field 'txtQufendu'", TextView.class);
    target.lineNext = Utils.findRequiredViewAsType(source, R.id.line_next, "field 'lineNext'", RelativeLayout.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.txtRightAnswer = Utils.findRequiredViewAsType(source, R.id.txt_right_answer, "field 'txtRightAnswer'", TextView.class);
    target.txtKnowledge = Utils.findRequiredViewAsType(source, R.id.txt_knowledge, "field 'txtKnowledge'", TextView.class);
    target.txtPubindex = Utils.findRequiredViewAsType(source, R.id.txt_pubindex, "field 'txtPubindex'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkPreviewDetailActivity target = this.target;
    // A second call finds target already null and fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means this binding no longer holds the activity.
    this.target = null;

    target.title = null;
    target.txtSubjectType = null;
    target.txtSubjectNum = null;
    target.webSubjectMainText = null;
    target.txtNandu = null;
    target.vLine = null;
    target.txtQufendu = null;
    target.lineNext = null;
    target.textView4 = null;
    target.txtRightAnswer = null;
    target.txtKnowledge = null;
    target.txtPubindex = null;
    target.txtScore = null;
  }
}
