/*
 * Connects the score detail activity's fields to views in its layout, and clears them later. The
 * constructor finds each id under a source view and stores the typed result in the matching field
 * on the target. unbind drops its target reference first and then nulls every field. Both steps
 * touch views, so they are marked for the UI thread.
 */
package com.briletix.sdpc.module.activity.student.homeworksdt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.CustomClipLoading;
import com.briletix.sdpc.view.NoscrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ScoreDetailStudentActivity_ViewBinding implements Unbinder {
  private ScoreDetailStudentActivity target;

  @UiThread
  public ScoreDetailStudentActivity_ViewBinding(ScoreDetailStudentActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this runs, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreDetailStudentActivity_ViewBinding(ScoreDetailStudentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is not the requested class. For example, if img_head were a plain ImageView, the
    // CircleImageView lookup for imgHead would fail here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.imgTreeBottom = Utils.findRequiredViewAsType(source, R.id.img_tree_bottom, "field 'imgTreeBottom'", ImageView.class);
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", CustomClipLoading.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.averageScoreTv = Utils.findRequiredViewAsType(source, R.id.average_score_tv, "field 'averageScoreTv'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.txtRate = Utils.findRequiredViewAsType(source, R.id.txt_rate, "field 'txtRate'", TextView.class);
    target.txtFullScore = Utils.findRequiredViewAsType(source, R.id.txt_full_score, "field 'txtFullScore'", TextView.class);
    target.txtTotalNum = Utils.findRequiredViewAsType(source, R.id.txt_total_num, "field 'txtTotalNum'", TextView.class);
    target.gridObject = Utils.findRequiredViewAsType(source, R.id.grid_object, "field 'gridObject'", NoscrollGridView.class);
    target.gridSubject = Utils.findRequiredViewAsType(source, R.id.grid_subject, "field 'gridSubject'", NoscrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreDetailStudentActivity target = this.target;
    // A repeated unbind finds target already null and throws, rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imgHead = null;
    target.txtName = null;
    target.imgTreeBottom = null;
    target.viewTop = null;
    target.rlLeft = null;
    target.averageScoreTv = null;
    target.txtScore = null;
    target.tv1 = null;
    target.txtRate = null;
    target.txtFullScore = null;
    target.txtTotalNum = null;
    target.gridObject = null;
    target.gridSubject = null;
  }
}
