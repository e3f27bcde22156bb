/*
 * Callbacks the register presenter drives for code, check and registration.
 */
package com.briletix.api.view;

/**
 * Describle: 注册的View层接口,在视图层中定义UI接口
 */
public interface RegisterView {
    void updateView(Object msg);

    void showProgress();

    void hideProgress();

    void showMessage(String msg);
}
