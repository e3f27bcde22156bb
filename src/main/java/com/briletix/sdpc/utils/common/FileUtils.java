package com.briletix.sdpc.utils.common;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件路径
 */
public class FileUtils {

    /** 外部缓存目录（没有外部存储时用内部缓存目录）的路径，不带结尾的 "/" */
    public static String getExternalCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** 图片缓存目录（外部缓存目录下的 image），不带结尾的 "/" */
    public static String getImageCachePath(Context context) {
        File dir = new File(getExternalCacheDirectory(context), "image");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** 新图片的文件名，按当前时间取，如 20180102150405.jpg */
    public static String getFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
    }
}
