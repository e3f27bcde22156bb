/*
 * Declares the login action a view triggers with tel, pwd and a third login argument.
 */
package com.briletix.api.presenter;

/**
 * Describle: 登录的Presenter层接口,在逻辑层中定义逻辑接口
 */

public interface LoginPresenter {
    void login(String tel, String pwd, String login);
}
