package com.briletix.sdpc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a person would: the backend stand-in up, the manifest's launcher activity
 * started, and each activity a screen starts built and resumed in turn.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the backend stand-in (once per JVM) with its seed data. */
    public static void backend() {
        BackendServer.start();
        BackendServer.reset();
        freshSingleton(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        freshSingleton(com.briletix.sdpc.utils.ImageLoader.class, "loader");
    }

    /**
     * Drops a singleton left by earlier tests: EventBus's, whose subscribers (screens never
     * destroyed) would get this test's events, and ImageLoader's, whose downloads of a finished
     * test never end and would hold back the same pictures here.
     */
    private static void freshSingleton(Class<?> type, String field) {
        try {
            java.lang.reflect.Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A run after the first one, with the token and identity of an earlier login. */
    public static void loggedIn(String token, String identity) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("sdcp", Context.MODE_PRIVATE).edit().putBoolean("firststart", false).commit();
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("identity", identity).commit();
    }

    /** The last SMS code the stand-in sent to a telephone (read as a person reads their phone), or null. */
    public static String smsCode(String telephone) {
        java.util.Map<?, ?> inbox = (java.util.Map<?, ?>) System.getProperties().get("sdpc.sms.inbox");
        return inbox == null ? null : (String) inbox.get(telephone);
    }

    /** Asks the stand-in with a form POST, as the app does, to read what its data holds; the reply's JSON. */
    public static com.alibaba.fastjson.JSONObject standIn(String path, String... fields) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(System.getProperty(BackendServer.PROPERTY) + "/" + path).post(form.build()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return com.alibaba.fastjson.JSON.parseObject(response.body().string());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the launcher activity the manifest names. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Builds, creates and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(Duration.ofMillis(500));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run for a while; replies of the backend come back through it. */
    public static void idle(Duration duration) {
        long end = System.currentTimeMillis() + duration.toMillis();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Waits (the screen's own time and the backend's) until the activity starts another, and starts that one. */
    public static Activity next(Activity from) {
        Activity next = nextOrNull(from);
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return next;
    }

    /** As {@link #next}, or null when the activity starts none within ten seconds of its clock. */
    public static Activity nextOrNull(Activity from) {
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return start(intent);
            }
            idle(Duration.ofMillis(100));
        }
        return null;
    }
}
