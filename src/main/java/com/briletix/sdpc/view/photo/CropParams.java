/*
 * Settings that CropHelper reads for a crop request: a 1:1 crop scaled to 300 by 300 pixels, JPEG
 * output, any image type, and a file uri in the external cache directory that receives camera and
 * crop output. All fields are public and mutable, so callers can change them before starting.
 */
package com.briletix.sdpc.view.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.briletix.sdpc.utils.common.FileUtils;

import java.io.File;

/**
 * 裁剪参数。uri 是拍照和裁剪结果写入的文件，默认为外部缓存目录下的 default.jpg
 * （界面清理的 default_pic 就是它）；7.0 以上拍照时界面把它换成 FileProvider 的 uri。
 */
public class CropParams {

    public static final String CROP_FILE_NAME = "default.jpg";

    public Uri uri;

    public String type = "image/*";
    public String outputFormat = Bitmap.CompressFormat.JPEG.toString();
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 300;
    public int outputY = 300;

    public CropParams(Context context) {
        uri = Uri.fromFile(new File(FileUtils.getExternalCacheDirectory(context), CROP_FILE_NAME));
    }
}
