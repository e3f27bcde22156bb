/*
 * Invisible activity that receives WeChat Pay results through the app's shared WeChat API. A pay
 * response becomes a PayEvent with status 3 for ERR_OK or 4 for anything else, plus the raw error
 * code as text. The activity finishes after any request or response.
 */
package com.briletix.sdpc.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.briletix.sdpc.base.App;
import com.briletix.sdpc.event.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调界面：把支付结果以 PayEvent 交给订单界面（3 支付成功，4 取消或失败），然后关闭。没有界面。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!App.getApp().getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // E.g. errCode -1 gives PayEvent(4, "-1"), and ERR_OK gives status 3.
            EventBus.getDefault().post(new PayEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? 3 : 4,
                    String.valueOf(resp.errCode)));
        }
        finish();
    }
}
