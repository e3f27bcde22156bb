/*
 * Callbacks for a photo crop: supplies crop parameters and the host Activity, and receives the
 * cropped Uri, a cancel or a failure message.
 */
package com.briletix.sdpc.view.photo;

import android.app.Activity;
import android.net.Uri;

public interface CropHandler {
	
	public CropParams getCropParams() ;
	public void onPhotoCropped(Uri uri);
	public void onCropCancel() ;
	public void onCropFailed(String message);
	public Activity getContext();
}
