/*
 * Supplies OkHttp client builders that all share one client's connection pool, dispatcher,
 * timeouts and in-memory cookie jar. Cookies are stored per host and replaced by name, and expired
 * ones are filtered out at load time, so session cookies set by one request are sent with the next
 * request to the same host.
 */
package com.briletix.sdpc.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 提供请求用的 OkHttpClient.Builder：共用一个连接池和 cookie（短信验证等接口靠会话 cookie 关联前后两次请求）。
 */
public class BuilderProvider {

    /**
     * Lives only in memory, so every cookie is lost when the process ends.
     */
    private static final CookieJar COOKIES = new CookieJar() {
        private final Map<String, List<Cookie>> store = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Keyed by host alone, so cookies with different paths on one host share a single
            // list.
            List<Cookie> list = store.get(url.host());
            if (list == null) {
                list = new ArrayList<>();
                store.put(url.host(), list);
            }
            for (Cookie cookie : cookies) {
                // A new cookie replaces any stored cookie of the same name, whatever its path or
                // domain.
                for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().name().equals(cookie.name())) {
                        it.remove();
                    }
                }
                // A cookie that arrives already expired still replaces the old one and is then
                // filtered out when loading, which deletes it in effect.
                list.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            // A fresh list on each call, so callers never touch the stored list.
            List<Cookie> result = new ArrayList<>();
            List<Cookie> list = store.get(url.host());
            if (list != null) {
                long now = System.currentTimeMillis();
                for (Cookie cookie : list) {
                    // Expired cookies stay stored but are not sent; matches() checks domain, path
                    // and the secure flag against the URL.
                    if (cookie.expiresAt() > now && cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
            }
            return result;
        }
    };

    /**
     * Connect timeout 15 s, read and write timeouts 30 s each, shared by every builder derived
     * from this client.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .cookieJar(COOKIES)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient.Builder getBuilder() {
        // The returned builder shares this client's pool and cookie jar, and changes made to it do
        // not affect CLIENT.
        return CLIENT.newBuilder();
    }
}
