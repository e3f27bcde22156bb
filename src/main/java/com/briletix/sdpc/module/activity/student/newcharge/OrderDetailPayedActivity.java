/*
 * Shows the subject reports chosen from a package, works out their price and pays for them through
 * Alipay or WeChat. On start the intent supplies a PayPrePackageModel, and its selected price
 * entries fill mainDatas. check() then asks the server which entries can't be bought, adds the
 * rest into price and subjectNum, picks a discount rate with getSale() and writes the saving and
 * the amount to pay. The submit button calls createOrder(), which registers the order, stores
 * orderNo and hands the order to the chosen payment SDK. Alipay results come back through mHandler
 * and WeChat results through PayEvent; both end in successPay() or cancelPay(), which report to
 * the server with orderNo and close the screen.
 */
package com.briletix.sdpc.module.activity.student.newcharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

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
import com.briletix.sdpc.bean.entity.newcharge.PackagePriceModel;
import com.briletix.sdpc.bean.entity.newcharge.PayPrePackageModel;
import com.briletix.sdpc.event.PayEvent;
import com.briletix.sdpc.event.WXEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.CalculateUtil;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.WeiXinUtil;
import com.briletix.sdpc.utils.alipay.PayResult;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.NoscrollGridView;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailPayedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list_report)
    MyListView listReport;
    @BindView(R.id.list_sale)
    NoscrollGridView listSale;
    @BindView(R.id.school_tv)
    TextView txtSchool;
    @BindView(R.id.zfb_ll)
    LinearLayout zfb_ll;
    @BindView(R.id.zfb_iv)
    ImageView zfb_iv;
    @BindView(R.id.wx_ll)
    LinearLayout wx_ll;
    @BindView(R.id.wx_iv)
    ImageView wx_iv;
    @BindView(R.id.price_2_tv)
    TextView price_2_tv;
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    @BindView(R.id.rl_detail)
    LinearLayout rlDetail;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.rl_sale)
    RelativeLayout rlSale;
    @BindView(R.id.txt_youhui)
    TextView txtYouhui;

    private BasicAdapter mainAdapter;
    private IWXAPI msgApi;
    /**
     * Set from the createPackageOrder response. cancelPay and successPay send it back, so they
     * need createOrder to have succeeded first; until then it stays empty.
     */
    private String orderNo = "";
    /**
     * Running sum of the prices of buyable entries, added up in check(). It is never reset, so a
     * second run of check() would add the prices again.
     */
    private double price;
    /**
     * Total after the discount, taken from CalculateUtil.getPrice. The value price - saledPrice is
     * shown as the saving.
     */
    private double saledPrice;
    private PayPrePackageModel payPrePackageModel;
    public String reportId = "";
    // 1 = Alipay, 2 = WeChat
    private int payType = 1;

    /**
     * Message.what tag that marks an Alipay result posted from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Discount tiers from the package. getSale() reads them in list order and treats each tier's
     * subject count as the lower bound of a range that ends at the next tier's count.
     */
    List<DiscountModel> saleDatas = new ArrayList<>();
    private BasicAdapter saleAdapter;
    /**
     * Selected price entries. check() sets canBuy to false on the ones the server rejects, but
     * they stay in this list and the report list still shows them.
     */
    public List<PackagePriceModel> mainDatas = new ArrayList<>();
    /**
     * Entries that are still buyable after check(); they are passed to the success page.
     */
    public List<PackagePriceModel> canBuyDatas = new ArrayList<>();
    /**
     * Number of buyable entries that have a price, counted in check(); it picks the discount tier
     * in getSale().
     */
    public int subjectNum;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail_payed;
    }

    @Override
    protected void start() {
        title.setText("\u8ba2\u5355\u8be6\u60c5");
        // getBundle() must run first, because check() and the listeners below depend on
        // payPrePackageModel and mainDatas.
        getBundle();
        // With no package in the intent, no pricing request is made and no click listeners are
        // set, so nothing can be submitted.
        if (payPrePackageModel != null) {
            check();
            // The WeChat API is set up before the submit listener exists, so msgApi is in place by
            // the time createOrder can send a WeChat request.
            msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            zfb_ll.setOnClickListener(this);
            wx_ll.setOnClickListener(this);
            submit_tv.setOnClickListener(this);
        }
    }

    public void getBundle() {
        // A missing extra falls back to a placeholder text, so the school label is always filled.
        String schoolName = getIntent().getStringExtra("ReportPayedListActivity.schoolName");
        if (schoolName == null) {
            schoolName = "-- -- ";
        }
        txtSchool.setText(schoolName);
        payPrePackageModel = (PayPrePackageModel) getIntent().getSerializableExtra("ReportPayedListActivity.choosedlist");
        if (payPrePackageModel != null) {
            // Only entries flagged as selected are kept; check() narrows their canBuy flags later.
            mainDatas.addAll(getChoosedList());
            if (payPrePackageModel.getDiscount() != null) {
                saleDatas.addAll(payPrePackageModel.getDiscount());
            }
            // The discount row is hidden when the package has no tiers; getSale() then returns the
            // default "100".
            if (saleDatas.size() == 0) {
                rlSale.setVisibility(View.GONE);
            } else {
                rlSale.setVisibility(View.VISIBLE);
            }
        }
    }

    private void preOrder() {
        final String url = "https://api.report-app.example/pay/index/preOrder/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    jsonObject.getJSONObject("data");
                } else {
                    Toast.makeText(OrderDetailPayedActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailPayedActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void createOrder() {
        // Joins only the buyable subjects with commas. For example, A, B and C with B blocked give
        // "A,C": the first buyable subject starts the list because subjects is still empty at that
        // point.
        String subjects = "";
        if (mainDatas.size() != 0) {
            for (int i = 0; i < mainDatas.size(); i++) {
                if (mainDatas.get(i).isCanBuy()) {
                    if (subjects.equals("")) {
                        subjects += mainDatas.get(i).getSubject();
                    } else {
                        subjects += "," + mainDatas.get(i).getSubject();
                    }
                }
            }
        }
        final String url = "https://api.report-app.example/pay/index/createPackageOrder";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        // The form sends the package id, grade, the subject list and payFrom, which is 1 for
        // Alipay or 2 for WeChat, taken from payType.
        params.addFormDataPart("packageId", payPrePackageModel.getId());
        params.addFormDataPart("gread", payPrePackageModel.getGread());
        params.addFormDataPart("subjects", subjects);
        final int orderPayType = payType;
        params.addFormDataPart("payFrom", orderPayType);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" is the success code checked by every request in this class; any other
                // status shows the server's msg.
                if (jsonObject.getString("status").equals("0")) {
                    final JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        orderNo = data.getString("orderNo");
                        // payType is taken when the request is sent, not when the response
                        // arrives.
                        if (orderPayType == 1) {
                            // payV2 is the Alipay SDK's blocking call, so it runs on a new thread.
                            // Its result map is handed to mHandler in a Message, so the result is
                            // handled off this thread.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(OrderDetailPayedActivity.this);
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
                        } else if (orderPayType == 2) {
                            if (msgApi != null) {
                                // The request is filled from the signed fields in the server
                                // response. WeChat reports the outcome later as a PayEvent, which
                                // onEventMainThread handles.
                                PayReq req = new PayReq();
                                req.appId = data.getString("appid");
                                req.partnerId = data.getString("partnerid");
                                req.prepayId = data.getString("prepayid");
                                req.nonceStr = data.getString("noncestr");
                                req.packageValue = data.getString("package");
                                req.timeStamp = data.getString("timestamp");
                                req.sign = data.getString("sign");
                                req.extData = "app data";
                                msgApi.sendReq(req);
                            }
                        }
                    }
                } else {
                    Toast.makeText(OrderDetailPayedActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailPayedActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports a cancelled or failed payment to the server.
     */
    private void cancelPay(int payFrom) {
        // Sends orderNo and the channel that did not complete the payment (1 for Alipay, 2 for
        // WeChat). On status "0" it posts WXEvent(0) and closes the screen; on any other status
        // the screen stays open and shows the server message.
        String url = "https://api.report-app.example/pay/index/clientCancelPay/verson-2.shtml";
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
                    // Subscribers to WXEvent receive 0 here and 1 from successPay, which tells a
                    // cancel apart from a completed payment.
                    EventBus.getDefault().post(new WXEvent(0));
                    finish();
                    overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                } else {
                    Toast.makeText(OrderDetailPayedActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailPayedActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Reports a finished payment to the server and opens the success page.
     */
    private void successPay(int payFrom, String resultStatus, String result) {
        // resultStatus and result come from the SDK callbacks. The Alipay path passes both, while
        // the WeChat path passes its status and an empty result.
        String url = "https://api.report-app.example/pay/index/clientPayEnd/verson-2.shtml";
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
                    // finish() is called before the success page starts, so going back from that
                    // page skips this order screen.
                    finish();
                    Intent intent = new Intent(activity, PaySuccessActivity.class);
                    Bundle bundle = new Bundle();
                    ActualPayPrice payPrice = new ActualPayPrice();
                    // totalPrice is the raw sum as a string, for example 75.0 for a sum of 75.
                    // salePrice and actualPrice are read back from the on-screen text, so they
                    // keep the currency prefix that check() wrote.
                    payPrice.setTotalPrice("" + price);
                    payPrice.setSalePrice(txtYouhui.getText().toString());
                    payPrice.setActualPrice(price_2_tv.getText().toString());
                    payPrice.setCanBuyDatas(canBuyDatas);
                    payPrice.setName(payPrePackageModel.getName());
                    payPrice.setGread(payPrePackageModel.getGread());
                    payPrice.setBuyType(30);
                    bundle.putSerializable(ActualPayPrice.KEY, payPrice);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                } else {
                    Toast.makeText(OrderDetailPayedActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrderDetailPayedActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Receives WeChat outcomes. Type 4 reports a cancel and type 3 a success, both with payFrom 2;
     * other types are ignored.
     */
    @Subscribe
    public void onEventMainThread(PayEvent event) {
        if (event.getType() == 4) {
            cancelPay(2);
        } else if (event.getType() == 3) {
            successPay(2, event.getResultStatus(), "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                // Compares against the exact text that check() writes for a zero total, so any
                // change to that prefix or number format must be matched here.
                if (price_2_tv.getText().toString().trim().equals("\u00a5 0.00")) {
                    showToast("\u65e0\u6709\u6548\u79d1\u76ee\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\uff01");
                } else {
                    // Only WeChat is checked for an installed app before the order is created;
                    // Alipay goes straight to createOrder.
                    if (payType == 2 && !WeiXinUtil.isWeixinAvilible(activity)) {
                        showToast("\u5c1a\u672a\u5b89\u88c5\u5fae\u4fe1\uff01");
                    } else {
                        createOrder();
                    }
                }
                break;
            case R.id.zfb_ll:
                // Only the field and the two icons change here; nothing is sent until submit is
                // pressed.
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
     * Picks the tier whose range contains subjectNum. Tier i covers counts from its own subjectNum
     * up to, but not including, the next tier's, and the last tier has no upper bound. With tiers
     * 2→"90" and 4→"80", 3 subjects give "90", 5 give "80" and 1 gives the default "100". The
     * counts must parse as integers, or Integer.parseInt throws NumberFormatException.
     */
    public String getSale() {
        String sale = "100";
        if (saleDatas.size() != 0) {
            for (int i = 0; i < saleDatas.size(); i++) {
                if (i != saleDatas.size() - 1) {
                    if (subjectNum >= Integer.parseInt(saleDatas.get(i).getSubjectNum()) &&
                            subjectNum < Integer.parseInt(saleDatas.get(i + 1).getSubjectNum())) {
                        sale = saleDatas.get(i).getDiscount();
                        break;
                    }
                } else {
                    // The last tier matches any count at or above its own, and the loop ends after
                    // it without a break.
                    if (subjectNum >= Integer.parseInt(saleDatas.get(i).getSubjectNum())) {
                        sale = saleDatas.get(i).getDiscount();
                    }
                }
            }
        }
        return sale;
    }

    public void initAdapter() {
        mainAdapter = new BasicAdapter<PackagePriceModel>(activity, mainDatas, R.layout.item_pay_report) {
            @Override
            protected void render(com.briletix.sdpc.view.basicadapter.ViewHolder holder, PackagePriceModel item, int position) {
                // The title combines the package name with the formatted subject. Blocked entries
                // stay in the list but are drawn in the lighter gray.
                holder.setText(R.id.txt_title, "\u3010" + payPrePackageModel.getName() + "\u3011" + FormatUtils.formatSubject(item.getSubject()) + "\u62a5\u544a");
                holder.setText(R.id.txt_price, "\u00a5 " + item.getPrice());
                ImageView img = (ImageView) holder.getSubView(R.id.img_subject);
                img.setImageResource(FormatUtils.formatImg(item.getSubject()));
                if (item.isCanBuy()) {
                    holder.setTextColor(R.id.txt_title, R.color.gray_333);
                } else {
                    holder.setTextColor(R.id.txt_title, R.color.gray_999);
                }
            }
        };
        listReport.setAdapter(mainAdapter);

        saleAdapter = new BasicAdapter<DiscountModel>(activity, saleDatas, R.layout.item_txt) {
            @Override
            protected void render(com.briletix.sdpc.view.basicadapter.ViewHolder holder, DiscountModel item, int position) {
                if (item.getDiscount() != null) {
                    // The discount string is parsed as an integer and scaled by 0.1; for example,
                    // "85" becomes 8.5, shown with one decimal. A null discount leaves the cell
                    // text unset.
                    double saleF = Integer.parseInt(item.getDiscount()) * 0.1;
                    // Cells at even positions, other than the last one, get a trailing comma.
                    if (position % 2 == 0) {
                        if (position != saleDatas.size() - 1) {
                            holder.setText(R.id.txt_sale, "\u6ee1" + item.getSubjectNum() + "\u79d1\u6253" + FormatUtils.formatDoubleOnePoint(saleF) + "\u6298,");
                        } else {
                            holder.setText(R.id.txt_sale, "\u6ee1" + item.getSubjectNum() + "\u79d1\u6253" + FormatUtils.formatDoubleOnePoint(saleF) + "\u6298");
                        }

                    } else {
                        holder.setText(R.id.txt_sale, "\u6ee1" + item.getSubjectNum() + "\u79d1\u6253" + FormatUtils.formatDoubleOnePoint(saleF) + "\u6298");
                    }
                }
            }
        };
        listSale.setAdapter(saleAdapter);
    }


    public void initData() {

    }

    /**
     * Returns the selected entries of the package's price list.
     */
    public List<PackagePriceModel> getChoosedList() {
        // The new list holds the same entry objects as the package, so setCanBuy in check() also
        // changes the package's own entries.
        List<PackagePriceModel> list = new ArrayList<>();
        if (payPrePackageModel.getPackagePrice().size() != 0) {
            for (int i = 0; i < payPrePackageModel.getPackagePrice().size(); i++) {
                if (payPrePackageModel.getPackagePrice().get(i).isSelected()) {
                    list.add(payPrePackageModel.getPackagePrice().get(i));
                }
            }
        }
        return list;
    }

    /**
     * Asks the server which chosen subjects can't be bought, then computes the prices.
     */
    private void check() {
        showLoadDialog();
        // Unlike createOrder, this sends every selected subject, joined by commas, so the server
        // can say which ones are blocked.
        String subjects = "";
        if (mainDatas.size() != 0) {
            for (int i = 0; i < mainDatas.size(); i++) {
                if (i == 0) {
                    subjects += mainDatas.get(i).getSubject();
                } else {
                    subjects += "," + mainDatas.get(i).getSubject();
                }
            }
        }
        final String url = "https://api.report-app.example/pay/index/checkPackage";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("packageId", payPrePackageModel.getId());
        params.addFormDataPart("subject", subjects);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                cancelLoadDialog();
                if (jsonObject.getString("status").equals("0")) {
                    // The data array lists entries that can't be bought. Any mainDatas entry whose
                    // equals() matches one of them is marked canBuy false.
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (data != null) {
                        if (data.size() != 0) {
                            for (int i = 0; i < data.size(); i++) {
                                for (int j = 0; j < mainDatas.size(); j++) {
                                    if (mainDatas.get(j).equals(data.get(i))) {
                                        mainDatas.get(j).setCanBuy(false);
                                    }
                                }
                            }
                        }
                    }
                    // A buyable entry with no price still goes into canBuyDatas, but it adds
                    // nothing to price or subjectNum.
                    for (int h = 0; h < mainDatas.size(); h++) {
                        if (mainDatas.get(h).isCanBuy()) {
                            if (mainDatas.get(h).getPrice() != null) {
                                price += Double.parseDouble(mainDatas.get(h).getPrice());
                                subjectNum += 1;
                            }
                            canBuyDatas.add(mainDatas.get(h));
                        }
                    }
                    // The adapters are built only after the canBuy flags are settled, so the list
                    // is drawn with its final colors.
                    initAdapter();
                    // The saving shown is price - saledPrice and the amount to pay is saledPrice,
                    // both formatted by FormatUtils.formatDouble. When no tier matches, the rate
                    // passed is "100".
                    saledPrice = CalculateUtil.getPrice(price, getSale());
                    txtYouhui.setText("\u00a5 " + FormatUtils.formatDouble(price - saledPrice));
                    price_2_tv.setText("\u00a5 " + FormatUtils.formatDouble(+saledPrice));
                } else {
                    Toast.makeText(OrderDetailPayedActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                Toast.makeText(OrderDetailPayedActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * results posted from the Alipay thread are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult unpacks the SDK's result map into the status and info strings used
                    // below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Alipay result status 9000 means the payment succeeded
                    if (TextUtils.equals(resultStatus, "9000")) {
                        successPay(1, resultStatus, resultInfo);
                        Toast.makeText(OrderDetailPayedActivity.this, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT).show();
                    } else {
                        // Every status other than 9000 reports a cancel to the server, including
                        // the unknown-result codes 8000 and 6004; the toasts below only change the
                        // message.
                        cancelPay(1);
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(OrderDetailPayedActivity.this, "\u652f\u4ed8\u5df2\u53d6\u6d88", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(OrderDetailPayedActivity.this, "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                            // 8000 and 6004: result unknown, the payment may still have gone through
                            Toast.makeText(OrderDetailPayedActivity.this, "\u6b63\u5728\u5904\u7406\u4e2d\uff0c\u652f\u4ed8\u7ed3\u679c\u672a\u77e5\uff08\u6709\u53ef\u80fd\u5df2\u7ecf\u652f\u4ed8\u6210\u529f\uff09\uff0c\u8bf7\u67e5\u8be2\u5546\u6237\u8ba2\u5355\u5217\u8868\u4e2d\u8ba2\u5355\u7684\u652f\u4ed8\u72b6\u6001", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(OrderDetailPayedActivity.this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
