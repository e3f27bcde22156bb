/*
 * Connects the activity's view fields to views looked up by id, and clears them again later. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * finds each required view and casts it to its field type. unbind nulls the fields and may run
 * only once per binding.
 */
package com.briletix.sdpc.module.activity.teacher.report.personalreport;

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

public class TeacherRoleSelfTermInterpretationActivity_ViewBinding implements Unbinder {
    private TeacherRoleSelfTermInterpretationActivity target;

    @UiThread
    public TeacherRoleSelfTermInterpretationActivity_ViewBinding(TeacherRoleSelfTermInterpretationActivity target) {
        // Delegates with the decor view, so the layout must already be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherRoleSelfTermInterpretationActivity_ViewBinding(TeacherRoleSelfTermInterpretationActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not of the given class; the quoted field name
        // identifies which one.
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
        TeacherRoleSelfTermInterpretationActivity target = this.target;
        // A second unbind call is rejected, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the activity.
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
