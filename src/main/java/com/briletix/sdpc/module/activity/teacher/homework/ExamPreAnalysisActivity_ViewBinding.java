/*
 * Connects the activity's annotated fields to views found by id under a root view, and routes
 * clicks on six text views to onViewClicked. The constructor looks up each view, requiring it to
 * exist with the field's type, and assigns it to the target. For the clickable ones, it also keeps
 * the view in a private field and sets a debouncing listener. unbind reverses this: it nulls every
 * target field, removes the six listeners, and drops those references. A second call to unbind
 * throws.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.briletix.sdpc.R;
import com.briletix.sdpc.view.MyListView;

/**
 * Holds the target activity between binding and unbind, plus the six click views needed to remove
 * their listeners later.
 */
public class ExamPreAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private ExamPreAnalysisActivity target;

  /**
   * The six click-view fields exist only so unbind can remove their listeners, since the target's
   * own fields are nulled first.
   */
  private View txtDefendianGouchengView;

  private View txtDefendianZhanbiView;

  private View txtDefendianGouchengJinengView;

  private View txtDefendianZhanbiJinengView;

  private View txtDefendianGouchengNenglView;

  private View txtDefendianZhanbiNenglView;

  @UiThread
  public ExamPreAnalysisActivity_ViewBinding(ExamPreAnalysisActivity target) {
    // Uses the window's decor view as the lookup root, so every id in the activity's inflated
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamPreAnalysisActivity_ViewBinding(final ExamPreAnalysisActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The quoted
    // field name appears in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pieChartZhengti = Utils.findRequiredViewAsType(source, R.id.pie_chart_zhengti, "field 'pieChartZhengti'", PieChart.class);
    target.listZhengti = Utils.findRequiredViewAsType(source, R.id.list_zhengti, "field 'listZhengti'", MyListView.class);
    target.pieChartZhishi = Utils.findRequiredViewAsType(source, R.id.pie_chart_zhishi, "field 'pieChartZhishi'", PieChart.class);
    // The view is fetched untyped first so that the same reference can be cast for the field,
    // stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.txt_defendian_goucheng, "field 'txtDefendianGoucheng' and method 'onViewClicked'");
    target.txtDefendianGoucheng = Utils.castView(view, R.id.txt_defendian_goucheng, "field 'txtDefendianGoucheng'", TextView.class);
    txtDefendianGouchengView = view;
    // DebouncingOnClickListener passes a tap to doClick and ignores further taps until it
    // re-enables itself, which limits double firing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Hands over the clicked view itself, so onViewClicked can choose its case by that view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_defendian_zhanbi, "field 'txtDefendianZhanbi' and method 'onViewClicked'");
    target.txtDefendianZhanbi = Utils.castView(view, R.id.txt_defendian_zhanbi, "field 'txtDefendianZhanbi'", TextView.class);
    txtDefendianZhanbiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listZhishi = Utils.findRequiredViewAsType(source, R.id.list_zhishi, "field 'listZhishi'", MyListView.class);
    target.pieChartJineng = Utils.findRequiredViewAsType(source, R.id.pie_chart_jineng, "field 'pieChartJineng'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.txt_defendian_goucheng_jineng, "field 'txtDefendianGouchengJineng' and method 'onViewClicked'");
    target.txtDefendianGouchengJineng = Utils.castView(view, R.id.txt_defendian_goucheng_jineng, "field 'txtDefendianGouchengJineng'", TextView.class);
    txtDefendianGouchengJinengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_defendian_zhanbi_jineng, "field 'txtDefendianZhanbiJineng' and method 'onViewClicked'");
    target.txtDefendianZhanbiJineng = Utils.castView(view, R.id.txt_defendian_zhanbi_jineng, "field 'txtDefendianZhanbiJineng'", TextView.class);
    txtDefendianZhanbiJinengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listJineng = Utils.findRequiredViewAsType(source, R.id.list_jineng, "field 'listJineng'", MyListView.class);
    target.pieChartNengli = Utils.findRequiredViewAsType(source, R.id.pie_chart_nengli, "field 'pieChartNengli'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.txt_defendian_goucheng_nengli, "field 'txtDefendianGouchengNengli' and method 'onViewClicked'");
    target.txtDefendianGouchengNengli = Utils.castView(view, R.id.txt_defendian_goucheng_nengli, "field 'txtDefendianGouchengNengli'", TextView.class);
    txtDefendianGouchengNenglView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_defendian_zhanbi_nengli, "field 'txtDefendianZhanbiNengli' and method 'onViewClicked'");
    target.txtDefendianZhanbiNengli = Utils.castView(view, R.id.txt_defendian_zhanbi_nengli, "field 'txtDefendianZhanbiNengli'", TextView.class);
    txtDefendianZhanbiNenglView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups are plain fields with no click handling. No view references are kept
    // for them.
    target.listNengli = Utils.findRequiredViewAsType(source, R.id.list_nengli, "field 'listNengli'", MyListView.class);
    target.listZhishidianJiegoufenxi = Utils.findRequiredViewAsType(source, R.id.list_zhishidian_jiegoufenxi, "field 'listZhishidianJiegoufenxi'", MyListView.class);
    target.txtZhishidianjiegouTimushuliang = Utils.findRequiredViewAsType(source, R.id.txt_zhishidianjiegou_timushuliang, "field 'txtZhishidianjiegouTimushuliang'", TextView.class);
    target.txtZhishidianjiegouShijuanmanfen = Utils.findRequiredViewAsType(source, R.id.txt_zhishidianjiegou_shijuanmanfen, "field 'txtZhishidianjiegouShijuanmanfen'", TextView.class);
    target.listZhishidianRuxia = Utils.findRequiredViewAsType(source, R.id.list_zhishidian_ruxia, "field 'listZhishidianRuxia'", MyListView.class);
    target.txtNanduQufenduRate = Utils.findRequiredViewAsType(source, R.id.txt_nandu_qufendu_rate, "field 'txtNanduQufenduRate'", TextView.class);
    target.txtNanduQufenduZhengti = Utils.findRequiredViewAsType(source, R.id.txt_nandu_qufendu_zhengti, "field 'txtNanduQufenduZhengti'", TextView.class);
    target.txtNanduQufenduZhengtiNum = Utils.findRequiredViewAsType(source, R.id.txt_nandu_qufendu_zhengti_num, "field 'txtNanduQufenduZhengtiNum'", TextView.class);
    target.txtNanduDetail = Utils.findRequiredViewAsType(source, R.id.txt_nandu_detail, "field 'txtNanduDetail'", TextView.class);
    target.txtQufenduDetail = Utils.findRequiredViewAsType(source, R.id.txt_qufendu_detail, "field 'txtQufenduDetail'", TextView.class);
    target.listNanduqufendu = Utils.findRequiredViewAsType(source, R.id.list_nanduqufendu, "field 'listNanduqufendu'", MyListView.class);
  }

  /**
   * Must be called once. Without clearing, the target's fields and the listeners that capture the
   * target keep references to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExamPreAnalysisActivity target = this.target;
    // Fails fast on a second call instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means any later unbind call reaches the exception above.
    this.target = null;

    target.title = null;
    target.pieChartZhengti = null;
    target.listZhengti = null;
    target.pieChartZhishi = null;
    target.txtDefendianGoucheng = null;
    target.txtDefendianZhanbi = null;
    target.listZhishi = null;
    target.pieChartJineng = null;
    target.txtDefendianGouchengJineng = null;
    target.txtDefendianZhanbiJineng = null;
    target.listJineng = null;
    target.pieChartNengli = null;
    target.txtDefendianGouchengNengli = null;
    target.txtDefendianZhanbiNengli = null;
    target.listNengli = null;
    target.listZhishidianJiegoufenxi = null;
    target.txtZhishidianjiegouTimushuliang = null;
    target.txtZhishidianjiegouShijuanmanfen = null;
    target.listZhishidianRuxia = null;
    target.txtNanduQufenduRate = null;
    target.txtNanduQufenduZhengti = null;
    target.txtNanduQufenduZhengtiNum = null;
    target.txtNanduDetail = null;
    target.txtQufenduDetail = null;
    target.listNanduqufendu = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target. Nulling the field then releases the view.
    txtDefendianGouchengView.setOnClickListener(null);
    txtDefendianGouchengView = null;
    txtDefendianZhanbiView.setOnClickListener(null);
    txtDefendianZhanbiView = null;
    txtDefendianGouchengJinengView.setOnClickListener(null);
    txtDefendianGouchengJinengView = null;
    txtDefendianZhanbiJinengView.setOnClickListener(null);
    txtDefendianZhanbiJinengView = null;
    txtDefendianGouchengNenglView.setOnClickListener(null);
    txtDefendianGouchengNenglView = null;
    txtDefendianZhanbiNenglView.setOnClickListener(null);
    txtDefendianZhanbiNenglView = null;
  }
}
