/*
 * Drives three registration requests for a RegisterView through a RegisterModelImpl that it
 * creates itself. Each of getCode, checkCode and register runs the same guard: when offline it
 * shows the poor-network message, hides progress and returns without calling the model. When
 * online it shows progress and forwards the arguments together with itself as the listener. Every
 * answer arrives through the single onComplected, which updates the view and then hides progress.
 */
package com.briletix.api.presenter.impl;

import com.briletix.api.ApiCompleteListener;
import com.briletix.api.model.RegisterModel;
import com.briletix.api.model.impl.RegisterModelImpl;
import com.briletix.api.presenter.RegisterPresenter;
import com.briletix.api.view.RegisterView;
import com.briletix.bean.http.BaseResponse;
import com.briletix.sdpc.R;
import com.briletix.utils.common.NetworkUtils;
import com.briletix.utils.common.UIUtils;

/**
 * Describle: 注册的Presenter层实现,在逻辑层中的逻辑处理
 */

public class RegisterPresenterImpl implements RegisterPresenter, ApiCompleteListener {
    private RegisterView registerView;
    private RegisterModel registerModel;

    public RegisterPresenterImpl(RegisterView registerView) {
        this.registerView = registerView;
        // Each presenter holds its own model instance and never shares it with another presenter.
        registerModel = new RegisterModelImpl();
    }

    @Override
    public void getCode(String phone, String tplNum) {
        if (!NetworkUtils.isConnected(UIUtils.getContext())) {
            registerView.showMessage(UIUtils.getContext().getString(R.string.poor_network));
            // Returning right after this keeps the model from being called while offline; the hide
            // call clears any indicator left over from an earlier request.
            registerView.hideProgress();
            return;
        }
        registerView.showProgress();
        // The presenter registers itself as the listener for all three requests, so their results
        // all reach updateView; the view has to tell them apart from msg alone.
        registerModel.getCode(phone, tplNum, this);
    }

    @Override
    public void checkCode(String phone, String code, String tplNum) {
        if (!NetworkUtils.isConnected(UIUtils.getContext())) {
            registerView.showMessage(UIUtils.getContext().getString(R.string.poor_network));
            registerView.hideProgress();
            return;
        }
        registerView.showProgress();
        registerModel.checkCode(phone, code, tplNum, this);
    }

    @Override
    public void register(String phone, String code, String password, String shareCode) {
        if (!NetworkUtils.isConnected(UIUtils.getContext())) {
            registerView.showMessage(UIUtils.getContext().getString(R.string.poor_network));
            registerView.hideProgress();
            return;
        }
        registerView.showProgress();
        // Arguments reach the model in the order this method received them: phone, code, password,
        // shareCode.
        registerModel.register(phone, code, password, shareCode, this);
    }

    @Override
    public void onComplected(Object msg) {
        // The same path serves code, check and register results, and progress is hidden only after
        // the view has them.
        registerView.updateView(msg);
        registerView.hideProgress();
    }

    @Override
    public void onFailed(BaseResponse msg) {
    }
}
