/*
 * Fills a TeacherTab1Fragment's view fields from views found under the given root view, routes
 * taps on R.id.subject_tv to the fragment's click method, and stores a popup width in pixels. Each
 * lookup uses Butter Knife's required-view helpers, which throw if the id is missing or the view
 * is not of the requested class, so the layout must contain every id used here. unbind undoes this
 * once: it nulls each view field, removes the click listener and drops the fragment reference.
 */
package com.briletix.sdpc.module.fragment.teacher;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.SegmentView;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherTab1Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null value is how unbind detects a
   * repeat call.
   */
  private TeacherTab1Fragment target;

  /**
   * Kept only so unbind can remove the listener set below, because the fragment's own textSubject
   * field is nulled separately.
   */
  private View subjectTvView;

  @UiThread
  public TeacherTab1Fragment_ViewBinding(final TeacherTab1Fragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing-view error points at both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.subject_tv, "field 'textSubject' and method 'click'");
    target.textSubject = Utils.castView(view, R.id.subject_tv, "field 'textSubject'", TextView.class);
    subjectTvView = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself, so a quick
    // double tap does not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.head_sdv = Utils.findRequiredViewAsType(source, R.id.head_sdv, "field 'head_sdv'", CircleImageView.class);
    target.segmentView = Utils.findRequiredViewAsType(source, R.id.segmentView, "field 'segmentView'", SegmentView.class);
    target.grade_gv = Utils.findRequiredViewAsType(source, R.id.grade_gv, "field 'grade_gv'", GridView.class);
    target.report_lv = Utils.findRequiredViewAsType(source, R.id.report_lv, "field 'report_lv'", PullToRefreshListView.class);
    target.report_lv_1 = Utils.findRequiredViewAsType(source, R.id.report_lv_1, "field 'report_lv_1'", PullToRefreshListView.class);
    target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    target.no_data_ll = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'no_data_ll'", LinearLayout.class);
    target.no_data_iv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'no_data_iv'", ImageView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.no_data_ll_1 = Utils.findRequiredViewAsType(source, R.id.no_data_ll_1, "field 'no_data_ll_1'", LinearLayout.class);
    target.no_data_iv_1 = Utils.findRequiredViewAsType(source, R.id.no_data_iv_1, "field 'no_data_iv_1'", ImageView.class);
    target.no_data_tv_1 = Utils.findRequiredViewAsType(source, R.id.no_data_tv_1, "field 'no_data_tv_1'", TextView.class);
    // The source view's context supplies the resources, so the pixel size follows that context's
    // display density.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds to whole pixels and gives at least 1 px for any nonzero size;
    // this is a plain int that unbind leaves set.
    target.popWindowWidth = res.getDimensionPixelSize(R.dimen.dp120);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherTab1Fragment target = this.target;
    // Makes unbind single-use: a second call finds null here and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSubject = null;
    target.head_sdv = null;
    target.segmentView = null;
    target.grade_gv = null;
    target.report_lv = null;
    target.report_lv_1 = null;
    target.rl_1 = null;
    target.rl_2 = null;
    target.no_data_ll = null;
    target.no_data_iv = null;
    target.no_data_tv = null;
    target.no_data_ll_1 = null;
    target.no_data_iv_1 = null;
    target.no_data_tv_1 = null;

    // The anonymous listener captures the fragment, so it must be removed or the view would keep
    // the fragment reachable after unbind.
    subjectTvView.setOnClickListener(null);
    subjectTvView = null;
  }
}
