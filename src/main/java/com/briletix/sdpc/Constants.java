/*
 * Holds shared constants: a SharedPreferences file name, one integer code for each identity, and
 * one token key for each identity.
 */
package com.briletix.sdpc;

/**
 * 常量
 */
public class Constants {

    /**
     * 各身份登录后保存的 token，用于不退出登录切换身份
     */
    public static class LoginType {
        /**
         * SharedPreferences 文件名
         */
        public static final String KEY = "login_type";

        /**
         * Each identity code has a matching token key below, used as a key inside that
         * SharedPreferences file.
         */
        public static final int STUDENT = 1;
        public static final int PATRIARCH = 2;
        public static final int TEACHER = 3;

        public static final String STUDENT_TOKEN = "student_token";
        public static final String PATRIARCH_TOKEN = "patriarch_token";
        public static final String TEACHER_TOKEN = "teacher_token";
    }
}
