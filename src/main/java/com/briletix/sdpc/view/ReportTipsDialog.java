/*
 * A dialog with a title, HTML content, a submit button and a close icon, whose views are built in
 * init when onCreate runs. Both taps go to one listener that dispatches by view id to the callback
 * set with setClicklistener, which must be set before the user taps. The submit button is disabled
 * when its label equals one specific literal.
 */
package com.briletix.sdpc.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletix.sdpc.R;

public class ReportTipsDialog extends Dialog {
    /**
     * Kept for inflating and for resources, because init runs later than the constructor.
     */
    private Context context;
    private TextView content_tv;
    private ClickListenerInterface clickListenerInterface;
    private ImageView cancel_action;
    private String title, content, submit_txt;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public ReportTipsDialog(Context context, String title, String content, String submit_txt) {
        super(context, R.style.PermissionDialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.submit_txt = submit_txt;
    }

    /**
     * content_tv exists only after init runs in onCreate, so this must be called after the dialog
     * is created.
     */
    public void setContent(String content) {
        this.content = content;
        content_tv.setText(Html.fromHtml(content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Does nothing before onCreate, because cancel_action is still null then.
     */
    public void goneCancleView() {
        if (cancel_action != null) {
            cancel_action.setVisibility(View.GONE);
        }
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_student_report_tips, null);
        setContentView(view);
        TextView title_tv = (TextView) view.findViewById(R.id.title);
        content_tv = (TextView) view.findViewById(R.id.content);
        TextView submit_action_tv = (TextView) view.findViewById(R.id.submit_action);
        cancel_action = (ImageView) view.findViewById(R.id.cancel_action);
        title_tv.setText(title);
        content_tv.setText(Html.fromHtml(content));
        submit_action_tv.setText(submit_txt);
        submit_action_tv.setOnClickListener(new ClickListener());
        cancel_action.setOnClickListener(new ClickListener());
        // Uses an exact equals match, so any other label leaves the button enabled; a null
        // submit_txt would throw here.
        if (submit_txt.equals("学校授权中...")) {//此时不能点击
            submit_action_tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_bottom_no_padding_bg));
            submit_action_tv.setClickable(false);
        } else {//可以点击
            submit_action_tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_bg_1));
            submit_action_tv.setClickable(true);
        }
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The width is 80% of the screen width and the height is the full screen height; a
        // 1080px-wide screen gives 864.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Both buttons share this class and are told apart by view id.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.submit_action:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.cancel_action:
                    clickListenerInterface.doCancel();
                    break;
            }
        }

    }

}
