/*
 * Finds thirteen views of a KnowledgeActivity by resource id and writes them into its fields, then
 * sets the same thirteen fields back to null on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any root it is given. Each binding can be
 * unbound only once.
 */
package com.briletix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class KnowledgeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards marks this binding as cleared.
   */
  private KnowledgeActivity target;

  @UiThread
  public KnowledgeActivity_ViewBinding(KnowledgeActivity target) {
    // Uses the whole window tree as the search root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeActivity_ViewBinding(KnowledgeActivity target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing under source, or the view has another type,
    // Utils throws, and the quoted text names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.bottom_tv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottom_tv'", TextView.class);
    target.mask_layer_ll_1 = Utils.findRequiredViewAsType(source, R.id.mask_layer_ll_1, "field 'mask_layer_ll_1'", LinearLayout.class);
    target.mask_layer_ll_2 = Utils.findRequiredViewAsType(source, R.id.mask_layer_ll_2, "field 'mask_layer_ll_2'", LinearLayout.class);
    target.mask_layer_ll_3 = Utils.findRequiredViewAsType(source, R.id.mask_layer_ll_3, "field 'mask_layer_ll_3'", LinearLayout.class);
    target.mask_layer_ll_4 = Utils.findRequiredViewAsType(source, R.id.mask_layer_ll_4, "field 'mask_layer_ll_4'", LinearLayout.class);
    target.mask_layer_ll_5 = Utils.findRequiredViewAsType(source, R.id.mask_layer_ll_5, "field 'mask_layer_ll_5'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.ll_13 = Utils.findRequiredViewAsType(source, R.id.ll_13, "field 'll_13'", LinearLayout.class);
    // A plain View lookup with no type check, so any view type is accepted for this field.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.authorization_tips_tv = Utils.findRequiredViewAsType(source, R.id.authorization_tips_tv, "field 'authorization_tips_tv'", TextView.class);
    target.ll_14 = Utils.findRequiredViewAsType(source, R.id.ll_14, "field 'll_14'", LinearLayout.class);
    target.internet_error_ll = Utils.findRequiredViewAsType(source, R.id.internet_error_ll, "field 'internet_error_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeActivity target = this.target;
    // A second unbind fails here rather than nulling fields of an activity this binding no longer
    // tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding stops holding the activity even if a
    // later step throws.
    this.target = null;

    target.title = null;
    target.bottom_tv = null;
    target.mask_layer_ll_1 = null;
    target.mask_layer_ll_2 = null;
    target.mask_layer_ll_3 = null;
    target.mask_layer_ll_4 = null;
    target.mask_layer_ll_5 = null;
    target.sv = null;
    target.ll_13 = null;
    target.line = null;
    target.authorization_tips_tv = null;
    target.ll_14 = null;
    target.internet_error_ll = null;
  }
}
