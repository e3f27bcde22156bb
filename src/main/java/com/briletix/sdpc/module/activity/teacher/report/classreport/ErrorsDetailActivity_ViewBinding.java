/*
 * Connects ErrorsDetailActivity's view fields to the views in its layout and releases them again.
 * The one-argument constructor searches the activity window's decor view. The two-argument one
 * looks up each id under the given root, casts the view to the declared type and assigns it
 * directly to the target's field. unbind drops the target and nulls every field, and it can
 * succeed only once per binding.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class ErrorsDetailActivity_ViewBinding implements Unbinder {
  private ErrorsDetailActivity target;

  @UiThread
  public ErrorsDetailActivity_ViewBinding(ErrorsDetailActivity target) {
    // Using the decor view means each id is searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorsDetailActivity_ViewBinding(ErrorsDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: ButterKnife's findRequiredViewAsType throws when the id is absent
    // under source, and the quoted field description names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.full_mark_tv = Utils.findRequiredViewAsType(source, R.id.full_mark_tv, "field 'full_mark_tv'", TextView.class);
    target.high_class_scoring_average_tv = Utils.findRequiredViewAsType(source, R.id.high_class_scoring_average_tv, "field 'high_class_scoring_average_tv'", TextView.class);
    target.high_grade_scoring_average_tv = Utils.findRequiredViewAsType(source, R.id.high_grade_scoring_average_tv, "field 'high_grade_scoring_average_tv'", TextView.class);
    target.low_class_scoring_average_tv = Utils.findRequiredViewAsType(source, R.id.low_class_scoring_average_tv, "field 'low_class_scoring_average_tv'", TextView.class);
    target.low_grade_scoring_average_tv = Utils.findRequiredViewAsType(source, R.id.low_grade_scoring_average_tv, "field 'low_grade_scoring_average_tv'", TextView.class);
    target.webView_1 = Utils.findRequiredViewAsType(source, R.id.webView_1, "field 'webView_1'", WebView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.txtIsHighScore = Utils.findRequiredViewAsType(source, R.id.txt_is_high_score, "field 'txtIsHighScore'", TextView.class);
    target.knowledgeTv = Utils.findRequiredViewAsType(source, R.id.knowledge_tv, "field 'knowledgeTv'", TextView.class);
    target.ability_tv = Utils.findRequiredViewAsType(source, R.id.ability_tv, "field 'ability_tv'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
    // txtGread1 and txtGread2 are bound to the txt_grade1 and txt_grade2 ids, and txtAnswer to
    // answer_tv, so field names and layout ids do not match one for one.
    target.txtGread1 = Utils.findRequiredViewAsType(source, R.id.txt_grade1, "field 'txtGread1'",TextView.class);
    target.txtGread2 = Utils.findRequiredViewAsType(source, R.id.txt_grade2, "field 'txtGread2'",TextView.class);
    target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'txtAnswer'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorsDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released even while the activity object is still
    // referenced elsewhere.
    target.title = null;
    target.full_mark_tv = null;
    target.high_class_scoring_average_tv = null;
    target.high_grade_scoring_average_tv = null;
    target.low_class_scoring_average_tv = null;
    target.low_grade_scoring_average_tv = null;
    target.webView_1 = null;
    target.webView = null;
    target.txtIsHighScore = null;
    target.knowledgeTv = null;
    target.ability_tv = null;
    target.sv = null;
    target.internet_error_ll = null;
    target.txtGread1 = null;
    target.txtGread2 = null;
    target.txtAnswer = null;
  }
}
