/*
 * Runs a camera-or-album, then crop, then callback flow. The screen starts buildCaptureIntent or
 * buildAlbumIntent with the matching request code and forwards onActivityResult to handleResult.
 * That method launches the system crop activity on the image and, on the crop's own result,
 * reports CropParams.uri to the CropHandler. The handler's CropParams supplies both the crop
 * output uri and, for camera shots, the crop source, so a photo is read from and written back to
 * the same uri.
 */
package com.briletix.sdpc.view.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;

/**
 * 拍照 / 相册选图 / 裁剪。界面用 REQUEST_CAMERA（128）拍照、REQUEST_ALBUM（129）选图，
 * 再把 onActivityResult 交给 handleResult：拍到或选到的图先去裁剪，裁剪结果写到 CropParams.uri，
 * 最后回调 CropHandler。
 */
public class CropHelper {

    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_ALBUM = 129;

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, so the screen can forward every
        // onActivityResult here.
        if (handler == null || (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
            return;
        }
        // A cancel at any of the three steps, including the crop itself, ends in onCropCancel.
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCropCancel();
        } else if (resultCode != Activity.RESULT_OK) {
            handler.onCropFailed("resultCode " + resultCode);
        } else if (requestCode == REQUEST_CROP) {
            handler.onPhotoCropped(handler.getCropParams().uri);
        } else if (requestCode == REQUEST_CAMERA) {
            // A camera result carries no data Intent to read, so the crop source is taken to be
            // getCropParams().uri, the uri the capture was expected to write to.
            startCrop(handler, handler.getCropParams().uri);
        } else if (data == null || data.getData() == null) {
            handler.onCropFailed("没有选到图片");
        } else {
            startCrop(handler, data.getData());
        }
    }

    private static void startCrop(CropHandler handler, Uri source) {
        CropParams params = handler.getCropParams();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, params.type);
        putCropExtras(intent, params);
        // Lets the crop app read a content uri source, such as a FileProvider uri, and write to
        // the output uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // The crop result comes back to onActivityResult of the object returned by getContext,
            // which must pass it on to handleResult as REQUEST_CROP.
            handler.getContext().startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            handler.onCropFailed("没有可用的裁剪程序");
        }
    }

    private static void putCropExtras(Intent intent, CropParams params) {
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", params.aspectX);
        intent.putExtra("aspectY", params.aspectY);
        intent.putExtra("outputX", params.outputX);
        intent.putExtra("outputY", params.outputY);
        intent.putExtra("scale", true);
        // return-data false keeps the bitmap out of the result Intent; the cropped image is read
        // from the EXTRA_OUTPUT uri instead, e.g. through decodeUriAsBitmap.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", params.outputFormat);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    /** 拍照，照片写到 uri */
    public static Intent buildCaptureIntent(Uri uri) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    /** 从相册选图 */
    public static Intent buildAlbumIntent(CropParams params) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType(params.type);
    }

    /** 读不到时返回 null */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // decodeStream yields null for data that is not an image; any exception while opening
            // or decoding also becomes null.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** 删掉缓存的裁剪文件 */
    public static boolean clearCachedCropFile(String path) {
        File file = new File(path);
        // Returns false when the file is absent or cannot be deleted.
        return file.exists() && file.delete();
    }
}
