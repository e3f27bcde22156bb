/*
 * Converts dp and sp to pixels with the context's display metrics, and reads the screen size from
 * the application's resources.
 */
package com.briletix.sdpc.utils.common;

import android.content.Context;
import android.util.DisplayMetrics;

import com.briletix.sdpc.base.SampleApplicationLike;

/**
 * 屏幕尺寸与 dp/sp 换算
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 gives 15,
        // and 3 dp gives 4.5 + 0.5, truncated to 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        return dip2px(context, dpValue);
    }

    public static int sp2px(Context context, int spValue) {
        // scaledDensity includes the user's font size setting.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** 屏幕宽度（像素），按应用的 Context 取 */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** 屏幕高度（像素），按应用的 Context 取 */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        // Uses the application's resources, so these calls need no Context argument.
        return SampleApplicationLike.getApp().getResources().getDisplayMetrics();
    }
}
