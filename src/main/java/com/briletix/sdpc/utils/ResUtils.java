/*
 * Forwards a string resource lookup to ResourcesUtils.getString with no format arguments.
 */
package com.briletix.sdpc.utils;

import android.content.Context;

/**
 * 取字符串资源（同 ResourcesUtils.getString）
 */
public class ResUtils {

    public static String getString(Context context, int stringId) {
        return ResourcesUtils.getString(context, stringId);
    }
}
