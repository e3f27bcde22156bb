/*
 * Shows a payment-success screen. start() reads an ActualPayPrice from the launching intent, fills
 * in the total, discount and paid amounts, and copies that object's report list. initAdapter()
 * then lists those reports. Each row's title format depends on the buy type held in the
 * ActualPayPrice, and its colour depends on whether the item can be bought.
 */
package com.briletix.sdpc.module.activity.student.newcharge;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.newcharge.ActualPayPrice;
import com.briletix.sdpc.bean.entity.newcharge.PackagePriceModel;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PaySuccessActivity extends BaseActivity {

    /**
     * These buy-type codes are compared with actualPayPrice.getBuyType() in render. TIME, like any
     * other value, falls through to the plain report-name title.
     */
    public static final int DAN = 10;
    public static final int TIME = 20;
    public static final int TIME_REPORT = 30;

    /**
     * Holds the rows shown by the list. start() appends the intent's items here before the adapter
     * is attached, and the adapter reads this same list.
     */
    public List<PackagePriceModel> canBuyDatas = new ArrayList<>();//成功后返回的报告列表
    private ActualPayPrice actualPayPrice;
    private int buyType = 0;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_total_price)
    TextView txtTotalPrice;
    @BindView(R.id.txt_youhui)
    TextView txtYouhui;
    @BindView(R.id.txt_pay)
    TextView txtPay;
    @BindView(R.id.list_report)
    ListView listReport;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void start() {
        title.setText("支付成功");
        // The extra may be missing. In that case the three amounts are left unset and canBuyDatas
        // is not filled here.
        actualPayPrice = (ActualPayPrice) getIntent().getSerializableExtra(ActualPayPrice.KEY);
        if (actualPayPrice != null) {
            // The total price arrives as a string and is parsed and reformatted, so a null or
            // non-numeric value throws here. The discount and paid amounts are shown as given,
            // with no formatting.
            txtTotalPrice.setText("¥ " + FormatUtils.formatDouble(Double.parseDouble(actualPayPrice.getTotalPrice())));
            txtYouhui.setText("- " + actualPayPrice.getSalePrice());
            txtPay.setText(actualPayPrice.getActualPrice());
            if (actualPayPrice.getCanBuyDatas() != null) {
                canBuyDatas.addAll(actualPayPrice.getCanBuyDatas());
            }
        }
        // Runs even when no extra was passed, so the list always gets an adapter.
        initAdapter();
    }

    public void initAdapter() {
        BasicAdapter<PackagePriceModel> mainAdapter = new BasicAdapter<PackagePriceModel>(activity, canBuyDatas, R.layout.item_pay_report) {
            @Override
            protected void render(ViewHolder holder, PackagePriceModel item, int position) {
                // render reads actualPayPrice without a null check, because the rows it draws come
                // from that object. For example, buy type 30 gives 【name】 followed by the
                // formatted subject and 报告, type 10 gives 【schoolName】 followed by the report
                // name, and any other type shows the report name alone.
                if (actualPayPrice.getBuyType() == TIME_REPORT) {
                    holder.setText(R.id.txt_title, "【" + actualPayPrice.getName() + "】" + FormatUtils.formatSubject(item.getSubject()) + "报告");
                } else if (actualPayPrice.getBuyType() == DAN) {
                    holder.setText(R.id.txt_title, "【" + actualPayPrice.getSchoolName() + "】" + item.getReportName());
                } else {
                    holder.setText(R.id.txt_title, item.getReportName());
                }

                holder.setText(R.id.txt_price, "¥ " + item.getPrice());
                ImageView img = (ImageView) holder.getSubView(R.id.img_subject);
                img.setImageResource(FormatUtils.formatImg(item.getSubject()));
                //报告标题的颜色设置
                if (item.isCanBuy()) {
                    holder.setTextColor(R.id.txt_title, R.color.gray_333);            //如果可以购买则内容为灰色
                } else {
                    holder.setTextColor(R.id.txt_title, R.color.gray_999);            //如果不可购买则内容为浅灰色
                }
            }
        };
        listReport.setAdapter(mainAdapter);
    }
}
