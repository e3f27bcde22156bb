/*
 * Mirrors BaseActivity for fragments. The view is inflated and bound in onCreateView, then
 * onViewCreated registers with EventBus and calls start(). Dialog and toast calls go to the host
 * activity and do nothing when it is not a BaseActivity. Bindings are released with the view,
 * while the EventBus subscription and network tasks are released only in onDestroy.
 */
package com.briletix.sdpc.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briletix.sdpc.R;
import com.briletix.sdpc.utils.MyHttpCycleContext;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.finalteam.okhttpfinal.HttpTaskHandler;

/**
 * 所有 Fragment 的基类：加载布局、绑定控件后调用 start()；提供标题栏 toolbar（布局里 id 为 toolbar）；
 * 有 @Subscribe 方法的 Fragment 在此订阅 EventBus；加载框和 Toast 交给所在的 BaseActivity。
 */
public abstract class BaseFragment extends Fragment implements MyHttpCycleContext {

    /**
     * Per-instance key, so onDestroy removes only this fragment's requests.
     */
    private final String httpTaskKey = "HttpTaskKey_" + hashCode();
    protected Activity activity;
    protected Toolbar toolbar;
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected abstract void start();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Null when the layout has no view with the toolbar id.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checked because onViewCreated runs again each time the view is rebuilt, while the
        // fragment instance and its subscription stay alive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusHelper.register(this);
        }
        start();
    }

    public void showLoadDialog() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadDialog();
        }
    }

    public void cancelLoadDialog() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).cancelLoadDialog();
        }
    }

    public void showToast(String msg) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToast(msg);
        }
    }

    @Override
    public String getHttpTaskKey() {
        return httpTaskKey;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so the fields do not keep the destroyed view in memory.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        HttpTaskHandler.getInstance().removeTask(httpTaskKey);
        super.onDestroy();
    }
}
