// Stand-in for com.umeng.socialize.ShareAction (Umeng share SDK): answers as on a device with
// none of the share apps installed. open() tells the callback, on the main thread, that sharing
// to the first offered platform started and then failed because its app is not installed. What it
// was asked to share stays readable through lastShared(), as a share panel would show it.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static UMWeb lastShared;
    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /** The page the last open() was asked to share, or null. */
    public static UMWeb lastShared() {
        return lastShared;
    }

    public void open() {
        lastShared = media;
        if (callback == null || displayList.length == 0) {
            return;
        }
        final SHARE_MEDIA platform = displayList[0];
        final UMShareListener listener = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, new Throwable("The app for " + platform + " is not installed"));
            }
        });
    }
}
