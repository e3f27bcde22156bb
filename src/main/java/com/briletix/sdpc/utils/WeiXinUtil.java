/*
 * Reports whether a package with one fixed name is installed by asking the PackageManager for its
 * info.
 */
package com.briletix.sdpc.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 微信相关
 */
public class WeiXinUtil {

    /** 是否装了微信 */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up a package that isn't installed throws NameNotFoundException, which is the
            // false case.
            return false;
        }
    }
}
