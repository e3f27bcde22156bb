/*
 * Binds the view fields of ExerciseActivity to the views of its layout and releases them.
 * Construction resolves every id under a root view, by default the window's decor view, casting
 * each to the declared type, including the custom GrapeGridview and WrapContentHeightViewPager
 * widgets. unbind() clears the same fields and the stored activity. The fields are assigned
 * directly on the target, so they cannot be private to that class.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.GrapeGridview;
import com.briletix.sdpc.view.WrapContentHeightViewPager;

public class ExerciseActivity_ViewBinding implements Unbinder
{
    /**
     * Held only between construction and unbind(); a null value marks the bindings as cleared.
     */
    private ExerciseActivity target;

    @UiThread
    public ExerciseActivity_ViewBinding(ExerciseActivity target)
    {
        // Delegates with the decor view, so every id must be findable somewhere in the window's
        // view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExerciseActivity_ViewBinding(ExerciseActivity target, View source)
    {
        this.target = target;
        // Every lookup is required: one missing id or a view of another class makes construction
        // fail, and the quoted name identifies the field in the error message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.qid_tv = Utils.findRequiredViewAsType(source, R.id.qid_tv, "field 'qid_tv'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
        target.bottom_rl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
        // The cast fails unless the layout declares a GrapeGridview, or a subclass of it, for this
        // id.
        target.single_options_gv = Utils.findRequiredViewAsType(source, R.id.single_options_gv, "field 'single_options_gv'", GrapeGridview.class);
        target.bottom_4_ll = Utils.findRequiredViewAsType(source, R.id.bottom_4_ll, "field 'bottom_4_ll'", LinearLayout.class);
        target.left_iv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'left_iv'", ImageView.class);
        // Same requirement for WrapContentHeightViewPager; answer_1_pager further down uses the
        // same type.
        target.answer_2_pager = Utils.findRequiredViewAsType(source, R.id.answer_2_pager, "field 'answer_2_pager'", WrapContentHeightViewPager.class);
        target.right_iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_iv'", ImageView.class);
        target.bottom_5_ll = Utils.findRequiredViewAsType(source, R.id.bottom_5_ll, "field 'bottom_5_ll'", LinearLayout.class);
        // Views with _1_ and _2_ suffixes form two parallel sets; each lookup is independent, so
        // the order of these lines carries no meaning.
        target.correct_answer_1_tv = Utils.findRequiredViewAsType(source, R.id.correct_answer_1_tv, "field 'correct_answer_1_tv'", TextView.class);
        target.your_answer_1_tv = Utils.findRequiredViewAsType(source, R.id.your_answer_1_tv, "field 'your_answer_1_tv'", TextView.class);
        target.accuracy_1_tv = Utils.findRequiredViewAsType(source, R.id.accuracy_1_tv, "field 'accuracy_1_tv'", TextView.class);
        target.exercise_history_1_tv = Utils.findRequiredViewAsType(source, R.id.exercise_history_1_tv, "field 'exercise_history_1_tv'", TextView.class);
        target.knowledge_point_1_tv = Utils.findRequiredViewAsType(source, R.id.knowledge_point_1_tv, "field 'knowledge_point_1_tv'", TextView.class);
        // Its counterpart further down is ability_point_2_tv; field name and id must match the
        // layout exactly as written.
        target.ability_point_tv = Utils.findRequiredViewAsType(source, R.id.ability_point_tv, "field 'ability_point_tv'", TextView.class);
        target.history_1_lv = Utils.findRequiredViewAsType(source, R.id.history_1_lv, "field 'history_1_lv'", ListView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.bottom_1_ll = Utils.findRequiredViewAsType(source, R.id.bottom_1_ll, "field 'bottom_1_ll'", LinearLayout.class);
        target.zuoda_1_ll = Utils.findRequiredViewAsType(source, R.id.zuoda_1_ll, "field 'zuoda_1_ll'", LinearLayout.class);
        target.expand_1_iv = Utils.findRequiredViewAsType(source, R.id.expand_1_iv, "field 'expand_1_iv'", ImageView.class);
        target.correct_answer_2_tv = Utils.findRequiredViewAsType(source, R.id.correct_answer_2_tv, "field 'correct_answer_2_tv'", TextView.class);
        target.accuracy_2_tv = Utils.findRequiredViewAsType(source, R.id.accuracy_2_tv, "field 'accuracy_2_tv'", TextView.class);
        target.exercise_history_2_tv = Utils.findRequiredViewAsType(source, R.id.exercise_history_2_tv, "field 'exercise_history_2_tv'", TextView.class);
        target.your_answer_2_tv = Utils.findRequiredViewAsType(source, R.id.your_answer_2_tv, "field 'your_answer_2_tv'", TextView.class);
        target.knowledge_point_2_tv = Utils.findRequiredViewAsType(source, R.id.knowledge_point_2_tv, "field 'knowledge_point_2_tv'", TextView.class);
        target.ability_point_2_tv = Utils.findRequiredViewAsType(source, R.id.ability_point_2_tv, "field 'ability_point_2_tv'", TextView.class);
        target.history_2_lv = Utils.findRequiredViewAsType(source, R.id.history_2_lv, "field 'history_2_lv'", ListView.class);
        target.bottom_2_ll = Utils.findRequiredViewAsType(source, R.id.bottom_2_ll, "field 'bottom_2_ll'", LinearLayout.class);
        target.zuoda_2_ll = Utils.findRequiredViewAsType(source, R.id.zuoda_2_ll, "field 'zuoda_2_ll'", LinearLayout.class);
        target.expand_2_iv = Utils.findRequiredViewAsType(source, R.id.expand_2_iv, "field 'expand_2_iv'", ImageView.class);
        target.collect_iv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collect_iv'", ImageView.class);
        target.love_shadow_iv = Utils.findRequiredViewAsType(source, R.id.love_shadow_iv, "field 'love_shadow_iv'", ImageView.class);
        target.collect_rl = Utils.findRequiredViewAsType(source, R.id.collect_rl, "field 'collect_rl'", RelativeLayout.class);
        target.answer_1_pager = Utils.findRequiredViewAsType(source, R.id.answer_1_pager, "field 'answer_1_pager'", WrapContentHeightViewPager.class);
        target.bottom_3_ll = Utils.findRequiredViewAsType(source, R.id.bottom_3_ll, "field 'bottom_3_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The null check on the local copy makes a second unbind() throw IllegalStateException.
        ExerciseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls the same 38 fields assigned in the constructor; a field added there needs a
        // matching line here, or its view stays referenced after unbinding.
        target.title = null;
        target.qid_tv = null;
        target.webView = null;
        target.next = null;
        target.submit = null;
        target.bottom_rl = null;
        target.single_options_gv = null;
        target.bottom_4_ll = null;
        target.left_iv = null;
        target.answer_2_pager = null;
        target.right_iv = null;
        target.bottom_5_ll = null;
        target.correct_answer_1_tv = null;
        target.your_answer_1_tv = null;
        target.accuracy_1_tv = null;
        target.exercise_history_1_tv = null;
        target.knowledge_point_1_tv = null;
        target.ability_point_tv = null;
        target.history_1_lv = null;
        target.time_tv = null;
        target.bottom_1_ll = null;
        target.zuoda_1_ll = null;
        target.expand_1_iv = null;
        target.correct_answer_2_tv = null;
        target.accuracy_2_tv = null;
        target.exercise_history_2_tv = null;
        target.your_answer_2_tv = null;
        target.knowledge_point_2_tv = null;
        target.ability_point_2_tv = null;
        target.history_2_lv = null;
        target.bottom_2_ll = null;
        target.zuoda_2_ll = null;
        target.expand_2_iv = null;
        target.collect_iv = null;
        target.love_shadow_iv = null;
        target.collect_rl = null;
        target.answer_1_pager = null;
        target.bottom_3_ll = null;
    }
}
