/*
 * Reply for buying the reports of one test: the reports that can be bought and the discounts that
 * apply.
 */
package com.briletix.sdpc.bean.entity.newcharge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 单报告购买优惠: the reports of the test and the discounts by number of subjects.
 */
public class SingleReportPayModel {

    /**
     * The JSON key report_list is mapped onto the field; each element compares equal by its id.
     */
    @SerializedName("report_list")
    private List<ReportPaySubjectModel> reportList;
    /**
     * Kept in the order received; nothing here sorts or checks the entries.
     */
    private List<DiscountModel> discount;

    public List<ReportPaySubjectModel> getReportList() {
        return reportList;
    }

    public void setReportList(List<ReportPaySubjectModel> reportList) {
        this.reportList = reportList;
    }

    public List<DiscountModel> getDiscount() {
        return discount;
    }

    public void setDiscount(List<DiscountModel> discount) {
        this.discount = discount;
    }
}
