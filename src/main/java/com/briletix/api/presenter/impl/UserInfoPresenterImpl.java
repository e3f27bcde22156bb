/*
 * Requests user information for a UserInfoView through a UserInfoModelImpl that it creates itself.
 * getUserInfo checks connectivity first: offline, it shows the poor-network message, hides
 * progress and returns. Online, it shows progress and calls the model with itself as the listener.
 */
package com.briletix.api.presenter.impl;

import com.briletix.api.ApiCompleteListener;
import com.briletix.api.model.UserInfoModel;
import com.briletix.api.model.impl.UserInfoModelImpl;
import com.briletix.api.presenter.UserInfoPresenter;
import com.briletix.api.view.UserInfoView;
import com.briletix.bean.http.BaseResponse;
import com.briletix.sdpc.R;
import com.briletix.utils.common.NetworkUtils;
import com.briletix.utils.common.UIUtils;

/**
 * Describle: 我的Presenter层实现,在逻辑层中的逻辑处理
 */

public class UserInfoPresenterImpl implements UserInfoPresenter, ApiCompleteListener {
    private UserInfoView userInfoView;
    private UserInfoModel userInfoModel;

    public UserInfoPresenterImpl(UserInfoView userInfoView) {
        this.userInfoView = userInfoView;
        // The constructor builds a fresh model, so each presenter has its own model instance.
        userInfoModel = new UserInfoModelImpl();
    }

    @Override
    public void getUserInfo() {
        if (!NetworkUtils.isConnected(UIUtils.getContext())) {
            userInfoView.showMessage(UIUtils.getContext().getString(R.string.poor_network));
            userInfoView.hideProgress();
            return;
        }
        userInfoView.showProgress();
        // No data is passed to the model; only this presenter goes along, as the listener.
        userInfoModel.getUserInfo(this);
    }

    @Override
    public void onComplected(Object msg) {
    }

    @Override
    public void onFailed(BaseResponse msg) {
    }
}
