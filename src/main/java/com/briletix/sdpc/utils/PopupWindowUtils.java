/*
 * Shows a PopupWindow just below an anchor view and does nothing if either is null. On API level
 * 24 exactly, both methods call showAtLocation at the anchor's bottom edge with the caller's
 * gravity. On other levels they use showAsDropDown, which ignores gravity.
 */
package com.briletix.sdpc.utils;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 展示PopupWindow工具类
 */

public class PopupWindowUtils {
    public static void show(PopupWindow popupWindow, View parent, int gravity) {
        if (popupWindow == null || parent == null) {
            return;
        }
        int offsetY = 0 ;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            // 获取 View 控件的位置
            parent.getLocationOnScreen(location);
            float y = location[1];
            // 获取 View 控件的高度
            int height = parent.getHeight();
            // 在原始坐标的y轴上加上控件本身的高度
            y = y + height;
            // x is the anchor's left edge moved 40 pixels left (offsetY is 0 here), so an anchor
            // at (100, 300) with height 50 shows at (60, 350).
            popupWindow.showAtLocation(parent, gravity, location[0] - offsetY - 40, (int) y);
        } else {
            popupWindow.showAsDropDown(parent, -40, offsetY);
        }
    }
    /**
     * Like show but without the 40-pixel shift; offsetY is used only in the showAsDropDown branch.
     */
    public static void showUnderTarget(PopupWindow popupWindow, View parent, int gravity, int offsetY) {
        if (popupWindow == null || parent == null) {
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            // 获取 View 控件的位置
            parent.getLocationOnScreen(location);
            float y = location[1];
            // 获取 View 控件的高度
            int height = parent.getHeight();
            // 在原始坐标的y轴上加上控件本身的高度
            y = y + height;
            popupWindow.showAtLocation(parent, gravity, location[0], (int) y);
        } else {
            popupWindow.showAsDropDown(parent,0 , offsetY);
        }
    }
}
