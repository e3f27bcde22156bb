/*
 * Declares the registration steps: request a verification code for a phone, check that code, then
 * register with phone, password, code and share code.
 */
package com.briletix.api.presenter;

/**
 * Describle: 注册的Presenter层接口,在逻辑层中定义逻辑接口
 */

public interface RegisterPresenter {
    void getCode(String phone, String tplNum);

    void checkCode(String phone, String code, String tplNum);

    void register(String phone, String password, String code, String shareCode);
}
