/*
 * Binds NewAccountActivity's fields to views in its layout and routes their clicks to its handler
 * methods, following ButterKnife's Unbinder contract. The two-argument constructor looks up each
 * required id, casts it and assigns it to the target field. For clickable views it also keeps a
 * reference and attaches a DebouncingOnClickListener. Clicks go to three handlers: onViewClicked2
 * for the code button, onViewClicked3 for commit, and onViewClicked(View) for the five remaining
 * views, which receives the tapped view so it can tell them apart. unbind() may be called only
 * once; it clears every target field and detaches every listener it set.
 */
package com.briletix.sdpc.module.activity.student.newcount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletix.sdpc.R;

public class NewAccountActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run, and that null is what makes a second unbind throw.
     */
    private NewAccountActivity target;

    /**
     * Clickable views are kept here apart from the target's fields, because unbind nulls those
     * fields before it removes the listeners.
     */
    private View etVarifyCodeClickView;
    private View txtCommitView;
    private View txtChooseConnectView;
    private View txtChooseSchoolnoView;
    private View txtGoToMainPageView;
    private View imgMianzeshengmingView;
    private View txtMianzeshengmingView;

    @UiThread
    public NewAccountActivity_ViewBinding(NewAccountActivity target) {
        // Searches the whole window's decor view, so it must run after the activity's layout has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewAccountActivity_ViewBinding(final NewAccountActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing from the layout or
        // has another type. The layout ids and these fields must therefore change together.
        target.txtShidaTicker = Utils.findRequiredViewAsType(source, R.id.txt_shida_ticker, "field 'txtShidaTicker'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.etStudentName = Utils.findRequiredViewAsType(source, R.id.et_student_name, "field 'etStudentName'", EditText.class);
        target.etStudentConnect = Utils.findRequiredViewAsType(source, R.id.et_student_connect, "field 'etStudentConnect'", EditText.class);
        target.etVarifyCode = Utils.findRequiredViewAsType(source, R.id.et_varify_code, "field 'etVarifyCode'", EditText.class);
        // Uses findRequiredView and castView rather than findRequiredViewAsType because the
        // untyped view is also needed for the listener. The description names both the field and
        // its handler for the error message.
        View view = Utils.findRequiredView(source, R.id.et_varify_code_click, "field 'etVarifyCodeClick' and method 'onViewClicked2'");
        target.etVarifyCodeClick = Utils.castView(view, R.id.et_varify_code_click, "field 'etVarifyCodeClick'", TextView.class);
        etVarifyCodeClickView = view;
        // The debouncing listener ignores a click that comes right after another, so a double tap
        // runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2();
            }
        });
        target.llStudentInfo = Utils.findRequiredViewAsType(source, R.id.ll_student_info, "field 'llStudentInfo'", LinearLayout.class);
        target.listSchool = Utils.findRequiredViewAsType(source, R.id.list_school, "field 'listSchool'", ListView.class);
        // The local view is reused for each clickable lookup, after the previous one has been
        // copied to its own field.
        view = Utils.findRequiredView(source, R.id.txt_commit, "field 'txtCommit' and method 'onViewClicked3'");
        target.txtCommit = Utils.castView(view, R.id.txt_commit, "field 'txtCommit'", TextView.class);
        txtCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked3();
            }
        });
        target.llGoToMainPage = Utils.findRequiredViewAsType(source, R.id.ll_go_to_main_page, "field 'llGoToMainPage'", LinearLayout.class);
        target.txtBindSchool = Utils.findRequiredViewAsType(source, R.id.txt_bind_school, "field 'txtBindSchool'", TextView.class);
        // This view and the next four share onViewClicked(View), which receives the tapped view
        // p0.
        view = Utils.findRequiredView(source, R.id.txt_choose_connect, "field 'txtChooseConnect' and method 'onViewClicked'");
        target.txtChooseConnect = Utils.castView(view, R.id.txt_choose_connect, "field 'txtChooseConnect'", TextView.class);
        txtChooseConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_choose_schoolno, "field 'txtChooseSchoolno' and method 'onViewClicked'");
        target.txtChooseSchoolno = Utils.castView(view, R.id.txt_choose_schoolno, "field 'txtChooseSchoolno'", TextView.class);
        txtChooseSchoolnoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler need no saved reference and are only assigned.
        target.etSchoolNo = Utils.findRequiredViewAsType(source, R.id.et_school_no, "field 'etSchoolNo'", EditText.class);
        target.etStudentNameXueji = Utils.findRequiredViewAsType(source, R.id.et_student_name_xueji, "field 'etStudentNameXueji'", EditText.class);
        target.etSchoolUniqueNo = Utils.findRequiredViewAsType(source, R.id.et_school_unique_no, "field 'etSchoolUniqueNo'", EditText.class);
        target.llSchoolNo = Utils.findRequiredViewAsType(source, R.id.ll_school_no, "field 'llSchoolNo'", LinearLayout.class);
        target.llBtnChoose = Utils.findRequiredViewAsType(source, R.id.ll_btn_choose, "field 'llBtnChoose'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_go_to_main_page, "field 'txtGoToMainPage' and method 'onViewClicked'");
        target.txtGoToMainPage = Utils.castView(view, R.id.txt_go_to_main_page, "field 'txtGoToMainPage'", TextView.class);
        txtGoToMainPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_mianzeshengming, "field 'imgMianzeshengming' and method 'onViewClicked'");
        target.imgMianzeshengming = Utils.castView(view, R.id.img_mianzeshengming, "field 'imgMianzeshengming'", ImageView.class);
        imgMianzeshengmingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_mianzeshengming, "field 'txtMianzeshengming' and method 'onViewClicked'");
        target.txtMianzeshengming = Utils.castView(view, R.id.txt_mianzeshengming, "field 'txtMianzeshengming'", TextView.class);
        txtMianzeshengmingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewAccountActivity target = this.target;
        // Throws on a second call instead of quietly doing nothing, since the first call set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's references to its views so they can be released even if the
        // activity instance lives on.
        target.txtShidaTicker = null;
        target.title = null;
        target.etStudentName = null;
        target.etStudentConnect = null;
        target.etVarifyCode = null;
        target.etVarifyCodeClick = null;
        target.llStudentInfo = null;
        target.listSchool = null;
        target.txtCommit = null;
        target.llGoToMainPage = null;
        target.txtBindSchool = null;
        target.txtChooseConnect = null;
        target.txtChooseSchoolno = null;
        target.etSchoolNo = null;
        target.etStudentNameXueji = null;
        target.etSchoolUniqueNo = null;
        target.llSchoolNo = null;
        target.llBtnChoose = null;
        target.txtGoToMainPage = null;
        target.imgMianzeshengming = null;
        target.txtMianzeshengming = null;

        // Listeners are removed through the saved views because the target's fields were nulled
        // above. Without this, each view's anonymous listener would keep a reference to the
        // target.
        etVarifyCodeClickView.setOnClickListener(null);
        etVarifyCodeClickView = null;
        txtCommitView.setOnClickListener(null);
        txtCommitView = null;
        txtChooseConnectView.setOnClickListener(null);
        txtChooseConnectView = null;
        txtChooseSchoolnoView.setOnClickListener(null);
        txtChooseSchoolnoView = null;
        txtGoToMainPageView.setOnClickListener(null);
        txtGoToMainPageView = null;
        imgMianzeshengmingView.setOnClickListener(null);
        imgMianzeshengmingView = null;
        txtMianzeshengmingView.setOnClickListener(null);
        txtMianzeshengmingView = null;
    }
}
