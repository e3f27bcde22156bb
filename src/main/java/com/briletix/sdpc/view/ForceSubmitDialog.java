/*
 * Dialog with one confirm button that calls back through ClickListenerInterface.doConfirm, and
 * touches outside don't dismiss it. The content view, click handler and window width are all set
 * up from the constructor through init. setClicklistener must therefore be called before the user
 * can tap confirm.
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
 * 答题时间到，只能提交答卷的弹出框（点外面不关闭，返回键由调用者拦截）。
 */
public class ForceSubmitDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();
    }

    public ForceSubmitDialog(Context context) {
        super(context, R.style.PermissionDialog);
        this.context = context;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_force_submit, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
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
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);
    }

    /**
     * Stores the callback used by the confirm button; a later call replaces it.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

}
