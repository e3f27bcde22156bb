/*
 * Wires an AccountFragment to its layout. The constructor finds each required view by id and
 * stores it in the fragment's fields, attaches a debounced click handler on the call text view
 * that invokes the fragment's call(), and reads one pixel dimension from the resources. unbind
 * nulls every view field and detaches the click handler, after which the binding cannot be used
 * again. The constructor needs a view tree that holds all the listed ids.
 */
package com.briletix.sdpc.module.fragment.student;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;
import com.briletix.sdpc.view.DropZoomScrollView;
import com.briletix.sdpc.view.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * The binding keeps its own reference to the clickable view because unbind nulls target.txtCall
   * before it removes the listener.
   */
  private View txtCallView;

  /**
   * Must run on the UI thread. target is final so that the anonymous click listener below can
   * capture it.
   */
  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    target.logoff = Utils.findRequiredViewAsType(source, R.id.logoff, "field 'logoff'", TextView.class);
    target.ll_5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll_5'", LinearLayout.class);
    target.ll_6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll_6'", LinearLayout.class);
    target.ll_7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll_7'", LinearLayout.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.personalSv = Utils.findRequiredViewAsType(source, R.id.personalScrollView, "field 'personalSv'", DropZoomScrollView.class);
    target.top_iv = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'top_iv'", ImageView.class);
    target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", LinearLayout.class);
    // Fetched as a plain View first so the same instance can be cast into the typed field and also
    // receive the listener. The quoted description appears in the exception if the id is absent.
    View view = Utils.findRequiredView(source, R.id.txt_call, "field 'txtCall' and method 'call'");
    target.txtCall = Utils.castView(view, R.id.txt_call, "field 'txtCall'", TextView.class);
    txtCallView = view;
    // The debouncing listener ignores further clicks until a re-enable step posted to the main
    // thread has run, so a fast double tap normally reaches call() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    target.imgSelectSchool = Utils.findRequiredViewAsType(source, R.id.img_select_school, "field 'imgSelectSchool'", ImageView.class);
    target.rlSelectSchool = Utils.findRequiredViewAsType(source, R.id.rl_select_school, "field 'rlSelectSchool'", RelativeLayout.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    target.txtAddSchool = Utils.findRequiredViewAsType(source, R.id.txt_add_school, "field 'txtAddSchool'", TextView.class);
    target.listMyschool = Utils.findRequiredViewAsType(source, R.id.list_myschool, "field 'listMyschool'", MyListView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'txtStudentName'", TextView.class);
    target.txtSchoolName = Utils.findRequiredViewAsType(source, R.id.txt_platform_name, "field 'txtSchoolName'", TextView.class);
    target.txtSchoolContact = Utils.findRequiredViewAsType(source, R.id.txt_shool_contact, "field 'txtSchoolContact'", TextView.class);
    target.llMySchool = Utils.findRequiredViewAsType(source, R.id.ll_myschool, "field 'llMySchool'", LinearLayout.class);
    target.llBuyReport = Utils.findRequiredViewAsType(source, R.id.ll_buy_report, "field 'llBuyReport'", LinearLayout.class);
    target.txtChangeAccount = Utils.findRequiredViewAsType(source, R.id.txt_change_account, "field 'txtChangeAccount'", TextView.class);
    Context context = source.getContext();
    // Converted once to whole pixels for the current density; a 100dp dimension on a 2.0 density
    // screen would store 200. unbind leaves this int in place.
    target.changeAccountDiaLogWidth = context.getResources().getDimensionPixelSize(com.briletix.sdpc.R.dimen.dp250);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // this.target is nulled on the first call, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoff = null;
    target.ll_5 = null;
    target.ll_6 = null;
    target.ll_7 = null;
    target.nickName = null;
    target.head = null;
    target.personalSv = null;
    target.top_iv = null;
    target.top_ll = null;
    target.txtCall = null;
    target.imgSelectSchool = null;
    target.rlSelectSchool = null;
    target.imgEdit = null;
    target.txtAddSchool = null;
    target.listMyschool = null;
    target.txtStudentName = null;
    target.txtSchoolName = null;
    target.txtSchoolContact = null;
    target.llMySchool = null;
    target.llBuyReport = null;
    target.txtChangeAccount = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, which the
    // view could otherwise keep reachable.
    txtCallView.setOnClickListener(null);
    txtCallView = null;
  }
}
