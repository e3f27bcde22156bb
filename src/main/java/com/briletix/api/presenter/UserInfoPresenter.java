/*
 * Declares a request for user information that takes no arguments.
 */
package com.briletix.api.presenter;

/**
 * Describle: 我的Presenter层接口,在逻辑层中定义逻辑接口
 */

public interface UserInfoPresenter {
    void getUserInfo();
}
