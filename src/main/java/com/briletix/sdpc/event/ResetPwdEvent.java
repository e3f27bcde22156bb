package com.briletix.sdpc.event;

/**
 * 密码修改成功后,通知用户重新登录
 */
public class ResetPwdEvent {
}
