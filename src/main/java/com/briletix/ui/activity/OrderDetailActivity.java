/*
 * Shows the order details for one report, lets the user choose between two payment channels and
 * submits an order, then hands the server's payment data to the Alipay SDK or the WeChat SDK. The
 * shared field payType (1 or 2) is set by the channel rows in onClick and read by createOrder,
 * which sends it as payFrom and stores the returned orderNo. cancelPay and successPay send that
 * orderNo, so they are meant to run only after createOrder has succeeded. An Alipay outcome
 * arrives from a background thread through mHandler and is reported with payFrom 1. A WeChat
 * outcome arrives as a PayEvent in onEventMainThread and is reported with payFrom 2. When the
 * server accepts either report, the activity posts a WXEvent and closes.
 */
package com.briletix.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.briletix.event.PayEvent;
import com.briletix.event.WXEvent;
import com.briletix.sdpc.R;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.alipay.PayResult;
import com.briletix.utils.common.SharePreferenceUtils;

import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends BaseActivity implements MyHttpCycleContext, View.OnClickListener{

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.subject_iv)
    ImageView subject_iv;

    @BindView(R.id.school_tv)
    TextView school_tv;

    @BindView(R.id.name_tv)
    TextView name_tv;

    @BindView(R.id.price_1_tv)
    TextView price_1_tv;

    @BindView(R.id.price_2_tv)
    TextView price_2_tv;

    /**
     * Tapping this row selects payType 1 and shows zfb_iv as selected.
     */
    @BindView(R.id.zfb_ll)
    LinearLayout zfb_ll;

    @BindView(R.id.zfb_iv)
    ImageView zfb_iv;

    /**
     * Tapping this row selects payType 2 and shows wx_iv as selected.
     */
    @BindView(R.id.wx_ll)
    LinearLayout wx_ll;

    @BindView(R.id.wx_iv)
    ImageView wx_iv;

    @BindView(R.id.submit_tv)
    TextView submit_tv;

    /**
     * Built from hashCode, so each instance gets its own key. getHttpTaskKey returns it, and
     * onDestroy removes the HTTP tasks filed under it.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    /**
     * The message code the Alipay thread puts on its result message; handleMessage handles only
     * this code and ignores any other.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created in initEvents; createOrder sends a WeChat request only when this is non-null.
     */
    private IWXAPI msgApi;

    private String reportId;

    private String report_name;

    private String price;

    /**
     * Empty until createOrder's response sets it. A cancel or completion report sent before that
     * goes out with an empty order number.
     */
    private String orderNo = "";

    /**
     * Starts at 1, so the first channel is used if the user never taps a row. The value also goes
     * to the server as payFrom.
     */
    private int payType = 1;

    private String school_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        title.setText("订单详情");
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers with EventBus so that PayEvent posts reach onEventMainThread; onDestroy
     * unregisters. Then reads the report id, name, price and school name from the launch intent
     * and fills the views. For example, price "9.9" shows as "¥9.9" and "实付款：¥9.9".
     */
    @Override
    protected void initEvents() {
        EventBus.getDefault().register(this);
        reportId = getIntent().getStringExtra("reportId");
        report_name = getIntent().getStringExtra("reportName");
        price = getIntent().getStringExtra("price");
        school_name = getIntent().getStringExtra("school_name");

        // The WeChat API object is registered with the app id before use; createOrder's sendReq
        // relies on this registration.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        msgApi.registerApp("YOUR_WX_APP_ID");

        zfb_ll.setOnClickListener(this);
        wx_ll.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
        name_tv.setText(report_name);
        price_1_tv.setText("¥"+price);
        price_2_tv.setText("实付款：¥"+price);
        school_tv.setText(school_name);
    }

    /**
     * Posts the report id and the saved login token to the pre-order endpoint. A status of "0"
     * counts as success and reads the data object; any other status shows the server's msg, and a
     * transport failure shows a network error toast.
     */
    private void preOrder() {
        String url = "https://app.api.service.example/pay/index/preOrder/verson-2.shtml";
        // Each request builds its own OkHttp builder with a CookiesManager cookie jar, so the
        // cookies that class keeps are sent with the request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(OrderDetailActivity.this));
        RequestParams params = new RequestParams(OrderDetailActivity.this);
        params.addFormDataPart("appReportId", reportId);
        // The token is read from shared preferences under the key "token".
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(OrderDetailActivity.this,"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback(){

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");

                } else {
                    Toast.makeText(OrderDetailActivity.this, jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailActivity.this, "网络连接失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates the order on the server for the report, using the current payType as payFrom, and
     * then starts the chosen channel's payment.
     */
    private void createOrder() {
        String url = "https://app.api.service.example/pay/index/createOrder/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(OrderDetailActivity.this));
        RequestParams params = new RequestParams(OrderDetailActivity.this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("payFrom", payType);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(OrderDetailActivity.this,"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback(){

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    final JSONObject data = jsonObject.getJSONObject("data");
                    // A null data object on a successful status ends the flow with no message and
                    // orderNo unchanged.
                    if(data!=null){
                        orderNo =data.getString("orderNo");

                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The
                        // result map goes back through mHandler so that the toasts and follow-up
                        // requests run on the main thread.
                        if(payType==1){
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(OrderDetailActivity.this);
                                    Map<String, String> result = alipay.payV2(data.getString("orderInfo"), true);
                                    Log.i("msp", result.toString());

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }else if(payType==2){
                            if(msgApi!=null){
                                PayReq req = new PayReq();
                                req.appId = data.getString("appid");
                                req.partnerId = data.getString("partnerid");
                                req.prepayId = data.getString("prepayid");
                                req.nonceStr = data.getString("noncestr");
                                req.packageValue = data.getString("package");
                                req.timeStamp = data.getString("timestamp");
                                req.sign = data.getString("sign");
                                req.extData= "app data";
                                msgApi.sendReq(req);
                            }
                        }
                    }
                } else {
                    Toast.makeText(OrderDetailActivity.this, jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailActivity.this, "网络连接失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Tells the server that the client-side payment for orderNo did not complete. payFrom is 1 for
     * the Alipay path and 2 for the WeChat path. On status "0" it posts a WXEvent and closes the
     * screen; otherwise the server's msg is shown and the screen stays open.
     */
    private void cancelPay(int payFrom) {
        String url = "https://app.api.service.example/pay/index/clientCancelPay/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(OrderDetailActivity.this));
        RequestParams params = new RequestParams(OrderDetailActivity.this);
        params.addFormDataPart("orderNo", orderNo);
        params.addFormDataPart("payFrom", payFrom);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(OrderDetailActivity.this,"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback(){

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    EventBus.getDefault().post(new WXEvent());
                    finish();
                    // Called right after finish so that the back animation is used for this close.
                    OrderDetailActivity.this.overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                }else{
                    Toast.makeText(OrderDetailActivity.this, jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailActivity.this, "网络连接失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports a completed payment for orderNo, with the SDK's status and result text. The WeChat
     * path passes "" as result. Success and failure are handled the same way as in cancelPay.
     */
    private void successPay(int payFrom, String resultStatus, String result) {
        String url = "https://app.api.service.example/pay/index/clientPayEnd/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(OrderDetailActivity.this));
        RequestParams params = new RequestParams(OrderDetailActivity.this);
        params.addFormDataPart("resultStatus", resultStatus);
        params.addFormDataPart("result", result);
        params.addFormDataPart("payFrom", payFrom);
        params.addFormDataPart("orderNo", orderNo);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(OrderDetailActivity.this,"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback(){

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    EventBus.getDefault().post(new WXEvent());
                    finish();
                    overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                }else{
                    Toast.makeText(OrderDetailActivity.this, jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailActivity.this, "网络连接失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw Alipay result map so its status and result text can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        successPay(1,resultStatus,resultInfo);
                        // The toast appears at once, before the server has confirmed the report.
                        Toast.makeText(OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        cancelPay(1);
                        Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Subscribe
    public void onEventMainThread(PayEvent payEvent) {
        if(payEvent.getType()==4){
            cancelPay(2);
        }else if(payEvent.getType()==3){
            successPay(2,payEvent.getResultStatus(),"");
        }
    }

    /**
     * Part of MyHttpCycleContext; the key groups this activity's HTTP tasks so that onDestroy can
     * remove them together.
     */
    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return OrderDetailActivity.this;
    }

    /**
     * Starts this page's Umeng page and session tracking; onPause ends both, so the two calls stay
     * paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Unregisters from EventBus so events stop reaching this finished instance, and removes the
     * HTTP tasks filed under this activity's key.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

    /**
     * The channel rows only change payType and swap the selection icons. Only the submit button
     * sends a request, using whichever payType is current.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.zfb_ll:
                payType = 1;
                zfb_iv.setImageResource(R.mipmap.selected);
                wx_iv.setImageResource(R.mipmap.unselected);
                break;
            case R.id.wx_ll:
                payType = 2;
                zfb_iv.setImageResource(R.mipmap.unselected);
                wx_iv.setImageResource(R.mipmap.selected);
                break;
            case R.id.submit_tv:
                createOrder();
                break;
            default:
                break;
        }
    }
}
