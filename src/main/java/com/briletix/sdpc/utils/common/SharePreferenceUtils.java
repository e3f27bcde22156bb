/*
 * Thin wrappers over two private SharedPreferences files. "user" holds string values that the
 * first three methods read, write and wipe. "sdcp" holds boolean first-time flags, which
 * clearSharePreference leaves alone. Writes use commit, so each returns after the value is saved.
 */
package com.briletix.sdpc.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreferences修改的工具
 */
public class SharePreferenceUtils {

    /**
     * @param context
     * @param key
     * @return SharePreferences中的value值
     */
    public static String getSharePreference(Context context, String key) {

        String result = "";

        // A null context yields an empty string instead of failing; the writing methods have no
        // such check.
        if (null != context) {
            SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
            result = sp.getString(key, "");
        }

        return result;
    }

    /**
     * @param context
     * @param key
     * @param value
     */
    public static void editSharePreference(Context context, String key, String value) {

        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);

        editor.commit();// 提交修改
    }

    /**
     * @param context
     */
    public static void clearSharePreference(Context context) {

        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    public static boolean getIsFirst(Context context, String key) {

        SharedPreferences sp = context.getSharedPreferences("sdcp", Context.MODE_PRIVATE);
        // A key never written reads true, until changeToSecond stores false for it.
        return sp.getBoolean(key, true);
    }

    public static void changeToSecond(Context context, String key) {

        SharedPreferences sp = context.getSharedPreferences("sdcp", Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, false).commit();
    }
}
