/*
 * Builds cache paths for images, names new image files from the current time, and writes bitmaps
 * as JPEG files.
 */
package com.briletix.sdpc.utils.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件路径
 */
public class FileUtils {

    /** 外部缓存目录（没有外部存储时用内部缓存目录）的路径，不带结尾的 "/" */
    public static String getExternalCacheDirectory(Context context) {
        // getExternalCacheDir returns null when external storage isn't available.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Creates the folder if needed, so callers can write into the path directly.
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
        // Names have one-second resolution in the default time zone, so calls within the same
        // second return the same name.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
    }

    /** 把图片按 JPEG 写到 path；写失败时删掉这个文件，不留下残缺的图片 */
    public static void saveJpeg(Bitmap bitmap, String path) {
        File file = new File(path);
        // An old file at the same path is removed first, so the result never mixes old and new
        // bytes.
        if (file.exists()) {
            file.delete();
        }
        BufferedOutputStream bos = null;
        try {
            file.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the top JPEG setting; transparency is not kept in JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close may leave data unwritten, so the file is deleted here too.
                    file.delete();
                }
            }
        }
    }
}
