/*
 * Callback contract for photo cropping: it supplies the parameters and host activity, then
 * receives the cropped Uri, a cancellation or a failure message.
 */
package com.briletix.module.com.cjw.photo;

import android.app.Activity;
import android.net.Uri;

public interface CropHandler {

    public CropParams getCropParams();

    public Activity getContext();

    public void onPhotoCropped(Uri uri);

    public void onCropCancel();

    public void onCropFailed(String message);
}
