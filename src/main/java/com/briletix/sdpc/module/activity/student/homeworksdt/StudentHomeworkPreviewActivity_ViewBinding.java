/*
 * Binds the views of StudentHomeworkPreviewActivity's layout to its @BindView fields and releases
 * them again. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root. Each field is looked up by id, and binding fails if a
 * view is missing or of the wrong type. unbind drops the target and nulls every bound field, so
 * the activity no longer holds its views.
 */
package com.briletix.sdpc.module.activity.student.homeworksdt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class StudentHomeworkPreviewActivity_ViewBinding implements Unbinder {
  private StudentHomeworkPreviewActivity target;

  @UiThread
  public StudentHomeworkPreviewActivity_ViewBinding(StudentHomeworkPreviewActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentHomeworkPreviewActivity_ViewBinding(StudentHomeworkPreviewActivity target,
      View source) {
    this.target = target;

    // Each assignment pairs one @BindView field with its id; adding, renaming or retyping a field
    // in the activity needs a matching change here and in unbind. The quoted string names the
    // field in the exception message when a lookup fails.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtGong = Utils.findRequiredViewAsType(source, R.id.txt_gong, "field 'txtGong'", TextView.class);
    target.txtTotalType = Utils.findRequiredViewAsType(source, R.id.txt_total_type, "field 'txtTotalType'", TextView.class);
    target.txtZhongtixing = Utils.findRequiredViewAsType(source, R.id.txt_zhongtixing, "field 'txtZhongtixing'", TextView.class);
    target.llTi = Utils.findRequiredViewAsType(source, R.id.ll_ti, "field 'llTi'", LinearLayout.class);
    target.txtTotalNum = Utils.findRequiredViewAsType(source, R.id.txt_total_num, "field 'txtTotalNum'", TextView.class);
    target.llTii = Utils.findRequiredViewAsType(source, R.id.ll_tii, "field 'llTii'", LinearLayout.class);
    target.txtTotalScore = Utils.findRequiredViewAsType(source, R.id.txt_total_score, "field 'txtTotalScore'", TextView.class);
    target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txtEndTime'", TextView.class);
    // imgJiantou is declared as a plain View, so no type cast is checked for it.
    target.imgJiantou = Utils.findRequiredView(source, R.id.img_jiantou, "field 'imgJiantou'");
    target.lineNext = Utils.findRequiredViewAsType(source, R.id.line_next, "field 'lineNext'", RelativeLayout.class);
    target.lvProject = Utils.findRequiredViewAsType(source, R.id.lv_project, "field 'lvProject'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHomeworkPreviewActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.title = null;
    target.rightIcon = null;
    target.rightMenu = null;
    target.toolbar = null;
    target.txtGong = null;
    target.txtTotalType = null;
    target.txtZhongtixing = null;
    target.llTi = null;
    target.txtTotalNum = null;
    target.llTii = null;
    target.txtTotalScore = null;
    target.txtEndTime = null;
    target.imgJiantou = null;
    target.lineNext = null;
    target.lvProject = null;
  }
}
