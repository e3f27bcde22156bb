/*
 * Loads one page of students for a StudentView through a StudentModelImpl that it creates itself.
 * getStudents first checks connectivity: offline, it shows the poor-network message, hides
 * progress and returns. Online, it shows progress and asks the model for the list, passing itself
 * as the listener. onComplected hands the result to the view and then hides progress.
 */
package com.briletix.api.presenter.impl;

import com.briletix.api.ApiCompleteListener;
import com.briletix.api.model.StudentModel;
import com.briletix.api.model.impl.StudentModelImpl;
import com.briletix.api.presenter.StudentPresenter;
import com.briletix.api.view.StudentView;
import com.briletix.bean.http.BaseResponse;
import com.briletix.sdpc.R;
import com.briletix.utils.common.NetworkUtils;
import com.briletix.utils.common.UIUtils;

/**
 * Describle: 我的Presenter层实现,在逻辑层中的逻辑处理
 */

public class StudentPresenterImpl implements StudentPresenter, ApiCompleteListener {
    private StudentView studentView;
    private StudentModel studentModel;

    public StudentPresenterImpl(StudentView studentView) {
        this.studentView = studentView;
        studentModel = new StudentModelImpl();
    }

    @Override
    public void getStudents(String token, int page, int pageSize) {
        if (!NetworkUtils.isConnected(UIUtils.getContext())) {
            studentView.showMessage(UIUtils.getContext().getString(R.string.poor_network));
            // No request starts in this branch, so hiding progress only resets any indicator left
            // from a previous page load.
            studentView.hideProgress();
            return;
        }
        studentView.showProgress();
        // token, page and pageSize pass through unchecked, so a null token or a zero or negative
        // page reaches the model exactly as given.
        studentModel.getStudentList(token, page, pageSize, this);
    }

    @Override
    public void onComplected(Object msg) {
        studentView.updateView(msg);
        studentView.hideProgress();
    }

    @Override
    public void onFailed(BaseResponse msg) {
    }
}
