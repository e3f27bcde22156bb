/*
 * Fills TeacherTab2Fragment's view fields from views found by id under the given root, and loads
 * three popup sizes as pixel ints from dimension resources. No click listeners are set here, so
 * unbind only has to null the eleven view fields and drop the fragment reference. The pixel fields
 * stay set after unbind. Each lookup throws if its id is absent or the view has another class, so
 * the layout must provide all of them.
 */
package com.briletix.sdpc.module.fragment.teacher;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.SegmentView;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherTab2Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null here makes any later unbind
   * throw.
   */
  private TeacherTab2Fragment target;

  @UiThread
  public TeacherTab2Fragment_ViewBinding(TeacherTab2Fragment target, View source) {
    this.target = target;

    target.headSdv = Utils.findRequiredViewAsType(source, R.id.head_sdv, "field 'headSdv'", CircleImageView.class);
    target.subjectTV = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTV'", TextView.class);
    target.classNametv = Utils.findRequiredViewAsType(source, R.id.class_name_tv, "field 'classNametv'", TextView.class);
    target.report_lv = Utils.findRequiredViewAsType(source, R.id.report_lv, "field 'report_lv'", PullToRefreshListView.class);
    // The id and the field name differ; the quoted string uses the field name, so a lookup failure
    // names the Java field rather than the id.
    target.jishiPullList = Utils.findRequiredViewAsType(source, R.id.report_lv_jishi, "field 'jishiPullList'", PullToRefreshListView.class);
    target.no_data_ll = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'no_data_ll'", LinearLayout.class);
    target.no_data_iv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'no_data_iv'", ImageView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.segmentView = Utils.findRequiredViewAsType(source, R.id.segmentView, "field 'segmentView'", SegmentView.class);
    target.relayJishi = Utils.findRequiredViewAsType(source, R.id.relay_jishi, "field 'relayJishi'", RelativeLayout.class);
    target.relayQunti = Utils.findRequiredViewAsType(source, R.id.relay_qunti, "field 'relayQunti'", RelativeLayout.class);
    // Sizes are resolved through the source view's context, so they are converted with that
    // context's display density.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.popWindowWidth = res.getDimensionPixelSize(R.dimen.dp100);
    // Width and height of a second popup, each rounded by getDimensionPixelSize to whole pixels
    // and at least 1 px when nonzero.
    target.popWindowClassWidth = res.getDimensionPixelSize(R.dimen.dp200);
    target.popWindowClassHeight = res.getDimensionPixelSize(R.dimen.dp600);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherTab2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above rejects every later call.
    this.target = null;

    target.headSdv = null;
    target.subjectTV = null;
    target.classNametv = null;
    target.report_lv = null;
    target.jishiPullList = null;
    target.no_data_ll = null;
    target.no_data_iv = null;
    target.no_data_tv = null;
    target.segmentView = null;
    target.relayJishi = null;
    target.relayQunti = null;
  }
}
