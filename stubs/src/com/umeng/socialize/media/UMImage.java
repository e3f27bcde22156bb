// Stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK): a picture to share, here a
// drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
