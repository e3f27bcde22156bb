/*
 * Bootstraps the process for a Tinker-patched app. The Tinker loader hands the Application to this
 * delegate, which installs MultiDex when the base context is attached. Then, in onCreate, it
 * brings up Bugly with its hot-update hook, the OkHttpFinal client, Umeng analytics, Bugly crash
 * reporting and the WeChat/QQ share platforms, in that order. The static app and api fields are
 * filled during onCreate and read by the rest of the program through getApp and getWxApi, so both
 * return null if read earlier.
 */
package com.briletix.sdpc.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.briletix.sdpc.R;
import com.briletix.sdpc.utils.ResUtils;

public class SampleApplicationLike extends DefaultApplicationLike {

    private static Application app;
    public static final String TAG = "Tinker.SampleApplicationLike";
    public static IWXAPI api = null;

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any init step, because initUmeng, initBugly and initSharePlatform read the
        // static app rather than calling getApplication themselves.
        app = getApplication();

        // 在这里检查腾讯的奔溃
        Bugly.init(getApplication(), ResUtils.getString(app, R.string.bugly_key), false);

        //当采用Tinker热更新时，需要调用installTinker初始化及设置bugly参数；
        Beta.installTinker(this);

        //初始化okhttp
        initOkhttpFinal();
        //初始化友盟
        initUmeng();
        //初始化腾讯错误日志
        initBugly();
        //初始化微信，QQ等
        initSharePlatform();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        // The super call runs first and MultiDex is installed right after it, before onCreate, so
        // the init calls can load classes from secondary dex files.
        super.onBaseContextAttached(base);
        // 分包处理
        MultiDex.install(base);
    }

    public static Application getApp() {
        return app;
    }

    public static IWXAPI getWxApi() {
        return api;
    }

    /**
     * 初始化okhttp
     */
    public void initOkhttpFinal() {
        // Builds a configuration with no options set, which leaves OkHttpFinal's defaults in
        // place.
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        OkHttpFinal.getInstance().init(builder.build());
    }

    /**
     * 初始化第三方分享平台
     */
    public void initSharePlatform() {
        api = WXAPIFactory.createWXAPI(app, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //初始化
        UMShareAPI.get(app);
    }

    /* 初始化友盟分析码,此方法在Application的OnCreat方法里使用 */
    private void initUmeng() {
        // Umeng's own uncaught-exception capture is turned off, leaving crash collection to
        // Bugly's CrashReport set up in initBugly.
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setScenarioType(app, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /*初始化腾讯Bugly爆炸统计日志*/
    private void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(app.getApplicationContext());
        // 初始化Bugly
        CrashReport.initCrashReport(getApplication().getApplicationContext(), ResUtils.getString(app, R.string.bugly_key), true, strategy);
        strategy.setAppReportDelay(4000); //4秒
    }

}
