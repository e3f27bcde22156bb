/*
 * Single shared entry point for form POSTs to the server. Each call builds form parts from the
 * map, adds the user's token when the caller gave none, and sends through okhttpfinal with the
 * shared client builder. The reply envelope is unwrapped: status "0" sends the parsed data to
 * handler.onSuccess, and any other status, a network error or a parse error sends it to onFailed.
 * onStart runs before sending, and onCompleted runs once on every path.
 */
package com.briletix.sdpc.http;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.utils.MyHttpCycleContext;
import com.google.gson.Gson;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

/**
 * 接口请求入口：表单 POST（没有 token 时带上当前用户的 token），拆开 {status, msg, data} 外壳，
 * status 为 "0" 时把 data 解析成 RequestHandler 的类型交给 onSuccess，否则交给 onFailed。
 * 相对地址（如 "teacher/classreport/index"）接在 BASE_URL 后面。
 */
public class Api {

    private static final String BASE_URL = "https://app.api.example/";
    /**
     * Created lazily by getApi and then reused; it holds no per-request state.
     */
    private static Api api;
    /**
     * One Gson instance is reused for every parse.
     */
    private final Gson gson = new Gson();

    /**
     * Synchronized so two threads calling first at the same time cannot create two instances.
     */
    public static synchronized Api getApi() {
        if (api == null) {
            api = new Api();
        }
        return api;
    }

    /**
     * Passes an empty map rather than null, so the loop below still works and the token is still
     * added.
     */
    public <T> void post(String url, Object ctx, RequestHandler<T> handler) {
        post(url, ctx, new ArrayMap<String, String>(), handler);
    }

    /**
     * @param ctx 发起请求的对象：界面（MyHttpCycleContext）的请求随界面销毁取消，其它对象的请求不登记，失败也不提示（弹窗传它所在的界面）
     */
    public <T> void post(String url, Object ctx, ArrayMap<String, String> params,
                         final RequestHandler<T> handler) {
        // An absolute http or https URL is used as it is; anything else, such as
        // "teacher/classreport/index", is appended to BASE_URL.
        final String fullUrl = url.startsWith("http://") || url.startsWith("https://") ? url : BASE_URL + url;
        // Only an HttpCycleContext gets the request tied to its lifecycle; for any other ctx,
        // including null, null is passed and the request is not tied to anything.
        RequestParams requestParams = new RequestParams(ctx instanceof HttpCycleContext ? (HttpCycleContext) ctx : null);
        for (int i = 0; i < params.size(); i++) {
            requestParams.addFormDataPart(params.keyAt(i), params.valueAt(i));
        }
        // A token the caller put in params wins; the user's token is added only when none was
        // given and the stored token is not null.
        if (!params.containsKey("token") && Global.user.getToken() != null) {
            requestParams.addFormDataPart("token", Global.user.getToken());
        }
        // The handler gets a Context only in this case, so the default onFailed toasts only for
        // requests started from a MyHttpCycleContext.
        if (ctx instanceof MyHttpCycleContext) {
            handler.context = ((MyHttpCycleContext) ctx).getContext();
        }
        // Runs synchronously on the calling thread before the request is queued.
        handler.onStart();
        HttpRequest.post(fullUrl, requestParams, BuilderProvider.getBuilder(), new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                // Status is read as text; "0" is the only success value.
                String status = jsonObject.getString("status");
                if ("0".equals(status)) {
                    T result;
                    try {
                        // Any RuntimeException from fastjson or Gson becomes onFailed with
                        // ERROR_PARSE instead of reaching the caller.
                        result = parse(jsonObject, handler.getType());
                    } catch (RuntimeException e) {
                        handler.onFailed(ERROR_PARSE, "数据解析失败", fullUrl);
                        handler.onCompleted();
                        // Returns early after onCompleted, so onCompleted is not called a second
                        // time at the bottom.
                        return;
                    }
                    handler.onSuccess(result);
                } else {
                    int code;
                    try {
                        // For example "1" gives code 1, while a missing status (null) or "abc"
                        // throws and falls back to ERROR_PARSE.
                        code = Integer.parseInt(status);
                    } catch (NumberFormatException e) {
                        code = ERROR_PARSE;
                    }
                    handler.onFailed(code, jsonObject.getString("msg"), fullUrl);
                }
                handler.onCompleted();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Transport failures reach the same onFailed, carrying the library's error code
                // and message.
                handler.onFailed(errorCode, msg, fullUrl);
                handler.onCompleted();
            }
        });
    }

    /** fastjson 类型和 String 直接取；其余（Gson 的 JsonObject/JsonArray、实体、实体数组）用 Gson 解析。 */
    private <T> T parse(JSONObject reply, Class<T> type) {
        // A missing or null data field yields null, and with status "0" the handler's onSuccess
        // still receives it.
        Object data = reply.get("data");
        if (data == null) {
            return null;
        }
        if (type == String.class) {
            // A String data value is passed through unchanged; an object or array is turned back
            // into its JSON text.
            return type.cast(data instanceof String ? data : JSON.toJSONString(data));
        }
        if (type.getName().startsWith("com.alibaba.fastjson.")) {
            // fastjson's own types, such as JSONObject or JSONArray, are converted by fastjson
            // directly.
            return reply.getObject("data", type);
        }
        // Every other type goes through Gson. A String data value is parsed as JSON text in its
        // own right, so "5" read as Integer gives 5.
        return gson.fromJson(data instanceof String ? (String) data : JSON.toJSONString(data), type);
    }
}
