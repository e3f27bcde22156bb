/*
 * Binds the views of TeacherRolePrefaceActivity from its layout into that activity's fields by id,
 * and clears them again in unbind. The one-argument constructor searches from the window's decor
 * view, so the activity's content view must already be set. unbind may be called only once.
 */
package com.briletix.sdpc.module.activity.teacher.report.personalreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class TeacherRolePrefaceActivity_ViewBinding implements Unbinder {
    private TeacherRolePrefaceActivity target;

    @UiThread
    public TeacherRolePrefaceActivity_ViewBinding(TeacherRolePrefaceActivity target) {
        // Searching from the decor view covers the whole window, so each id below must exist
        // somewhere in the content view that was set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherRolePrefaceActivity_ViewBinding(TeacherRolePrefaceActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another class stops binding with an
        // exception whose message includes the quoted field description.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.fl_1 = Utils.findRequiredViewAsType(source, R.id.fl_1, "field 'fl_1'", FrameLayout.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
        target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
        target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
        target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
        // The field name and the layout id differ here, so a rename on either side needs this line
        // changed to match.
        target.textDearTeacher = Utils.findRequiredViewAsType(source, R.id.text_text_dear_teacher, "field 'textDearTeacher'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherRolePrefaceActivity target = this.target;
        // A second unbind call fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.fl_1 = null;
        target.tv_2 = null;
        target.tv_3 = null;
        target.tv_4 = null;
        target.internet_error_ll = null;
        target.textDearTeacher = null;
    }
}
