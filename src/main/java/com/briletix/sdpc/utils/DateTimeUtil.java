/*
 * Formats dates as text with SimpleDateFormat, using the device's default time zone and locale.
 */
package com.briletix.sdpc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具
 */
public class DateTimeUtil {

    /**
     * 秒级时间戳转 "yyyy.MM.dd"（与 FormatUtils.stampToDate 相同的写法）。null 或空串返回 ""。
     */
    public static String timeStampToDate(String timeStamp) {
        if (timeStamp == null || timeStamp.trim().length() == 0) {
            return "";
        }
        // Seconds are multiplied by 1000 to give Date's milliseconds. Non-numeric text throws
        // NumberFormatException.
        return date2String(new Date(Long.parseLong(timeStamp.trim()) * 1000), "yyyy.MM.dd");
    }

    public static String date2String(Date date, String pattern) {
        // A new formatter is made on each call, so no formatter instance is shared between
        // callers.
        return new SimpleDateFormat(pattern).format(date);
    }

    /** 当前时间按 pattern 格式化 */
    public static String getNowTimeStr(String pattern) {
        return date2String(new Date(), pattern);
    }
}
