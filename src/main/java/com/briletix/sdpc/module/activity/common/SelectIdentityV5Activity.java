/*
 * Identity picker that records the chosen identity in Global.user and opens the login page,
 * staying in the back stack below it. A static field points at the live instance so that other
 * code can reach it and close it. Swipe-back is turned off for this page.
 */
package com.briletix.sdpc.module.activity.common;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.briletix.sdpc.Constants;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.module.activity.other.LoginActivity;

/**
 * 选择身份（学生 / 家长），记下所选身份后进入登录页。
 * 登录成功后 LoginActivity 通过 selectIdentifyV5Activity 关闭本页。
 */
public class SelectIdentityV5Activity extends BaseActivity {

    /**
     * 本页存活时指向它，销毁后为 null
     */
    public static SelectIdentityV5Activity selectIdentifyV5Activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else can read it; the reference is cleared in onDestroy.
        selectIdentifyV5Activity = this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_identity;
    }

    @Override
    protected void start() {
        getSwipeBackLayout().setEnableGesture(false);//关闭滑动返回功能
    }

    @OnClick(R.id.ll_student)
    public void chooseStudent() {
        toLogin(Constants.LoginType.STUDENT);
    }

    @OnClick(R.id.ll_patriarch)
    public void choosePatriarch() {
        toLogin(Constants.LoginType.PATRIARCH);
    }

    private void toLogin(int identity) {
        // Stored before starting LoginActivity so the login page sees the choice as soon as it
        // opens.
        Global.user.setIdentity(identity);
        Intent intent = new Intent(this, LoginActivity.class);
        // This page is not finished here, so it stays under the login page until it is closed
        // elsewhere.
        startActivity(intent);
        // Must follow startActivity to apply the custom transition to that start.
        overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this instance, so a newer instance that has replaced
        // the reference is not wiped by an older one being destroyed.
        if (selectIdentifyV5Activity == this) {
            selectIdentifyV5Activity = null;
        }
    }
}
