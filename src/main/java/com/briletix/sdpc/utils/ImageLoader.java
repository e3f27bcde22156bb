/*
 * Shows avatar images from URLs and caches each download on disk in the cache directory's images
 * folder, with the URL's MD5 hex as the file name. loadAvatar first records the URL as the view's
 * latest request and tries the cached file. Otherwise it shows the default head_img and either
 * adds the view to a download already running for that URL or starts a new one. Downloads go to a
 * ".tmp" file that is renamed into place on success, so a cached name appears only once the whole
 * file is there. Files that fail to decode are deleted, so the next call downloads them again.
 */
package com.briletix.sdpc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.briletix.sdpc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

/**
 * 图片加载：经 okhttpfinal 下载到缓存目录（按 url 的 MD5 命名），下好后解码显示；
 * 下载中和失败时显示默认头像 head_img。同一 url 同时只下载一次。
 */
public class ImageLoader {

    /**
     * Lazily created singleton, so pending and latest are shared by every caller.
     */
    private static ImageLoader loader;

    /** 正在下载的 url 与等着它的 ImageView */
    private final Map<String, List<ImageView>> pending = new HashMap<>();
    /** 每个 ImageView 最后一次要显示的 url，先发的下载后到时不会盖掉后来的图 */
    private final Map<ImageView, String> latest = new WeakHashMap<>();

    public static synchronized ImageLoader getLoader() {
        if (loader == null) {
            loader = new ImageLoader();
        }
        return loader;
    }

    public void loadAvatar(Context context, final String url, ImageView imageView) {
        // Recorded before any early return, so an empty URL also stops an older download from
        // drawing into this view later.
        latest.put(imageView, url);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.head_img);
            return;
        }
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        final File file = new File(dir, new MD5().md5s(url));
        // A cached file that doesn't decode is deleted by show, and the code falls through to a
        // fresh download.
        if (file.exists() && show(file, imageView)) {
            return;
        }
        imageView.setImageResource(R.drawable.head_img);
        List<ImageView> views = pending.get(url);
        // A download for this URL is already running, so this view just waits for its onDone.
        if (views != null) {
            views.add(imageView);
            return;
        }
        views = new ArrayList<>();
        views.add(imageView);
        pending.put(url, views);
        final File temp = new File(dir, file.getName() + ".tmp");
        HttpRequest.download(url, temp, new FileDownloadCallback() {
            @Override
            public void onDone() {
                List<ImageView> waiting = pending.remove(url);
                if (!temp.renameTo(file)) {
                    temp.delete();
                    return;
                }
                // Views whose latest URL changed in the meantime, such as reused list rows, are
                // skipped and keep what they show now.
                for (ImageView view : waiting) {
                    if (url.equals(latest.get(view))) {
                        show(file, view);
                    }
                }
            }

            @Override
            public void onFailure() {
                pending.remove(url);
                temp.delete();
            }
        });
    }

    /** 解码不了（不是图片）时删掉缓存文件，返回 false */
    private static boolean show(File file, ImageView imageView) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            file.delete();
            return false;
        }
        imageView.setImageBitmap(bitmap);
        return true;
    }
}
