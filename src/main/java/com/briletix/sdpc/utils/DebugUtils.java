/*
 * Static run-mode flags: debugMode always returns false, releaseMode returns its negation, and
 * debugConnection reduces to Debug.isDebuggerConnected().
 */
package com.briletix.sdpc.utils;

import android.os.Debug;

public final class DebugUtils {

    /**  当前程序是否在调试模式 */
    public static boolean debugMode() {
        return false;
    }

    /** 当前程序是否在运行模式 */
    public static boolean releaseMode() {
        return !debugMode();
    }

    public static boolean debugConnection() {
        return !debugMode() && Debug.isDebuggerConnected();
    }
}
