package com.briletix.sdpc.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briletix.sdpc.utils.MyHttpCycleContext;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.finalteam.okhttpfinal.HttpTaskHandler;

/**
 * 所有 Fragment 的基类：加载布局、绑定控件后调用 start()；加载框和 Toast 交给所在的 BaseActivity。
 */
public abstract class BaseFragment extends Fragment implements MyHttpCycleContext {

    private final String httpTaskKey = "HttpTaskKey_" + hashCode();
    protected Activity activity;
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected abstract void start();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        HttpTaskHandler.getInstance().removeTask(httpTaskKey);
        super.onDestroy();
    }
}
