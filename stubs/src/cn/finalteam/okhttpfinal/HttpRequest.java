// Stand-in for okhttpfinal's HttpRequest (the library is not served by any registry); written
// from the app's callers only.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends requests through OkHttp and calls back on the main thread. Every request, downloads
 * included, passes the one interceptor below, which honours the system property
 * {@code sdpc.backend}: when set (e.g. {@code http://127.0.0.1:8080}), each URL keeps its path
 * and query while its scheme, host and port become the property's.
 */
public class HttpRequest {

    private static final String BACKEND_PROPERTY = "sdpc.backend";

    /**
     * This stub sends every request, downloads included, through this interceptor, which gives the
     * URL the scheme, host and port of the sdpc.backend system property whenever that property is
     * set and parses as a URL. The okhttpfinal library's HttpRequest has no such rewrite and sends
     * each request to the URL it was given.
     */
    private static final Interceptor BACKEND = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String backend = System.getProperty(BACKEND_PROPERTY);
            HttpUrl base = backend == null || backend.isEmpty() ? null : HttpUrl.parse(backend);
            if (base != null) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    };

    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        post(url, params, null, callback);
    }

    public static void post(String url, RequestParams params, OkHttpClient.Builder builder,
                            BaseHttpRequestCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(null, callback, BaseHttpRequestCallback.ERROR_NETWORK, "bad url: " + url);
            return;
        }
        Request request = new Request.Builder().url(httpUrl).post(params.toBody()).build();
        send(builder, request, params.getTaskKey(), callback);
    }

    public static void get(String url, RequestParams params, BaseHttpRequestCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(null, callback, BaseHttpRequestCallback.ERROR_NETWORK, "bad url: " + url);
            return;
        }
        Request request = new Request.Builder().url(params.withQuery(httpUrl)).get().build();
        send(null, request, params.getTaskKey(), callback);
    }

    public static void download(String url, final File target, final FileDownloadCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure();
                }
            });
            return;
        }
        callback.onStart();
        newCall(null, new Request.Builder().url(httpUrl).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadEnd(callback, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        save(body, target, callback);
                        ok = true;
                    }
                } catch (IOException e) {
                    ok = false;
                } finally {
                    response.close();
                }
                downloadEnd(callback, ok);
            }
        });
    }

    private static void save(ResponseBody body, File target, final FileDownloadCallback callback)
            throws IOException {
        long total = body.contentLength();
        long done = 0;
        long start = System.currentTimeMillis();
        int lastPercent = -1;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    long millis = Math.max(1, System.currentTimeMillis() - start);
                    final long speed = done * 1000 / millis;
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(percent, speed);
                        }
                    });
                }
            }
        } finally {
            out.close();
        }
    }

    private static void downloadEnd(final FileDownloadCallback callback, final boolean ok) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onDone();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /** The one place that makes calls: every client gets the backend interceptor here. */
    private static Call newCall(OkHttpClient.Builder builder, Request request) {
        if (builder == null) {
            builder = OkHttpFinal.getInstance().getOkHttpClient().newBuilder();
        }
        if (!builder.interceptors().contains(BACKEND)) {
            builder.addInterceptor(BACKEND);
        }
        return builder.build().newCall(request);
    }

    private static void send(OkHttpClient.Builder builder, Request request, final String taskKey,
                             final BaseHttpRequestCallback callback) {
        final Call call = newCall(builder, request);
        HttpTaskHandler.getInstance().addTask(taskKey, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                HttpTaskHandler.getInstance().finishTask(taskKey, call);
                fail(call, callback, BaseHttpRequestCallback.ERROR_NETWORK, "网络异常");
            }

            @Override
            public void onResponse(Call c, final Response response) {
                HttpTaskHandler.getInstance().finishTask(taskKey, call);
                final int code = response.code();
                Object parsed = null;
                String error = null;
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        parsed = callback.parse(body);
                    } else {
                        error = "服务器错误(" + code + ")";
                    }
                } catch (Exception e) {
                    error = "数据解析失败";
                } finally {
                    response.close();
                }
                if (error != null) {
                    fail(call, callback, response.isSuccessful() ? BaseHttpRequestCallback.ERROR_PARSE : code, error);
                    return;
                }
                final Object reply = parsed;
                onMain(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onSuccess(response.headers(), reply);
                        }
                    }
                });
            }
        });
    }

    private static void fail(final Call call, final BaseHttpRequestCallback callback, final int code,
                             final String msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
