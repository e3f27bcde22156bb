/*
 * Binds the views of TeacherRoleSelfFourDimensionsActivity by id into its fields and clears them
 * in unbind. Each view the activity reads, including sv, the list and blur_iv, is set here.
 * Unbinding while getData's callback is still pending leaves that callback working on null fields.
 */
package com.briletix.sdpc.module.activity.teacher.report.personalreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.MyListView;

public class TeacherRoleSelfFourDimensionsActivity_ViewBinding implements Unbinder {
    private TeacherRoleSelfFourDimensionsActivity target;

    @UiThread
    public TeacherRoleSelfFourDimensionsActivity_ViewBinding(TeacherRoleSelfFourDimensionsActivity target) {
        // The decor view is the search root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherRoleSelfFourDimensionsActivity_ViewBinding(TeacherRoleSelfFourDimensionsActivity target, View source) {
        this.target = target;

        // Each lookup is required and checked against the stated class; a failed lookup stops
        // binding with the quoted field description in its message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.declare_tv = Utils.findRequiredViewAsType(source, R.id.declare_tv, "field 'declare_tv'", TextView.class);
        target.segmentControlView = Utils.findRequiredViewAsType(source, R.id.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
        // This is cast to the project's MyListView, so the layout must declare that class under
        // this id.
        target.four_dimensions_lv = Utils.findRequiredViewAsType(source, R.id.four_dimensions_lv, "field 'four_dimensions_lv'", MyListView.class);
        target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        // blur_iv is required even though the activity only shows it for reports that are not
        // paid.
        target.blur_iv = Utils.findRequiredViewAsType(source, R.id.blur_iv, "field 'blur_iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherRoleSelfFourDimensionsActivity target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.declare_tv = null;
        target.segmentControlView = null;
        target.four_dimensions_lv = null;
        target.internet_error_ll = null;
        target.sv = null;
        target.blur_iv = null;
    }
}
