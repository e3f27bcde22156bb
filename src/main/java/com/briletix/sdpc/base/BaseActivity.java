/*
 * Sets up every screen in a fixed order: swipe-back layout, content view, toolbar lookup, view
 * binding, EventBus registration, then the subclass's start(). Network requests are tagged with a
 * per-instance key. In onDestroy the dialog is dismissed, the EventBus subscription is dropped and
 * the requests are removed. Fragments reach the loading dialog and toasts through this class.
 */
package com.briletix.sdpc.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.briletix.sdpc.R;
import com.briletix.sdpc.utils.MyHttpCycleContext;
import com.briletix.sdpc.view.LoadingDialog;
import com.briletix.sdpc.view.swipebacklayout.SwipeBackActivityBase;
import com.briletix.sdpc.view.swipebacklayout.SwipeBackLayout;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import cn.finalteam.okhttpfinal.HttpTaskHandler;

/**
 * 所有界面的基类：加载布局、绑定控件后调用 start()；提供标题栏 toolbar（布局里 id 为 toolbar）、
 * 加载框、Toast、右滑返回；有 @Subscribe 方法的界面在此订阅 EventBus；以 getHttpTaskKey()
 * 登记本界面的网络请求，销毁时取消。
 */
public abstract class BaseActivity extends AppCompatActivity implements MyHttpCycleContext, SwipeBackActivityBase {

    /**
     * Built from hashCode(), so each instance gets its own key and removing tasks on destroy
     * affects only this screen's requests.
     */
    private final String httpTaskKey = "HttpTaskKey_" + hashCode();
    protected Activity activity;
    protected Toolbar toolbar;
    private Dialog loadDialog;
    private SwipeBackLayout swipeBackLayout;

    protected abstract int getLayoutResId();

    protected abstract void start();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Created before setContentView but attached only in onPostCreate, once the content view
        // exists.
        swipeBackLayout = new SwipeBackLayout(this);
        setContentView(getLayoutResId());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Binding must follow setContentView, and start() runs last so subclasses see bound views
        // and the toolbar; toolbar is null when the layout has no view with that id.
        ButterKnife.bind(this);
        EventBusHelper.register(this);
        start();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    public void showLoadDialog() {
        // Built lazily on first use and reused for later calls.
        if (loadDialog == null) {
            loadDialog = LoadingDialog.createLoadingDialog(this);
        }
        // Not shown on a finishing screen or when already showing, so repeated calls show it only
        // once.
        if (!isFinishing() && !loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    public void cancelLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getHttpTaskKey() {
        return httpTaskKey;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        swipeBackLayout.scrollToFinishActivity();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destroy so the dialog is not left attached to the window being torn
        // down.
        cancelLoadDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes every request registered under this screen's key.
        HttpTaskHandler.getInstance().removeTask(httpTaskKey);
        super.onDestroy();
    }
}
