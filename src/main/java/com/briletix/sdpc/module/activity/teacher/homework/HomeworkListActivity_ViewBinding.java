/*
 * Assigns HomeworkListActivity's eight annotated view fields from views found under a root view,
 * and clears them again on unbind. Each lookup requires the view to exist with the declared type.
 * No click listeners are wired here, so unbind only nulls fields and releases the target.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class HomeworkListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  private HomeworkListActivity target;

  @UiThread
  public HomeworkListActivity_ViewBinding(HomeworkListActivity target) {
    // The activity's decor view is used as the root under which the layout's views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkListActivity_ViewBinding(HomeworkListActivity target, View source) {
    this.target = target;

    // Each call throws if the id is absent under source or the view is not the field's type. So
    // all eight views must exist in activity_homework_list.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.txtTixingNum = Utils.findRequiredViewAsType(source, R.id.txt_tixing_num, "field 'txtTixingNum'", TextView.class);
    target.txtTiNum = Utils.findRequiredViewAsType(source, R.id.txt_ti_num, "field 'txtTiNum'", TextView.class);
    target.txtScoreNum = Utils.findRequiredViewAsType(source, R.id.txt_score_num, "field 'txtScoreNum'", TextView.class);
    target.rlFullScore = Utils.findRequiredViewAsType(source, R.id.rl_full_score, "field 'rlFullScore'", RelativeLayout.class);
    target.listTi = Utils.findRequiredViewAsType(source, R.id.list_ti, "field 'listTi'", ListView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.internetErrorLl = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internetErrorLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkListActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that touches these fields gets a NullPointerException.
    target.title = null;
    target.txtTixingNum = null;
    target.txtTiNum = null;
    target.txtScoreNum = null;
    target.rlFullScore = null;
    target.listTi = null;
    target.iv = null;
    target.internetErrorLl = null;
  }
}
