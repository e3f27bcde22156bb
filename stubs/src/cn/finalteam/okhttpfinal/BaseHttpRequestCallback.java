// Stand-in for okhttpfinal's BaseHttpRequestCallback (the library is not served by any registry);
// written from the app's callers only.
package cn.finalteam.okhttpfinal;

import okhttp3.Headers;

/**
 * Reply callback, called on the main thread: onSuccess(headers, reply) hands on to
 * onSuccess(reply); onFailure gets a code (the HTTP status, or one of the codes below) and a
 * message.
 */
public abstract class BaseHttpRequestCallback<T> {

    /** The request could not be sent or no reply came back. */
    protected static final int ERROR_NETWORK = 1001;
    /** The reply could not be read as the expected type. */
    protected static final int ERROR_PARSE = 1002;

    protected void onSuccess(Headers headers, T t) {
        onSuccess(t);
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    /** Turns the reply text into T; called off the main thread. */
    abstract T parse(String body) throws Exception;
}
