/*
 * Single-button notice dialog at 80% of the screen width, fully built in the constructor. The
 * confirm button forwards to the ClickListenerInterface supplied through setClicklistener, and the
 * dialog does not close itself.
 */
package com.briletix.sdpc.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.briletix.sdpc.R;

/**
 * 申请学校授权后的提示框：授权申请已发出，等待学校授权。
 */
public class PermissionDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();
    }

    public PermissionDialog(Context context) {
        // The dialog style is the same one the other dialogs in this package pass to Dialog.
        super(context, R.style.PermissionDialog);
        this.context = context;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        setContentView(view);
        view.findViewById(R.id.confirm_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击前必须已设置监听，这里不判空
                clickListenerInterface.doConfirm();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // Only the window width is changed, e.g. a 1080px-wide screen gives an 864px-wide dialog;
        // the height is left as it was.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

}
