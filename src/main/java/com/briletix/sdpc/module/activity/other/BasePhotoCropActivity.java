/*
 * Routes activity results to CropHelper so that subclasses get crop outcomes through the
 * CropHandler callbacks. It also hands itself to those callbacks as the Activity they work with.
 */
package com.briletix.sdpc.module.activity.other;

import android.app.Activity;
import android.content.Intent;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.view.photo.CropHandler;
import com.briletix.sdpc.view.photo.CropHelper;

/**
 * 换头像界面的基类：拍照 / 相册的返回交给 CropHelper，裁剪结果回调子类的
 * onPhotoCropped / onCropCancel / onCropFailed。选图弹窗以基类的 toolbar 为锚点。
 */
public abstract class BasePhotoCropActivity extends BaseActivity implements CropHandler {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the superclass call, so the base handling still happens first. Every result
        // is then passed on, whatever its request code.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    public Activity getContext() {
        return this;
    }
}
