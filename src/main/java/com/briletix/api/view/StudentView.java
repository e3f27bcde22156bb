/*
 * Callbacks the student presenter drives: progress, messages and untyped page results.
 */
package com.briletix.api.view;

/**
 * Describle: 我的View层接口,在视图层中定义UI接口
 */
public interface StudentView {
    void updateView(Object msg);

    void showProgress();

    void hideProgress();

    void showMessage(String msg);
}
