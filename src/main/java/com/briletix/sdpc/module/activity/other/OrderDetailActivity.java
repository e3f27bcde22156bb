/*
 * Shows the purchase summary for a report using the starting Intent's extras, lets the user pick
 * one of two payment channels, and runs the payment round trip with the server. Submitting calls
 * createOrder, which stores the returned order number. It then either runs the Alipay SDK on a
 * worker thread, whose result comes back through mHandler, or sends a WeChat PayReq whose outcome
 * is handled in onEventMainThread. Both paths end in successPay or cancelPay. These report to the
 * server with the shared orderNo, and on status "0" they post a WXEvent and close the screen.
 * payType must be chosen before submit, because createOrder reads it both as the request's payFrom
 * and to pick the payment branch.
 */
package com.briletix.sdpc.module.activity.other;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.event.PayEvent;
import com.briletix.sdpc.event.WXEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.WeiXinUtil;
import com.briletix.sdpc.utils.alipay.PayResult;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Payment screen. The layout fields are injected by BindView, so they are usable only after
 * BaseActivity binds the layout, which start relies on.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.price_1_tv)
    TextView price_1_tv;
    @BindView(R.id.price_2_tv)
    TextView price_2_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.school_tv)
    TextView school_tv;
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    @BindView(R.id.zfb_iv)
    ImageView zfb_iv;
    @BindView(R.id.wx_iv)
    ImageView wx_iv;
    @BindView(R.id.zfb_ll)
    LinearLayout zfb_ll;
    @BindView(R.id.wx_ll)
    LinearLayout wx_ll;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.subject_iv)
    ImageView subject_iv;

    /*微信支付*/
    private IWXAPI msgApi;

    private String subject;
    private String reportId;
    private String price;

    /**
     * Only a successful createOrder response sets this, so a cancelPay or successPay call made
     * before any order exists sends an empty order number.
     */
    private String orderNo = "";

    /*支付宝支付*/
    private static final int SDK_PAY_FLAG = 1;

    /*1:支付宝 2:微信*/
    private int payType = 1;

    /*1:生成报告 4:测评报告*/
    private String pay_type;

    private String report_name;

    private String begin_time;
    private String end_time;

    private String school_name;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void start() {
        // The Intent must carry a pay_type extra, because equals is called on it directly. price
        // and school_name are shown for both report kinds.
        title.setText("订单详情");
        pay_type=getIntent().getStringExtra("pay_type");
        reportId=getIntent().getStringExtra("reportId");
        price=getIntent().getStringExtra("price");
        school_name=getIntent().getStringExtra("school_name");

        // Generated report: the subject extra picks the icon through FormatUtils.formatImg, and
        // the report name becomes the title text.
        if (pay_type.equals("1")){
            report_name=getIntent().getStringExtra("reportName");
            subject=getIntent().getStringExtra("subject");
            subject_iv.setImageResource(FormatUtils.formatImg(subject));
            name_tv.setText(report_name);
        }else if (pay_type.equals("4")){
            begin_time=getIntent().getStringExtra("begin_time");
            end_time=getIntent().getStringExtra("end_time");
            subject_iv.setImageResource(R.drawable.payment_report_img);
            name_tv.setText("【"+school_name+"】测评报告");
            time_tv.setText("服务有效期："+begin_time+"~"+end_time);
            time_tv.setVisibility(View.VISIBLE);
        }

        // The price string is shown as given, with no arithmetic, so price "98" shows "¥98" and
        // "实付款：¥98".
        price_1_tv.setText("¥"+price);
        price_2_tv.setText("实付款：¥"+price);
        school_tv.setText(school_name);

        // The API object is created and registered once per screen, before any submit can reach
        // the WeChat branch.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        msgApi.registerApp("YOUR_WX_APP_ID");

        // All three views share this activity as their listener, and onClick dispatches by view
        // id.
        zfb_ll.setOnClickListener(this);
        wx_ll.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
    }

    /**
     * Posts the report id and the stored token. A status other than "0" shows the server's msg,
     * and a network failure shows a generic toast.
     */
    private void preOrder(){
        String url= "https://app.api.assessment.example/pay/index/preOrder/verson-2.shtml";
        OkHttpClient.Builder client= BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId",reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,client,new JsonHttpRequestCallback(){
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if(jsonObject.getString("status").equals("0")){
                    jsonObject.getJSONObject("data");
                }else {
                    Toast.makeText(OrderDetailActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailActivity.this,"网络连接失败",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Creates the server-side order for reportId with the current payType as payFrom. On status
     * "0" with a non-null data object, it starts the chosen channel's payment.
     */
    private void createOrder(){
        String url= "https://app.api.assessment.example/pay/index/createOrder/verson-2.shtml";
        OkHttpClient.Builder client= BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId",reportId);
        params.addFormDataPart("payFrom",payType);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,client,new JsonHttpRequestCallback(){
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if(jsonObject.getString("status").equals("0")){
                    JSONObject data=jsonObject.getJSONObject("data");
                    if (data!=null){
                        // Stored before payment starts, so the later successPay or cancelPay call
                        // refers to this order.
                        orderNo=data.getString("orderNo");
                        if (payType==1){
                            // payV2 runs on a new thread. Its result map is posted to mHandler, so
                            // the result handling and the follow-up requests run on mHandler's
                            // thread, not the worker.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(OrderDetailActivity.this);
                                    Map<String,String> result = alipay.payV2(data.getString("orderInfo"),true);
                                    Log.i("msp", result.toString());

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }else if (payType==2){
                            if(msgApi!=null){
                                PayReq request = new PayReq();
                                request.appId = data.getString("appid");
                                request.partnerId = data.getString("partnerid");
                                request.prepayId= data.getString("prepayid");
                                request.nonceStr= data.getString("noncestr");
                                request.packageValue = data.getString("package");
                                request.timeStamp= data.getString("timestamp");
                                request.sign= data.getString("sign");
                                request.extData  = "app data";
                                msgApi.sendReq(request);
                            }
                        }
                    }
                }else {
                    Toast.makeText(OrderDetailActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailActivity.this,"网络连接失败",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Created during field initialisation with the no-argument constructor, so it is tied to the
     * looper of the thread that constructs the activity. Only SDK_PAY_FLAG messages are handled.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String,String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        successPay(1,resultStatus,resultInfo);
                        Toast.makeText(OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Every other status, including a user cancel, is reported as a
                        // cancellation under channel 1.
                        cancelPay(1);
                        Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Tells the server that order orderNo was abandoned on channel payFrom. On status "0" it posts
     * WXEvent(0) and closes the screen; otherwise the screen stays open and the server's msg is
     * shown.
     */
    private void cancelPay(int payFrom){
        String url= "https://app.api.assessment.example/pay/index/clientCancelPay/verson-2.shtml";
        OkHttpClient.Builder client= BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("orderNo",orderNo);
        params.addFormDataPart("payFrom",payFrom);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,client,new JsonHttpRequestCallback(){
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if(jsonObject.getString("status").equals("0")){
                    EventBus.getDefault().post(new WXEvent(0));
                    finish();
                    // Must follow finish() directly for the back animation to replace the default
                    // exit transition.
                    overridePendingTransition( R.anim.back_left_in, R.anim.back_right_out);
                }else {
                    Toast.makeText(OrderDetailActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailActivity.this,"网络连接失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports a finished payment with the SDK's status and raw result; the WeChat path passes ""
     * as the result. On status "0" it posts WXEvent(1) and closes the screen, the same way
     * cancelPay does.
     */
    private void successPay(int payFrom,String resultStatus,String result){
        String url= "https://app.api.assessment.example/pay/index/clientPayEnd/verson-2.shtml";
        OkHttpClient.Builder client= BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("resultStatus",resultStatus);
        params.addFormDataPart("result",result);
        params.addFormDataPart("payFrom",payFrom);
        params.addFormDataPart("orderNo",orderNo);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,client,new JsonHttpRequestCallback(){
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if(jsonObject.getString("status").equals("0")){
                  EventBus.getDefault().post(new WXEvent(1));
                    finish();
                    overridePendingTransition( R.anim.back_left_in, R.anim.back_right_out);
                }else {
                    Toast.makeText(OrderDetailActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailActivity.this,"网络连接失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(PayEvent event){
        if (event.getType()==4){

            cancelPay(2);

        }else if (event.getType()==3){
            successPay(2,event.getResultStatus(),"");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_tv:
                // The installation check applies only to the WeChat channel; the Alipay path goes
                // straight to createOrder.
                if (payType==2&&!WeiXinUtil.isWeixinAvilible(activity)){
                    showToast("尚未安装微信！");
                }else {
                    createOrder();
                }

                break;
            // The two rows act as a radio pair: each sets payType and swaps the selected and
            // unselected images on both icons.
            case R.id.zfb_ll:
                payType=1;
                zfb_iv.setImageResource(R.drawable.selected);
                wx_iv.setImageResource(R.drawable.unselected);
                break;
            case R.id.wx_ll:
                payType=2;
                zfb_iv.setImageResource(R.drawable.unselected);
                wx_iv.setImageResource(R.drawable.selected);
                break;
        }
    }
}
