/*
 * Two-button dialog whose title, message and button labels all come from the caller, as string
 * resources or, for the message, a plain string. Both constructors end in the second one. It
 * inflates the layout through init and then writes the texts through findViewById, so the views
 * exist before they are filled. Clicks on either button go through one listener class that
 * dispatches by view id to the ClickListenerInterface.
 */
package com.briletix.sdpc.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.briletix.sdpc.R;

/**
 * 通用提示框：标题、内容、确定和取消两个按钮，文字都由调用者给出。
 */
public class PromptDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public PromptDialog(Context context, int title, int content, int confirm, int cancel) {
        // Resolves the message resource to a string first, so both constructors share one body.
        this(context, title, context.getString(content), confirm, cancel);
    }

    public PromptDialog(Context context, int title, String content, int confirm, int cancel) {
        super(context, R.style.PermissionDialog);
        this.context = context;
        init();
        ((TextView) findViewById(R.id.title_tv)).setText(title);
        ((TextView) findViewById(R.id.content_tv)).setText(content);
        ((TextView) findViewById(R.id.confirm_action)).setText(confirm);
        ((TextView) findViewById(R.id.cancel_action)).setText(cancel);
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
        setContentView(view);
        view.findViewById(R.id.confirm_action).setOnClickListener(new clickListener());
        view.findViewById(R.id.cancel_action).setOnClickListener(new clickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // E.g. a 1080px-wide screen gives an 864px-wide dialog.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);
    }

    /**
     * 点击确定或取消前必须先设置，onClick 里不判空。
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Any other view id is ignored.
            switch (v.getId()) {
                case R.id.confirm_action:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.cancel_action:
                    clickListenerInterface.doCancel();
                    break;
            }
        }
    }

}
