/*
 * Binds seven view fields of SelfTermInterpretationActivity to views found by id under a root
 * view, and clears them again on unbind. Each lookup fails right away if a view is missing or has
 * the wrong type.
 */
package com.briletix.sdpc.module.activity.student.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.MyListView;

public class SelfTermInterpretationActivity_ViewBinding implements Unbinder {
  private SelfTermInterpretationActivity target;

  @UiThread
  public SelfTermInterpretationActivity_ViewBinding(SelfTermInterpretationActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfTermInterpretationActivity_ViewBinding(SelfTermInterpretationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description if the id is missing or the
    // view cannot be cast to the given class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.knowledge_term_lv = Utils.findRequiredViewAsType(source, R.id.knowledge_term_lv, "field 'knowledge_term_lv'", MyListView.class);
    target.skill_term_lv = Utils.findRequiredViewAsType(source, R.id.skill_term_lv, "field 'skill_term_lv'", MyListView.class);
    target.ability_term_lv = Utils.findRequiredViewAsType(source, R.id.ability_term_lv, "field 'ability_term_lv'", MyListView.class);
    target.thinking_term_lv = Utils.findRequiredViewAsType(source, R.id.thinking_term_lv, "field 'thinking_term_lv'", MyListView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfTermInterpretationActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first is what lets a later call detect that the bindings were already
    // cleared.
    this.target = null;

    target.title = null;
    target.knowledge_term_lv = null;
    target.skill_term_lv = null;
    target.ability_term_lv = null;
    target.thinking_term_lv = null;
    target.sv = null;
    target.internet_error_ll = null;
  }
}
