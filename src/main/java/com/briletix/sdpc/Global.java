/*
 * Holds one static User shared across the app; it is non-null from the start.
 */
package com.briletix.sdpc;

import com.briletix.sdpc.bean.entity.User;

/**
 * 当前登录用户，请求时用它的 token 签名
 */
public class Global {
    public static User user = new User();
}
