/*
 * Changes the alpha of the activity's whole window, to dim it behind a popup and to restore it
 * afterwards.
 */
package com.briletix.sdpc.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 界面工具
 */
public class UIUtils {

    /**
     * 弹窗出现时把背景调暗（如 0.7f），关闭时恢复为 1f
     */
    public static void dimBackground(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Editing the returned attributes alone has no effect; setAttributes applies them to the
        // window.
        activity.getWindow().setAttributes(lp);
    }
}
