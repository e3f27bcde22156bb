// Stand-in for okhttpfinal's FileDownloadCallback (the library is not served by any registry);
// written from the app's callers only.
package cn.finalteam.okhttpfinal;

/**
 * Download callback, called on the main thread: onStart, onProgress (percent, bytes per second),
 * then onDone or onFailure.
 */
public class FileDownloadCallback {

    public void onStart() {
    }

    public void onProgress(int progress, long networkSpeed) {
    }

    public void onFailure() {
    }

    public void onDone() {
    }
}
