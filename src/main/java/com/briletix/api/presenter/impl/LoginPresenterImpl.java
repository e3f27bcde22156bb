/*
 * Sits between a LoginView and a LoginModelImpl that it creates itself. login first checks
 * connectivity: when offline it shows the poor-network message, hides progress and returns without
 * touching the model. When online it shows progress and hands the credentials to the model,
 * passing itself as the callback. onComplected then passes the result to the view and hides
 * progress.
 */
package com.briletix.api.presenter.impl;

import com.briletix.api.ApiCompleteListener;
import com.briletix.api.model.LoginModel;
import com.briletix.api.model.impl.LoginModelImpl;
import com.briletix.api.presenter.LoginPresenter;
import com.briletix.api.view.LoginView;
import com.briletix.bean.http.BaseResponse;
import com.briletix.sdpc.R;
import com.briletix.utils.common.NetworkUtils;
import com.briletix.utils.common.UIUtils;

/**
 * Describle: 登录的Presenter层实现,在逻辑层中的逻辑处理
 */

public class LoginPresenterImpl implements LoginPresenter, ApiCompleteListener {
    private LoginView loginView;
    private LoginModel loginModel;

    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        loginModel = new LoginModelImpl();
    }

    @Override
    public void login(String tel, String pwd, String loginType) {
        if (!NetworkUtils.isConnected(UIUtils.getContext())) {
            loginView.showMessage(UIUtils.getContext().getString(R.string.poor_network));
            // This branch never shows progress, so this call only tells the view to leave any
            // loading state an earlier request left behind.
            loginView.hideProgress();
            return;
        }
        loginView.showProgress();
        loginModel.login(tel, pwd, loginType, this);
    }

    @Override
    public void onComplected(Object msg) {
        // The view receives the result before the indicator goes away, so it never shows an idle
        // screen that still holds stale data.
        loginView.updateView(msg);
        loginView.hideProgress();
    }

    @Override
    public void onFailed(BaseResponse msg) {
    }
}
