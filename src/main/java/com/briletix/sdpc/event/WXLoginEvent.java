/*
 * Immutable event carrying the three strings returned by an authorisation callback: the openid,
 * access token and unionid.
 */
package com.briletix.sdpc.event;

/**
 * 微信登录结果, from the WeChat authorisation callback.
 */

public class WXLoginEvent {
    private String openid;
    /**
     * Held in memory only as long as the event is, and passed on unchanged to whoever reads it.
     */
    private String access_token;
    private String unionid;

    public WXLoginEvent(String openid, String access_token, String unionid) {
        this.openid = openid;
        this.access_token = access_token;
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getUnionid() {
        return unionid;
    }
}
