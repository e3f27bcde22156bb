// Stand-in for com.tencent.bugly.crashreport.CrashReport (crash report SDK): no crash is recorded
// or sent anywhere; the calls are no-ops.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setAppReportDelay(long delayMillis) {
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }
}
