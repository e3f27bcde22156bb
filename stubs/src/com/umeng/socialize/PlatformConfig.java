// Stand-in for com.umeng.socialize.PlatformConfig (Umeng share SDK): the platform keys are not
// used, since no share app is reached.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
