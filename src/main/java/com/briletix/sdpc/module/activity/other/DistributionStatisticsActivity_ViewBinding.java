/*
 * Wires DistributionStatisticsActivity's annotated view fields to the views of a layout and clears
 * them again. The one-argument constructor uses the activity's window decor view as the root; the
 * two-argument one looks up each id under the given root and casts it to the field's type.
 * unbind() nulls every field and the stored target, and may run only once.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class DistributionStatisticsActivity_ViewBinding implements Unbinder
{
    /**
     * The bound activity; set to null by unbind(), which is how a second unbind() is detected.
     */
    private DistributionStatisticsActivity target;

    @UiThread
    public DistributionStatisticsActivity_ViewBinding(DistributionStatisticsActivity target)
    {
        // Searching from the decor view means the activity's content must already be in the
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DistributionStatisticsActivity_ViewBinding(DistributionStatisticsActivity target, View source)
    {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name appears in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.number_tv_1 = Utils.findRequiredViewAsType(source, R.id.number_tv_1, "field 'number_tv_1'", TextView.class);
        target.number_tv_2 = Utils.findRequiredViewAsType(source, R.id.number_tv_2, "field 'number_tv_2'", TextView.class);
        target.number_tv_3 = Utils.findRequiredViewAsType(source, R.id.number_tv_3, "field 'number_tv_3'", TextView.class);
        target.name_tv_1 = Utils.findRequiredViewAsType(source, R.id.name_tv_1, "field 'name_tv_1'", TextView.class);
        target.name_tv_2 = Utils.findRequiredViewAsType(source, R.id.name_tv_2, "field 'name_tv_2'", TextView.class);
        target.name_tv_3 = Utils.findRequiredViewAsType(source, R.id.name_tv_3, "field 'name_tv_3'", TextView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
        target.textRankingInGroup = Utils.findRequiredViewAsType(source, R.id.text_ranking_in_group, "field 'textRankingInGroup'", TextView.class);
        target.textTestInGroupTop10 = Utils.findRequiredViewAsType(source, R.id.text_test_in_group_top_10, "field 'textTestInGroupTop10'", TextView.class);
        target.textTestInGroupTop30 = Utils.findRequiredViewAsType(source, R.id.text_test_in_group_top_30, "field 'textTestInGroupTop30'", TextView.class);
        target.textTestInGroupTop50 = Utils.findRequiredViewAsType(source, R.id.text_test_in_group_top_50, "field 'textTestInGroupTop50'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Copying target to a local and nulling the field first makes any repeated call throw
        // IllegalStateException.
        DistributionStatisticsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releases the same thirteen view references the constructor assigned.
        target.title = null;
        target.number_tv_1 = null;
        target.number_tv_2 = null;
        target.number_tv_3 = null;
        target.name_tv_1 = null;
        target.name_tv_2 = null;
        target.name_tv_3 = null;
        target.sv = null;
        target.internet_error_ll = null;
        target.textRankingInGroup = null;
        target.textTestInGroupTop10 = null;
        target.textTestInGroupTop30 = null;
        target.textTestInGroupTop50 = null;
    }
}
