/*
 * Builds a centred, cancelable help dialog from a layout on the first call and shows it; later
 * calls show the same dialog again, so it keeps the Context passed the first time.
 */
package com.briletix.sdpc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.utils.ResourcesUtils;

public class HelpDialog {
    Dialog helpDialog;

    public void initHelpDialog(Context context) {
        if (helpDialog == null) {
            // Inflated without a parent, so the layout params given to setContentView below set
            // its width from the dimension resource.
            View menuView = LayoutInflater.from(context).inflate(R.layout.dialog__help, null);
            helpDialog = new Dialog(context, R.style.MyChooseDialogStyle);
            helpDialog.setCancelable(true);
            helpDialog.setCanceledOnTouchOutside(true);
            helpDialog.setContentView(menuView, new LinearLayout.LayoutParams(ResourcesUtils.getDimen(context, R.dimen.dp300), LinearLayout.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = helpDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Wrap-content window size lets the dialog take the content's own width and height.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);

            TextView ok = (TextView) menuView.findViewById(R.id.txt_submit);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dismiss keeps the Dialog object in helpDialog, which is what lets the else
                    // branch show it again.
                    helpDialog.dismiss();
                }
            });
            helpDialog.show();
        } else {
            helpDialog.show();
        }
    }
}
