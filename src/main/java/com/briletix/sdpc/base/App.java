/*
 * Application entry point for Tinker: the constructor passes the app's lifecycle to an
 * ApplicationLike class and a loader, both named by string, and keeps a static reference to
 * itself.
 */
package com.briletix.sdpc.base;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * Tinker 宿主 Application：生命周期交给 SampleApplicationLike，微信 API 也由它保存。
 */
public class App extends TinkerApplication {

    private static App app;

    public App() {
        // The delegate is named by a string, so renaming or moving SampleApplicationLike breaks
        // startup.
        super(ShareConstants.TINKER_ENABLE_ALL, "com.briletix.sdpc.base.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
        // Set in the constructor, so getApp() returns null only before the Application exists.
        app = this;
    }

    public static App getApp() {
        return app;
    }

    public IWXAPI getWxApi() {
        return SampleApplicationLike.getWxApi();
    }
}
