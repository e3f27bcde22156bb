/*
 * Logging facade whose methods all have empty bodies, so calls produce no output; the private
 * constructor throws, so the class is never instantiated.
 */
package com.briletix.sdpc.utils;

public final class LogUtils {
    /** 控制日志是否输出 **/
    private static final boolean DEBUG = false;

    private LogUtils() {
        throw new RuntimeException();
    }

    public static void d(String format, Object... args) {
    }

    public static void d(Number number) {
    }

    public static void w(String format, Object... args) {
    }

    public static void e(String format, Object... args) {
    }

    public static void out(String format, Object... args) {
    }

    public static void json(String json) {
    }
}
