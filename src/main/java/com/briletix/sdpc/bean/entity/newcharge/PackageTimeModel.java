/*
 * Serializable model of a package that is sold for a period between a begin and an end time, with
 * per-subject prices and a list of discounts. @SerializedName maps the snake_case JSON keys onto
 * the camelCase fields. A subclass read by Gson fills these inherited fields in the same way as
 * its own.
 */
package com.briletix.sdpc.bean.entity.newcharge;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 按时间段购买的套餐. PayPrePackageModel adds the grade and the kind of tests it covers.
 */
public class PackageTimeModel implements Serializable {

    private String id;
    private String name;
    /**
     * Times stay as the raw strings from the reply; nothing here parses or checks their order.
     */
    @SerializedName("begin_time")
    private String beginTime;
    @SerializedName("end_time")
    private String endTime;
    /**
     * Each entry is one subject's price, and entries compare equal by subject alone.
     */
    @SerializedName("package_price")
    private List<PackagePriceModel> packagePrice;
    private List<DiscountModel> discount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<PackagePriceModel> getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(List<PackagePriceModel> packagePrice) {
        this.packagePrice = packagePrice;
    }

    public List<DiscountModel> getDiscount() {
        return discount;
    }

    public void setDiscount(List<DiscountModel> discount) {
        this.discount = discount;
    }
}
