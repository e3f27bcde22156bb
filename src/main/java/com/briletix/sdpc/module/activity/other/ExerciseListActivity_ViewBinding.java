/*
 * Resolves ExerciseListActivity's view fields from a root view, by default the window's decor
 * view, casting each to its declared type. unbind() nulls them all together with the stored target
 * and can run only once.
 */
package com.briletix.sdpc.module.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class ExerciseListActivity_ViewBinding implements Unbinder
{
    private ExerciseListActivity target;

    @UiThread
    public ExerciseListActivity_ViewBinding(ExerciseListActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExerciseListActivity_ViewBinding(ExerciseListActivity target, View source)
    {
        this.target = target;
        // A missing id or a mismatched view class makes this constructor throw, naming the field
        // from the quoted string.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.collect_lv = Utils.findRequiredViewAsType(source, R.id.collect_lv, "field 'collect_lv'", ListView.class);
        target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
        target.internet_error_iv = Utils.findRequiredViewAsType(source, R.id.internet_error_iv, "field 'internet_error_iv'", ImageView.class);
        target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // A null target means unbind() already ran, so a second call throws IllegalStateException.
        ExerciseListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the same five fields the constructor set.
        target.title = null;
        target.collect_lv = null;
        target.no_data_tv = null;
        target.internet_error_iv = null;
        target.internet_error_ll = null;
    }
}
