/*
 * Dialog at 80% of the screen width that shows a title and message fixed at construction, with a
 * single cancel button. The texts are stored in fields before init runs, because init writes them
 * into the inflated views. The button calls doCancel on the ClickListenerInterface given to
 * setClicklistener, and the dialog does not dismiss itself.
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
 * 打印报告提示框：报告链接已由调用者复制到剪贴板，这里只告诉用户怎么打印。
 */
public class PrintReportDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private String title, content;

    public interface ClickListenerInterface {
        void doCancel();
    }

    public PrintReportDialog(Context context, String title, String content) {
        super(context, R.style.PermissionDialog);
        this.context = context;
        // Title and content must be assigned before init, which reads both fields when filling the
        // views.
        this.title = title;
        this.content = content;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_print_report, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.title_tv)).setText(title);
        ((TextView) view.findViewById(R.id.content_tv)).setText(content);
        // The cancel button is the only control wired up; no confirm action exists in this dialog.
        view.findViewById(R.id.cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击前必须已设置监听，这里不判空
                clickListenerInterface.doCancel();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // E.g. a 720px-wide screen gives a 576px-wide dialog.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

}
