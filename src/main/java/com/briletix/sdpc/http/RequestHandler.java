package com.briletix.sdpc.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Api 的回调：onStart → onSuccess(data 解析成 T) 或 onFailed(status, msg, url) → onCompleted，都在主线程。
 * onFailed 的 code 是服务器返回的 status（1 表示暂无数据），网络或解析失败时是 okhttpfinal 的错误码。
 */
public abstract class RequestHandler<T> {

    private final Class<T> type;
    /** 发起请求的界面，默认的 onFailed 用它提示 msg */
    Context context;

    public RequestHandler(Class<T> type) {
        this.type = type;
    }

    Class<T> getType() {
        return type;
    }

    public void onStart() {
    }

    public void onCompleted() {
    }

    public void onFailed(int code, String msg, String url) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public abstract void onSuccess(T result);
}
