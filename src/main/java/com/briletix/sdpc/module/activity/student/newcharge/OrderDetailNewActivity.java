/*
 * Runs checkout for a student report. On start it reads the report id and grade from the intent
 * and asks the server for a pre-order: the price, the school and any discount offers. It fills a
 * summary list and two bottom popups, one for picking several single reports and one for picking a
 * time-period package of subjects. Confirming a popup asks the server which entries can still be
 * bought, rebuilds the shared summary list and total, and switches buyType. Submitting creates the
 * order that matches buyType and pays through Alipay on a worker thread or WeChat through its SDK.
 * Results come back via the Handler or a PayEvent and are reported to the server with the stored
 * orderNo.
 */
package com.briletix.sdpc.module.activity.student.newcharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.newcharge.ActualPayPrice;
import com.briletix.sdpc.bean.entity.newcharge.DiscountModel;
import com.briletix.sdpc.bean.entity.newcharge.MoreReportPayModel;
import com.briletix.sdpc.bean.entity.newcharge.PackagePriceModel;
import com.briletix.sdpc.bean.entity.newcharge.PackageTimeModel;
import com.briletix.sdpc.bean.entity.newcharge.ReportPayModel;
import com.briletix.sdpc.bean.entity.newcharge.ReportPaySubjectModel;
import com.briletix.sdpc.bean.entity.newcharge.SingleReportPayModel;
import com.briletix.sdpc.event.PayEvent;
import com.briletix.sdpc.event.WXEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.CalculateUtil;
import com.briletix.sdpc.utils.DateTimeUtil;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.JsonUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.UIUtils;
import com.briletix.sdpc.utils.WeiXinUtil;
import com.briletix.sdpc.utils.alipay.PayResult;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.NoscrollGridView;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Purchase modes. DEFAULT buys only the report passed in the intent, DAN is set once checkOne
     * gets a response, and TIME once checkTime gets one. Submit and successPay both branch on
     * these values.
     */
    private static final int DEFAULT = 0;
    private static final int DAN = 10;
    private static final int TIME = 20;
    @BindView(R.id.title)
    TextView title;
    private MoreReportPayModel packageModel;
    /**
     * Pre-order data for the intent's report. successPay and the DAN title rendering read its
     * school name and price, so both rely on preOrder having succeeded.
     */
    private ReportPayModel reportPayModel;
    /**
     * Single-report offer parsed from the pre-order discount block; its report list and discount
     * tiers are copied into dankeDatas and dankeSaleDatas.
     */
    private SingleReportPayModel singleModel;
    private int buyType = DEFAULT;
    /**
     * Report id from the intent, or empty when absent. It is sent by preOrder, checkOne and
     * createOrder, and becomes the order id list in DEFAULT mode.
     */
    public String reportId;
    /**
     * Set by whichever order call succeeds and later sent by cancelPay and successPay, so a
     * payment result only makes sense after an order was created in this activity.
     */
    private String orderNo = "";
    @BindView(R.id.wx_iv)
    ImageView wx_iv;
    @BindView(R.id.zfb_iv)
    ImageView zfb_iv;
    @BindView(R.id.wx_ll)
    LinearLayout wx_ll;
    @BindView(R.id.zfb_ll)
    LinearLayout zfb_ll;
    /**
     * Payment channel: 1 for Alipay, which is the default, and 2 for WeChat. It is sent as payFrom
     * when creating orders and decides which SDK path the order response takes.
     */
    private int payType = 1;
    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        successPay(1, resultStatus, resultInfo);
                        Toast.makeText(OrderDetailNewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        cancelPay(1);
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(OrderDetailNewActivity.this, "支付已取消", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(OrderDetailNewActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                            Toast.makeText(OrderDetailNewActivity.this, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(OrderDetailNewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 微信支付业务
     */
    private IWXAPI msgApi;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail_new;
    }

    @Override
    protected void start() {
        title.setText("订单详情");
        getBundle();
        initAdapter();
        initAdapterDanke();
        initDankePopup();
        initTimePopup();
        // 将该app注册到微信
        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        zfb_ll.setOnClickListener(this);
        wx_ll.setOnClickListener(this);
        // All three views share this activity as their listener, so their clicks are handled in
        // onClick.
        submit_tv.setOnClickListener(this);
        // Fetches the report price and the discount offers; everything shown in the summary and
        // the popups starts from this response.
        preOrder();
    }

    /**
     * Reads the grade and report id extras, turning a missing extra into an empty string so later
     * form fields and equals calls never get null.
     */
    public void getBundle() {
        gread = getIntent().getStringExtra("gread");
        if(gread == null){
            gread = "";
        }
        reportId = getIntent().getStringExtra("reportId");
        if (reportId == null) {
            reportId = "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                // Blocks submission while the summary shows exactly the formatted zero total that
                // checkOne and checkTime produce when none of the chosen entries is buyable. The
                // test compares visible text, so it depends on the same symbol, space and
                // two-decimal format.
                if(price_2_tv.getText().toString().trim().equals("¥ 0.00")){
                    showToast("无有效科目，请重新选择！");
                    return;
                }
                // WeChat payment needs the WeChat app installed, so this check runs before any
                // order is created on the server.
                if (payType == 2 && !WeiXinUtil.isWeixinAvilible(activity)) {
                    showToast("尚未安装微信！");
                    return;
                }
                // In DEFAULT mode the intent's report id becomes the order id list. In DAN mode,
                // checkOne has already built orderAppReportIds from the buyable selected reports.
                if (buyType == DEFAULT) {
                    orderAppReportIds = reportId;
                    createSingleOrder();
                } else if (buyType == DAN) {
                    createSingleOrder();
                } else if (buyType == TIME) {
                    // createTimeOrder reads the period at pop2CurIndex and timeSubjects, both of
                    // which checkTime filled before switching to TIME.
                    createTimeOrder();
                }
                break;
            case R.id.zfb_ll:
                // Choosing a payment row only changes payType and the two check icons; nothing is
                // sent to the server until submit.
                payType = 1;
                zfb_iv.setImageResource(R.drawable.selected);
                wx_iv.setImageResource(R.drawable.unselected);
                break;
            case R.id.wx_ll:
                payType = 2;
                zfb_iv.setImageResource(R.drawable.unselected);
                wx_iv.setImageResource(R.drawable.selected);
                break;
            default:
                break;
        }
    }

    /**
     * Grade from the intent, or empty when absent; only createTimeOrder sends it, as part of the
     * package order.
     */
    private String gread = "";//获取套餐的参数
    /**
     * Posts the report id and the stored token, then seeds the summary with one row for that
     * report at its server price with a zero discount. A discount object makes both offer rows
     * visible. A packageFlag or singleFlag of "1" makes the matching row clickable and loads its
     * popup data, while any other value makes it unclickable. A non-zero status only shows the
     * server message.
     */
    private void preOrder() {
        String url = "https://app.api.example/pay/index/preOrder";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // A status of "0" counts as success here and in every other callback of this
                // class.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        // The single summary row below copies the name, price and subject from
                        // this model, so mainAdapter has exactly one entry in DEFAULT mode.
                        reportPayModel = JsonUtils.getParser().fromJson(data.toString(), ReportPayModel.class);
                        ReportPaySubjectModel reportPaySubjectModel = new ReportPaySubjectModel();
                        reportPaySubjectModel.setReportName(reportPayModel.getReportName());
                        reportPaySubjectModel.setPrice(reportPayModel.getPrice());
                        reportPaySubjectModel.setSubject(reportPayModel.getSubject());
                        mainDatas.add(reportPaySubjectModel);
                        mainAdapter.notifyDataSetChanged();
                        // The price string is shown as the server sent it, not reformatted, unlike
                        // the totals that checkOne and checkTime write to this view.
                        price_2_tv.setText("¥ " + reportPaySubjectModel.getPrice());
                        txtYouhui.setText("¥ " + "0.00");
                        txtSchool.setText(reportPayModel.getSchoolName());
                        // 优惠活动
                        if (data.containsKey("discount")) {
                            rlYouhuiYi.setVisibility(View.VISIBLE);
                            rlYouhuiEr.setVisibility(View.VISIBLE);
                            JSONObject discount = data.getJSONObject("discount");
                            if (discount != null) {
                                if (discount.containsKey("packageFlag")) {
                                    // 套餐
                                    if (discount.getString("packageFlag").equals("1")) {
                                        // 表示有多套餐时间段
                                        rlYouhuiEr.setSelected(true);
                                        rlYouhuiEr.setClickable(true);
                                        // Every package period that parses goes into timeDatas.
                                        // Only the period at array index 0 fills the price list
                                        // and discount tiers, which matches pop2CurIndex starting
                                        // at 0.
                                        JSONArray array = discount.getJSONArray("package");
                                        if (array != null && array.size() != 0) {
                                            for (int i = 0; i < array.size(); i++) {
                                                pop2PayPrePackageModel = JsonUtils.getParser().fromJson(array.get(i).toString(), PackageTimeModel.class);
                                                if (pop2PayPrePackageModel != null) {
                                                    timeDatas.add(pop2PayPrePackageModel);
                                                    if (i == 0) {
                                                        if (pop2PayPrePackageModel.getPackagePrice() != null) {
                                                            datas.addAll(pop2PayPrePackageModel.getPackagePrice());
                                                        }
                                                        if (pop2PayPrePackageModel.getDiscount() != null) {
                                                            saleDatas.addAll(pop2PayPrePackageModel.getDiscount());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // When the report's own subject appears in the first
                                        // period's price list, both package popup totals start at
                                        // zero; no price entry is preselected here.
                                        for (int i = 0; i < datas.size(); i++) {
                                            if (datas.get(i).getSubject().equals(reportPayModel.getSubject())) {
                                                txtPop2YouhuiPrice.setText("¥ " + "0.00");
                                                txtPop2ActualPrice.setText("¥ " + "0.00");
                                            }
                                        }
                                        // The tier area of the package popup is hidden when the
                                        // first period has no discount tiers.
                                        if (saleDatas.size() == 0) {
                                            llSalePop2.setVisibility(View.GONE);
                                        } else {
                                            llSalePop2.setVisibility(View.VISIBLE);
                                        }
                                        // All three package popup lists are refreshed because
                                        // datas, saleDatas and timeDatas were filled in place
                                        // above.
                                        adapter.notifyDataSetChanged();
                                        saleAdapter.notifyDataSetChanged();
                                        timeAdapter.notifyDataSetChanged();
                                    } else {
                                        rlYouhuiEr.setClickable(false);
                                    }
                                }
                                // The single-report offer is handled separately from the package
                                // offer, so one response can enable both rows.
                                if (discount.containsKey("singleFlag")) {
                                    // 单报告
                                    if (discount.getString("singleFlag").equals("1")) {
                                        rlYouhuiYi.setSelected(true);
                                        rlYouhuiYi.setClickable(true);
                                        // The "single" value is read as a string and parsed into
                                        // SingleReportPayModel.
                                        String singleStr = discount.getString("single");
                                        singleModel = JsonUtils.getParser().fromJson(singleStr, SingleReportPayModel.class);
                                        if (singleModel != null) {
                                            if (singleModel.getReportList() != null && singleModel.getReportList().size() != 0) {
                                                dankeDatas.addAll(singleModel.getReportList());
                                                // Each report whose subject matches the current
                                                // report is preselected and locked through
                                                // noCancleSelected, so the item click handler cannot
                                                // unselect it. The popup shows that price as the
                                                // actual total, with zero discount, until a click
                                                // triggers setDankePrice.
                                                for (int i = 0; i < dankeDatas.size(); i++) {
                                                    if (dankeDatas.get(i).getSubject().equals(reportPayModel.getSubject())) {
                                                        dankeDatas.get(i).setNoCancleSelected(true);
                                                        dankeDatas.get(i).setSelected(true);
                                                        txtPop1ActualPrice.setText("¥ " + dankeDatas.get(i).getPrice());
                                                        txtPop1YouhuiPrice.setText("¥ " + "0.00");
                                                    }
                                                }
                                            }
                                            if (singleModel.getDiscount() != null) {
                                                dankeSaleDatas.addAll(singleModel.getDiscount());
                                            }
                                        }
                                        // The tier area of the single-report popup is hidden when
                                        // the offer has no discount tiers.
                                        if (dankeSaleDatas.size() == 0) {
                                            llSalePop1.setVisibility(View.GONE);
                                        } else {
                                            llSalePop1.setVisibility(View.VISIBLE);
                                        }
                                        adapterPriceDanke.notifyDataSetChanged();
                                        saleAdapterDanke.notifyDataSetChanged();
                                    } else {
                                        rlYouhuiYi.setClickable(false);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // On a server error the summary list stays empty and only the message is
                    // shown.
                    Toast.makeText(OrderDetailNewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A network failure leaves the page unfilled; the request is not retried.
                Toast.makeText(OrderDetailNewActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String orderAppReportIds = "";

    /**
     * Creates an order for the intent's single report and starts payment the same way as
     * createSingleOrder; only the endpoint and the appReportId field differ.
     */
    private void createOrder() {
        String url = "https://app.api.example/pay/index/createOrder/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("payFrom", payType);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    final JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        // orderNo is stored before payment starts because cancelPay and successPay
                        // send it once the result comes back.
                        orderNo = data.getString("orderNo");
                        if (payType == 1) {
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread
                            // and hands its result map to mHandler instead of touching views here.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(OrderDetailNewActivity.this);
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
                        } else if (payType == 2) {
                            if (msgApi != null) {
                                PayReq req = new PayReq();
                                req.appId = data.getString("appid");
                                req.partnerId = data.getString("partnerid");
                                req.prepayId = data.getString("prepayid");
                                req.nonceStr = data.getString("noncestr");
                                req.packageValue = data.getString("package");
                                req.timeStamp = data.getString("timestamp");
                                req.sign = data.getString("sign");
                                req.extData = "app data"; // optional
                                msgApi.sendReq(req);
                            }
                        }
                    }
                } else {
                    Toast.makeText(OrderDetailNewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailNewActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates one order for the comma-separated report ids in orderAppReportIds: the intent id in
     * DEFAULT mode, or the ids built by checkOne in DAN mode.
     */
    private void createSingleOrder() {
        String url = "https://app.api.example/pay/index/createSingleOrder";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportIds", orderAppReportIds);
        params.addFormDataPart("payFrom", payType);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    final JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        // Same payment hand-off as createOrder: Alipay runs on a worker thread
                        // with its result routed through mHandler, and WeChat goes through msgApi
                        // with its result delivered as a PayEvent.
                        orderNo = data.getString("orderNo");
                        if (payType == 1) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(OrderDetailNewActivity.this);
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
                        } else if (payType == 2) {
                            if (msgApi != null) {
                                PayReq req = new PayReq();
                                req.appId = data.getString("appid");
                                req.partnerId = data.getString("partnerid");
                                req.prepayId = data.getString("prepayid");
                                req.nonceStr = data.getString("noncestr");
                                req.packageValue = data.getString("package");
                                req.timeStamp = data.getString("timestamp");
                                req.sign = data.getString("sign");
                                req.extData = "app data"; // optional
                                msgApi.sendReq(req);
                            }
                        }
                    }
                } else {
                    Toast.makeText(OrderDetailNewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailNewActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates a package order for the period at pop2CurIndex, sending the grade and the
     * comma-separated subjects that checkTime found buyable. This needs a non-empty timeDatas,
     * which is the case once checkTime has run.
     */
    private void createTimeOrder() {
        String url = "https://app.api.example/pay/index/createPackageOrder";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("packageId", timeDatas.get(pop2CurIndex).getId());
        params.addFormDataPart("gread", gread);
        params.addFormDataPart("subjects", timeSubjects);
        params.addFormDataPart("payFrom", payType);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    final JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        // Stored for the later cancelPay or successPay call, exactly as in the
                        // other two order methods.
                        orderNo = data.getString("orderNo");
                        if (payType == 1) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(OrderDetailNewActivity.this);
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
                        } else if (payType == 2) {
                            if (msgApi != null) {
                                PayReq req = new PayReq();
                                req.appId = data.getString("appid");
                                req.partnerId = data.getString("partnerid");
                                req.prepayId = data.getString("prepayid");
                                req.nonceStr = data.getString("noncestr");
                                req.packageValue = data.getString("package");
                                req.timeStamp = data.getString("timestamp");
                                req.sign = data.getString("sign");
                                req.extData = "app data"; // optional
                                msgApi.sendReq(req);
                            }
                        }
                    }
                } else {
                    Toast.makeText(OrderDetailNewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailNewActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Tells the server that payment for orderNo did not complete, with payFrom 1 for Alipay or 2
     * for WeChat. If the server accepts it, this posts WXEvent(0) and closes the screen with the
     * back animation. On a server error it shows the message and the activity stays open.
     */
    private void cancelPay(int payFrom) {
        String url = "https://app.api.example/pay/index/clientCancelPay/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("orderNo", orderNo);
        params.addFormDataPart("payFrom", payFrom);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    EventBus.getDefault().post(new WXEvent(0));
                    finish();
                    overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                } else {
                    Toast.makeText(OrderDetailNewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailNewActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports a completed payment with its status and result string. Once the server accepts it,
     * this posts WXEvent(1), builds an ActualPayPrice for PaySuccessActivity and closes this
     * screen.
     */
    private void successPay(int payFrom, String resultStatus, final String result) {
        String url = "https://app.api.example/pay/index/clientPayEnd/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("resultStatus", resultStatus);
        params.addFormDataPart("result", result);
        params.addFormDataPart("payFrom", payFrom);
        params.addFormDataPart("orderNo", orderNo);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    EventBus.getDefault().post(new WXEvent(1));
                    Intent intent = new Intent(activity, PaySuccessActivity.class);
                    Bundle bundle = new Bundle();
                    ActualPayPrice payPrice = new ActualPayPrice();
                    // The total depends on buyType: the DAN or TIME total from the last check, or
                    // in DEFAULT mode the report's own price, still labelled DAN. Example: after
                    // checkTime summed subjects priced 30 and 20, concatenating the double passes
                    // "50.0".
                    if (buyType == DAN) {
                        payPrice.setBuyType(DAN);
                        payPrice.setTotalPrice("" + dankeTotalprice);
                    } else if (buyType == TIME) {
                        payPrice.setBuyType(TIME);
                        payPrice.setTotalPrice("" + timeTotalprice);
                    } else {
                        payPrice.setBuyType(DAN);
                        payPrice.setTotalPrice("" + reportPayModel.getPrice());
                    }
                    // The discount and the actual price are copied from the summary TextViews, so
                    // they keep their "¥ " prefix.
                    payPrice.setSalePrice(txtYouhui.getText().toString());
                    payPrice.setActualPrice(price_2_tv.getText().toString());
                    // Every summary row is passed on marked as buyable, whatever its own canBuy
                    // flag was.
                    List<PackagePriceModel> canBuyDatas = new ArrayList<>();
                    for (int i = 0; i < mainDatas.size(); i++) {
                        PackagePriceModel model = new PackagePriceModel();
                        model.setCanBuy(true);
                        model.setPrice(mainDatas.get(i).getPrice());
                        model.setReportName(mainDatas.get(i).getReportName());
                        model.setSubject(mainDatas.get(i).getSubject());
                        canBuyDatas.add(model);
                    }
                    payPrice.setCanBuyDatas(canBuyDatas);
                    payPrice.setSchoolName(reportPayModel.getSchoolName());
                    bundle.putSerializable(ActualPayPrice.KEY, payPrice);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                } else {
                    Toast.makeText(OrderDetailNewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailNewActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Receives WeChat payment results. Type 4 reports a cancellation and type 3 a success, both
     * with payFrom 2 and an empty result string; other types are ignored.
     */
    @Subscribe
    public void onEventMainThread(PayEvent event) {
        if (event.getType() == 4) {
            cancelPay(2);
        } else if (event.getType() == 3) {
            successPay(2, event.getResultStatus(), "");
        }
    }

    /**
     * Offer rows that open the single-report and package popups; preOrder decides whether each one
     * is clickable.
     */
    @BindView(R.id.rl_youhui_yi)
    RelativeLayout rlYouhuiYi;
    @BindView(R.id.rl_youhui_er)
    RelativeLayout rlYouhuiEr;
    /**
     * Summary actual price. onClick reads its text to block a zero total, and successPay forwards
     * it.
     */
    @BindView(R.id.price_2_tv)
    TextView price_2_tv;
    @BindView(R.id.txt_youhui)
    TextView txtYouhui;
    @BindView(R.id.school_tv)
    TextView txtSchool;
    @BindView(R.id.rl_detail)
    LinearLayout rlDetail;
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    @BindView(R.id.list_report)
    MyListView listReport;
    @BindView(R.id.parent)
    RelativeLayout parent;

    /**
     * Shows the matching popup at the bottom of rlDetail and dims the background to 0.7; each
     * popup's dismiss listener restores full brightness. The null checks rebuild a popup only if
     * start had not created it.
     */
    @OnClick({R.id.rl_youhui_yi, R.id.rl_youhui_er})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_youhui_yi:
                if (danKePop == null) {
                    initDankePopup();
                }
                danKePop.showAtLocation(rlDetail, Gravity.BOTTOM, 0, 0);
                UIUtils.dimBackground(activity, 0.7f);
                break;
            case R.id.rl_youhui_er:
                if (timePop == null) {
                    initTimePopup();
                }
                timePop.showAtLocation(rlDetail, Gravity.BOTTOM, 0, 0);
                UIUtils.dimBackground(activity, 0.7f);
                break;
        }
    }

    @BindDimen(R.dimen.dp110)
    int payPopHeight;
    @BindDimen(R.dimen.dp180)
    int payPopWidth;
    @BindDimen(R.dimen.dp100)
    int btnHeight;
    /**
     * Total and discount labels inside each popup; setDankePrice writes the first pair and
     * setTimePrice the second.
     */
    private TextView txtPop1ActualPrice, txtPop1YouhuiPrice;
    private TextView txtPop2ActualPrice, txtPop2YouhuiPrice;
    public PopupWindow danKePop;
    public PopupWindow timePop;
    private BasicAdapter adapter;
    NoscrollGridView listSaleDanke;
    private LinearLayout llSalePop1, llSalePop2;
    private BasicAdapter adapterPriceDanke;
    private BasicAdapter mainAdapter;

    /**
     * Builds the single-report popup from the same layout as the package popup, hiding the period
     * list and relabelling the header and button. Its lists use adapterPriceDanke and
     * saleAdapterDanke, so initAdapterDanke must run first. Confirming calls checkOne and
     * dismisses the popup without waiting for the response.
     */
    public void initDankePopup() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popup_time_pay, null);
        danKePop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        view.measure(0, 0);
        danKePop.setFocusable(true);
        danKePop.setTouchable(true);
        // Outside touches do not dismiss the popup; the close icon and the confirm button call
        // dismiss.
        danKePop.setOutsideTouchable(false);
        danKePop.setAnimationStyle(R.style.AnimBottom);
        danKePop.setBackgroundDrawable(new ColorDrawable(0));
        RecyclerView listTime = (RecyclerView) view.findViewById(R.id.list_time);
        llSalePop1 = (LinearLayout) view.findViewById(R.id.ll_sale);
        ListView listPrice = (ListView) view.findViewById(R.id.list_report_price);
        listSaleDanke = (NoscrollGridView) view.findViewById(R.id.list_sale);
        TextView jiesuan = (TextView) view.findViewById(R.id.submit_tv);
        TextView txt_youhui_er = (TextView) view.findViewById(R.id.txt_youhui_er);
        TextView txt_youhui_er_tiker = (TextView) view.findViewById(R.id.txt_youhui_er_tiker);
        txtPop1ActualPrice = (TextView) view.findViewById(R.id.price_2_tv);
        txtPop1YouhuiPrice = (TextView) view.findViewById(R.id.txt_youhui);
        txt_youhui_er.setText("优惠一");
        txt_youhui_er_tiker.setText("多科目单份购买套餐");
        jiesuan.setText("确定");
        listTime.setVisibility(View.GONE);
        listSaleDanke.setAdapter(saleAdapterDanke);
        listPrice.setAdapter(adapterPriceDanke);
        // initPopData only sets dataInited, so whichever popup is built first flips the flag and
        // the other one skips the call.
        if (!dataInited) {
            initPopData();
        }
        ImageView imgRight = (ImageView) view.findViewById(R.id.img_right);
        imgRight.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.cha_hui));
        imgRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (danKePop.isShowing()) {
                    danKePop.dismiss();
                }
            }
        });
        // Every way of closing the popup passes through this listener, so the background dim is
        // always undone.
        danKePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                UIUtils.dimBackground(activity, 1f);
            }
        });
        jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                checkOne();
                danKePop.dismiss();
            }
        });
    }

    /**
     * Builds the package popup: a horizontal period list driven by timeAdapter, a price list
     * driven by adapter and a tier grid driven by saleAdapter, all created in initAdapter.
     * Confirming calls checkTime, which may only show a toast, and then dismisses the popup right
     * away.
     */
    public void initTimePopup() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popup_time_pay, null);
        timePop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        view.measure(0, 0);
        timePop.setFocusable(true);
        timePop.setTouchable(true);
        timePop.setOutsideTouchable(false);
        timePop.setAnimationStyle(R.style.AnimBottom);
        timePop.setBackgroundDrawable(new ColorDrawable(0));
        RecyclerView listTime = (RecyclerView) view.findViewById(R.id.list_time);
        ListView listPrice = (ListView) view.findViewById(R.id.list_report_price);
        llSalePop2 = (LinearLayout) view.findViewById(R.id.ll_sale);
        listSaleTime = (NoscrollGridView) view.findViewById(R.id.list_sale);
        TextView jiesuan = (TextView) view.findViewById(R.id.submit_tv);
        txtPop2ActualPrice = (TextView) view.findViewById(R.id.price_2_tv);
        txtPop2YouhuiPrice = (TextView) view.findViewById(R.id.txt_youhui);
        jiesuan.setText("确定");
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置横向
        listTime.setLayoutManager(manager);
        listSaleTime.setAdapter(saleAdapter);
        listPrice.setAdapter(adapter);
        listTime.setAdapter(timeAdapter);
        if (!dataInited) {
            initPopData();
        }
        ImageView imgRight = (ImageView) view.findViewById(R.id.img_right);
        imgRight.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.cha_hui));
        imgRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (timePop.isShowing()) {
                    timePop.dismiss();
                }
            }
        });
        timePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                UIUtils.dimBackground(activity, 1f);
            }
        });
        jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkTime();
                timePop.dismiss();
            }
        });
    }

    BasicAdapter saleAdapter, saleAdapterDanke;
    TimeAdapter timeAdapter;
    NoscrollGridView listSaleTime;

    /**
     * Creates the summary adapter over mainDatas, the package price adapter over datas, the
     * package tier adapter over saleDatas and the period adapter. Other methods clear and refill
     * these lists in place and then call notifyDataSetChanged.
     */
    public void initAdapter() {
        mainAdapter = new BasicAdapter<ReportPaySubjectModel>(activity, mainDatas, R.layout.item_pay_report) {

            @Override
            protected void render(ViewHolder holder, final ReportPaySubjectModel item, int position) {
                // In DAN mode titles get the school name in brackets; other modes show the row
                // name as preOrder or checkTime built it.
                if (buyType == DAN) {
                    holder.setText(R.id.txt_title, "【"+reportPayModel.getSchoolName()+"】" + item.getReportName());
                } else {
                    holder.setText(R.id.txt_title, item.getReportName());
                }
                holder.setText(R.id.txt_price, "¥ " + item.getPrice());
                ImageView img = (ImageView) holder.getSubView(R.id.img_subject);
                img.setImageResource(FormatUtils.formatImg(item.getSubject()));
                // Rows that the last check marked as not buyable are drawn in the lighter gray.
                if (item.isCanBuy()) {
                    holder.setTextColor(R.id.txt_title, R.color.gray_333);
                } else {
                    holder.setTextColor(R.id.txt_title, R.color.gray_999);
                }
            }
        };
        listReport.setAdapter(mainAdapter);

        adapter = new BasicAdapter<PackagePriceModel>(activity, datas,
                R.layout.item_payed_detail) {

            @Override
            protected void render(ViewHolder holder, final PackagePriceModel item, final int position) {
                TextView txtPrice = (TextView) holder.getSubView(R.id.txt_price);
                ImageView imgSelect = (ImageView) holder.getSubView(R.id.img_select);
                holder.setText(R.id.txt_title, FormatUtils.formatSubject(item.getSubject()));
                // A price of "-1" marks a subject that is already bought: the row shows the bought
                // label and hides the select icon.
                if (!item.getPrice().equals("-1")) {
                    txtPrice.setText("¥ " + item.getPrice());
                    txtPrice.setSelected(false);
                    imgSelect.setVisibility(View.VISIBLE);
                } else {
                    txtPrice.setText("已购买");
                    txtPrice.setSelected(true);
                    imgSelect.setVisibility(View.INVISIBLE);
                }
                if (item.isSelected()) {
                    imgSelect.setSelected(true);
                } else {
                    imgSelect.setSelected(false);
                }
                holder.onClick(R.id.item_parent, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Toggles selection, but a locked item is forced back to selected; the
                        // package totals are then recomputed before the list redraws.
                        if (item.isSelected()) {
                            item.setSelected(false);
                        } else {
                            item.setSelected(true);
                        }
                        if (item.isNoCancleSelected()) {
                            item.setSelected(true);
                        }
                        setTimePrice();
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        };
        // Renders each discount tier as a subject count plus the discount scaled by 0.1, so "85"
        // shows as 8.5. Even positions get a trailing comma unless they are last; odd positions
        // never get one. With three tiers, only the first has a comma.
        saleAdapter = new BasicAdapter<DiscountModel>(activity, saleDatas, R.layout.item_txt) {

            @Override
            protected void render(ViewHolder holder, DiscountModel item, int position) {
                if (item.getDiscount() != null) {
                    double saleF = (Integer.parseInt(item.getDiscount())) * 0.1;
                    if (position % 2 == 0) {
                        if (position != saleDatas.size() - 1) {
                            holder.setText(R.id.txt_sale, "满" + item.getSubjectNum() + "科打" + FormatUtils.formatDoubleOnePoint(saleF) + "折,");
                        } else {
                            holder.setText(R.id.txt_sale, "满" + item.getSubjectNum() + "科打" + FormatUtils.formatDoubleOnePoint(saleF) + "折");
                        }
                    } else {
                        holder.setText(R.id.txt_sale, "满" + item.getSubjectNum() + "科打" + FormatUtils.formatDoubleOnePoint(saleF) + "折");
                    }
                }
            }
        };
        timeAdapter = new TimeAdapter();
    }

    /**
     * Single-report counterparts: a price list over dankeDatas with the same toggle-and-lock rule,
     * recomputing through setDankePrice, and a tier grid over dankeSaleDatas rendered like
     * saleAdapter but with float arithmetic.
     */
    public void initAdapterDanke() {
        adapterPriceDanke = new BasicAdapter<ReportPaySubjectModel>(activity, dankeDatas,
                R.layout.item_payed_detail) {

            @Override
            protected void render(ViewHolder holder, final ReportPaySubjectModel item, final int position) {
                TextView txtPrice = (TextView) holder.getSubView(R.id.txt_price);
                ImageView imgSelect = (ImageView) holder.getSubView(R.id.img_select);
                // The title joins the formatted subject with the report name.
                holder.setText(R.id.txt_title, FormatUtils.formatSubject(item.getSubject()) + "报告：" + item.getReportName());
                holder.setText(R.id.txt_price, "¥ " + item.getPrice());

                if (item.isSelected()) {
                    imgSelect.setSelected(true);
                } else {
                    imgSelect.setSelected(false);
                }
                holder.onClick(R.id.item_parent, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (item.isSelected()) {
                            item.setSelected(false);
                        } else {
                            item.setSelected(true);
                        }
                        if (item.isNoCancleSelected()) {
                            item.setSelected(true);
                        }
                        setDankePrice();
                        adapterPriceDanke.notifyDataSetChanged();
                    }
                });

            }
        };
        saleAdapterDanke = new BasicAdapter<DiscountModel>(activity, dankeSaleDatas, R.layout.item_txt) {

            @Override
            protected void render(ViewHolder holder, DiscountModel item, int position) {
                if (item.getDiscount() != null) {
                    float saleF = (Integer.parseInt(item.getDiscount())) * 0.1f;
                    if (position % 2 == 0) {
                        if (position != dankeSaleDatas.size() - 1) {
                            holder.setText(R.id.txt_sale, "满" + item.getSubjectNum() + "科打" + FormatUtils.formatDoubleOnePoint(saleF) + "折,");
                        } else {
                            holder.setText(R.id.txt_sale, "满" + item.getSubjectNum() + "科打" + FormatUtils.formatDoubleOnePoint(saleF) + "折");
                        }
                    } else {
                        holder.setText(R.id.txt_sale, "满" + item.getSubjectNum() + "科打" + FormatUtils.formatDoubleOnePoint(saleF) + "折");
                    }
                }
            }
        };
    }

    /**
     * Horizontal list of package periods from timeDatas; the row at pop2CurIndex is drawn as
     * selected.
     */
    class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout parent;
            TextView txtType;
            TextView txtDate;

            public ViewHolder(View arg0) {
                super(arg0);
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_baoshiduan, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.txtType = (TextView) view.findViewById(R.id.txt_type);
            viewHolder.txtDate = (TextView) view.findViewById(R.id.txt_time);
            viewHolder.parent = (LinearLayout) view.findViewById(R.id.item_parent);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            if (position == pop2CurIndex) {
                holder.parent.setSelected(true);
            } else {
                holder.parent.setSelected(false);
            }
            holder.txtType.setText(timeDatas.get(position).getName());
            // Begin and end timestamps are formatted by DateTimeUtil and shown as a range in
            // brackets.
            holder.txtDate.setText("(" + DateTimeUtil.timeStampToDate(timeDatas.get(position).getBeginTime()) + "~" + DateTimeUtil.timeStampToDate(timeDatas.get(position).getEndTime()) + ")");
            holder.parent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Choosing a period replaces datas and saleDatas with that period's prices and
                    // tiers and clears every price selection, so setTimePrice starts again from
                    // zero. The flags are cleared on the period's own model objects, so going back
                    // to a period does not restore its earlier picks.
                    pop2CurIndex = position;
                    saleDatas.clear();
                    datas.clear();
                    if (timeDatas.get(pop2CurIndex) != null && timeDatas.get(pop2CurIndex).getDiscount() != null) {
                        saleDatas.addAll(timeDatas.get(pop2CurIndex).getDiscount());
                    }
                    if (timeDatas.get(pop2CurIndex) != null && timeDatas.get(pop2CurIndex).getPackagePrice() != null) {
                        datas.addAll(timeDatas.get(pop2CurIndex).getPackagePrice());
                        if (datas.size() != 0) {
                            for (PackagePriceModel packagePriceModel : datas) {
                                packagePriceModel.setSelected(false);
                            }
                        }
                    }
                    setTimePrice();
                    if (saleDatas.size() == 0) {
                        llSalePop2.setVisibility(View.GONE);
                    } else {
                        llSalePop2.setVisibility(View.VISIBLE);
                        // The tier grid gets a short height for up to two tiers and a taller one
                        // for three or more.
                        android.widget.LinearLayout.LayoutParams paramsSale = (android.widget.LinearLayout.LayoutParams) listSaleTime.getLayoutParams();
                        if (saleDatas.size() <= 2) {
                            paramsSale.height = ResourcesUtils.getDimen(activity, R.dimen.dp22);
                        } else {
                            paramsSale.height = ResourcesUtils.getDimen(activity, R.dimen.dp44);
                        }
                        listSaleTime.setLayoutParams(paramsSale);
                    }
                    adapter.notifyDataSetChanged();
                    saleAdapter.notifyDataSetChanged();
                    timeAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return timeDatas.size();
        }
    }

    public boolean dataInited = false;

    /**
     * Totals before and after the tier discount for each popup, written by setDankePrice or
     * checkOne and by setTimePrice or checkTime; successPay reads the totals from before the
     * discount.
     */
    private double dankeTotalprice, dankeSaledPrice;
    private double timeTotalprice, timeSaledPrice;
    /**
     * Rows of the summary list. preOrder adds the intent report, and checkOne or checkTime replace
     * the contents. checkOne adds the same objects that dankeDatas holds, so selection and canBuy
     * changes show in both lists.
     */
    public List<ReportPaySubjectModel> mainDatas = new ArrayList<>();
    /**
     * Price entries of the package period at pop2CurIndex.
     */
    List<PackagePriceModel> datas = new ArrayList<>();
    List<PackageTimeModel> timeDatas = new ArrayList<>();
    List<DiscountModel> saleDatas = new ArrayList<>();

    List<ReportPaySubjectModel> dankeDatas = new ArrayList<>();
    List<DiscountModel> dankeSaleDatas = new ArrayList<>();
    /**
     * Comma-separated subjects that checkTime found buyable; createTimeOrder sends them.
     */
    public String timeSubjects = "";
    /**
     * Index into timeDatas of the chosen period; it starts at 0 to match the first period loaded
     * by preOrder.
     */
    public int pop2CurIndex;
    private PackageTimeModel pop2PayPrePackageModel;//多时间段优惠实体类

    public void initPopData() {
        dataInited = true;
    }

    /**
     * Sums and counts the selected single reports, picks the matching tier with getSale and asks
     * CalculateUtil for the discounted total. The popup shows the difference as the discount and
     * the discounted value as the actual price. Example: selected prices 30 and 20 give a total of
     * 50 and a count of 2, and the count picks the tier.
     */
    public void setDankePrice() {
        dankeTotalprice = 0;
        int a = 0;
        for (int i = 0; i < dankeDatas.size(); i++) {
            if (dankeDatas.get(i).isSelected()) {
                dankeTotalprice = dankeTotalprice + Double.parseDouble(dankeDatas.get(i).getPrice());
                a++;
            }

        }
        dankeSaledPrice = CalculateUtil.getPrice(dankeTotalprice, getSale(a, dankeSaleDatas));
        txtPop1YouhuiPrice.setText("¥ " + FormatUtils.formatDouble(dankeTotalprice - dankeSaledPrice));
        txtPop1ActualPrice.setText("¥ " + FormatUtils.formatDouble(dankeSaledPrice));
    }

    /**
     * Same calculation over the selected package prices in datas, written to the package popup's
     * labels; every selected price must parse as a double.
     */
    public void setTimePrice() {
        timeTotalprice = 0;
        int a = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelected()) {
                timeTotalprice = timeTotalprice + Double.parseDouble(datas.get(i).getPrice());
                a++;
            }

        }
        timeSaledPrice = CalculateUtil.getPrice(timeTotalprice, getSale(a, saleDatas));
        txtPop2YouhuiPrice.setText("¥ " + FormatUtils.formatDouble(timeTotalprice - timeSaledPrice));
        txtPop2ActualPrice.setText("¥ " + FormatUtils.formatDouble(timeSaledPrice));
    }

    /**
     * Returns the discount of the tier that holds subjectNum, or "100" when the list is empty or
     * no tier matches. A tier runs from its subjectNum up to the next tier's, and the last tier
     * has no upper bound, so tiers must be ascending. Example with (2,"90") and (3,"80"): 1 gives
     * "100", 2 gives "90", 5 gives "80".
     */
    public String getSale(int subjectNum, List<DiscountModel> saleDatas) {
        String sale = "100";
        if (saleDatas.size() != 0) {
            for (int i = 0; i < saleDatas.size(); i++) {
                if (i != saleDatas.size() - 1) {
                    if (subjectNum >= Integer.parseInt(saleDatas.get(i).getSubjectNum()) && subjectNum < Integer.parseInt(saleDatas.get(i + 1).getSubjectNum())) {
                        sale = saleDatas.get(i).getDiscount();
                        break;
                    }
                } else {
                    if (subjectNum >= Integer.parseInt(saleDatas.get(i).getSubjectNum())) {
                        sale = saleDatas.get(i).getDiscount();
                        break;
                    }
                }
            }
        }
        return sale;
    }

    /**
     * Shows the loading dialog and sends reportId to ask which reports can be bought. Each
     * returned entry that equals a dankeDatas item marks that item as not buyable. The summary is
     * then rebuilt from the selected single reports, orderAppReportIds is joined from the buyable
     * ones, and the discounted total is written to the summary.
     */
    private void checkOne() {
        showLoadDialog();
        String url = "https://app.api.example/pay/index/checkSingle";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportIds", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                cancelLoadDialog();
                // buyType becomes DAN whenever a response arrives, before the status is checked.
                buyType = DAN;
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (data != null && data.size() != 0) {
                        for (int i = 0; i < data.size(); i++) {
                            for (int j = 0; j < dankeDatas.size(); j++) {
                                if (dankeDatas.get(j).equals(data.get(i))) {
                                    dankeDatas.get(j).setCanBuy(false);
                                }
                            }
                        }
                    }
                    mainDatas.clear();
                    for (int i = 0; i < dankeDatas.size(); i++) {
                        if (dankeDatas.get(i).isSelected()) {
                            mainDatas.add(dankeDatas.get(i));
                        }
                    }
                    dankeTotalprice = 0;
                    orderAppReportIds = "";
                    int a = 0;
                    // Only buyable rows count toward the id list, the total and the tier count. A
                    // row with a null price still joins the id list but adds nothing to the total
                    // or the count. Example: buyable reports with ids 7 and 9 give "7,9".
                    for (int h = 0; h < mainDatas.size(); h++) {
                        if (mainDatas.get(h).isCanBuy()) {
                            if (orderAppReportIds.equals("")) {
                                orderAppReportIds = orderAppReportIds + mainDatas.get(h).getId();
                            } else {
                                orderAppReportIds = orderAppReportIds + "," + mainDatas.get(h).getId();
                            }
                            if(mainDatas.get(h).getPrice() != null){
                                dankeTotalprice = dankeTotalprice + Double.parseDouble(mainDatas.get(h).getPrice());
                                ++a;
                            }
                        }
                    }
                    // The summary discount is the total before the discount minus the discounted
                    // total, both formatted by FormatUtils.
                    dankeSaledPrice = CalculateUtil.getPrice(dankeTotalprice, getSale(a, dankeSaleDatas));
                    txtYouhui.setText("¥ " + FormatUtils.formatDouble(dankeTotalprice - dankeSaledPrice));
                    price_2_tv.setText("¥ " + FormatUtils.formatDouble(dankeSaledPrice));
                    mainAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(OrderDetailNewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                Toast.makeText(OrderDetailNewActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Joins the selected package subjects with commas; when none are selected it only shows a
     * toast. Otherwise it asks the server which subjects of the current period can be bought. It
     * then rebuilds the summary with rows named after the period and subject, joins timeSubjects
     * from the buyable rows and writes the discounted total.
     */
    private void checkTime() {
        String a = "";
        if (datas.size() != 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isSelected()) {
                    if (a.equals("")) {
                        a = a + datas.get(i).getSubject();
                    } else {
                        a = a + "," + datas.get(i).getSubject();
                    }
                }

            }
        }
        if (a.equals("")) {
            showToast("请选择科目！");
        } else {
            String url = "https://app.api.example/pay/index/checkPackage";
            OkHttpClient.Builder builder = BuilderProvider.getBuilder();
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("packageId", timeDatas.get(pop2CurIndex).getId());
            params.addFormDataPart("subject", a);
            params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
            HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
                @Override
                protected void onSuccess(JSONObject jsonObject) {
                    super.onSuccess(jsonObject);
                    cancelLoadDialog();
                    // As in checkOne, the mode switches to TIME as soon as any response arrives.
                    buyType = TIME;
                    if (jsonObject.getString("status").equals("0")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data != null && data.size() != 0) {
                            for (int i = 0; i < data.size(); i++) {
                                for (int j = 0; j < datas.size(); j++) {
                                    if (datas.get(j).equals(data.get(i))) {
                                        datas.get(j).setCanBuy(false);
                                    }
                                }
                            }
                        }
                        // Summary rows are built new from each selected price entry, titled with
                        // the period name and the formatted subject.
                        mainDatas.clear();
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).isSelected()) {
                                ReportPaySubjectModel reportPaySubjectModel = new ReportPaySubjectModel();
                                reportPaySubjectModel.setReportName("【" + timeDatas.get(pop2CurIndex).getName() + "】" + FormatUtils.formatSubject(datas.get(i).getSubject()) + "报告");
                                reportPaySubjectModel.setSelected(true);
                                reportPaySubjectModel.setPrice(datas.get(i).getPrice());
                                reportPaySubjectModel.setSubject(datas.get(i).getSubject());
                                mainDatas.add(reportPaySubjectModel);
                            }
                        }
                        timeTotalprice = 0;
                        timeSubjects = "";
                        int a = 0;
                        // timeSubjects, the total and the tier count cover only rows whose canBuy
                        // is true. With subjects 1 and 3 buyable, timeSubjects becomes "1,3".
                        for (int h = 0; h < mainDatas.size(); h++) {
                            if (mainDatas.get(h).isCanBuy()) {
                                if (timeSubjects.equals("")) {
                                    timeSubjects = timeSubjects + mainDatas.get(h).getSubject();
                                } else {
                                    timeSubjects = timeSubjects + "," + mainDatas.get(h).getSubject();
                                }
                                if(mainDatas.get(h).getPrice() != null){
                                    timeTotalprice = timeTotalprice + Double.parseDouble(mainDatas.get(h).getPrice());
                                    ++a;
                                }
                            }
                        }
                        // Tiers come from saleDatas, the list of the period currently shown, so
                        // the discount follows the chosen period.
                        timeSaledPrice = CalculateUtil.getPrice(timeTotalprice, getSale(a, saleDatas));
                        txtYouhui.setText("¥ " + FormatUtils.formatDouble(timeTotalprice - timeSaledPrice));
                        price_2_tv.setText("¥ " + FormatUtils.formatDouble(timeSaledPrice));
                        mainAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(OrderDetailNewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    cancelLoadDialog();
                    Toast.makeText(OrderDetailNewActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
