/*
 * Looks up four required views by id in an ErrorsRankingActivity layout, stores them in the
 * activity's fields, and sets those fields back to null on unbind. Each lookup uses ButterKnife's
 * Utils.findRequiredViewAsType, which throws when the id is absent or the view is of another type.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.briletix.sdpc.R;

public class ErrorsRankingActivity_ViewBinding implements Unbinder {
  private ErrorsRankingActivity target;

  @UiThread
  public ErrorsRankingActivity_ViewBinding(ErrorsRankingActivity target) {
    // Searching from the window's decor view covers the whole activity layout, so setContentView
    // must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorsRankingActivity_ViewBinding(ErrorsRankingActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, R.id.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
    target.errorsLv = Utils.findRequiredViewAsType(source, R.id.errors_lv, "field 'errorsLv'", ListView.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorsRankingActivity target = this.target;
    // Unbind works only once: the target reference is nulled first, so a second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.segmentControlView = null;
    target.errorsLv = null;
    target.internet_error_ll = null;
  }
}
