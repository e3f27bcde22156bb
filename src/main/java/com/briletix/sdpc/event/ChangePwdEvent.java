package com.briletix.sdpc.event;

/**
 * 账户和密码修改以后刷新
 */
public class ChangePwdEvent {
}
