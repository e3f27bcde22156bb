// Stand-in for com.tencent.bugly.Bugly (crash report and upgrade SDK): nothing is reported to any
// host; init is a no-op.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
