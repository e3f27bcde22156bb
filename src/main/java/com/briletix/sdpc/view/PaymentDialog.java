/*
 * Modal dialog at 80% of the screen width with an HTML-formatted message and confirm and cancel
 * buttons. The constructor inflates the layout, so setContent can be called before show(). Both
 * buttons share one listener class that routes by view id to the ClickListenerInterface given to
 * setClicklistener. The dialog does not dismiss itself; closing is left to those callbacks.
 */
package com.briletix.sdpc.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.briletix.sdpc.R;

/**
 * 解锁报告弹出框：内容（带 html 颜色）由调用者在拿到价格后设置，确定去支付，取消关闭。
 */
public class PaymentDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    /**
     * Message view, looked up once in init and filled by setContent.
     */
    private TextView content_tv;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public PaymentDialog(Context context) {
        super(context, R.style.PermissionDialog);
        this.context = context;
        // 在构造里建好 view，show 之前就可以 setContent
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_payment, null);
        setContentView(view);
        content_tv = (TextView) view.findViewById(R.id.content_tv);
        view.findViewById(R.id.confirm_action).setOnClickListener(new clickListener());
        view.findViewById(R.id.cancel_action).setOnClickListener(new clickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);
    }

    public void setContent(String content) {
        // The text is parsed as HTML, so tags such as a font colour render styled, and any literal
        // angle brackets in the text would be read as markup.
        content_tv.setText(Html.fromHtml(content));
    }

    /**
     * 点击确定或取消前必须先设置，onClick 里不判空。
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ids other than the two buttons fall through and do nothing.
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
