/*
 * Callbacks the user-info presenter drives: progress, messages and untyped results.
 */
package com.briletix.api.view;

/**
 * Describle: 用户信息的View层接口,在视图层中定义UI接口
 */
public interface UserInfoView {
    void updateView(Object msg);

    void showProgress();

    void hideProgress();

    void showMessage(String msg);
}
