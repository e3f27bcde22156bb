/*
 * Serializable summary of a finished order: buy type, three price strings, the per-subject entries
 * that were bought, and the school, name and grade shown with them. It can travel in an Intent or
 * Bundle as one object as long as the list it holds is itself serializable (ArrayList is), since
 * every element is a Serializable PackagePriceModel.
 */
package com.briletix.sdpc.bean.entity.newcharge;

import java.io.Serializable;
import java.util.List;

/**
 * 订单实际支付信息, handed to PaySuccessActivity. buyType tells single reports from a time package.
 */
public class ActualPayPrice implements Serializable {

    /**
     * An int, so it reads 0 when never set; callers tell the kinds apart by comparing this number.
     */
    private int buyType;
    /**
     * All prices are kept as text exactly as received; parse them before any arithmetic or
     * comparison.
     */
    private String totalPrice;
    private String salePrice;
    private String actualPrice;
    /**
     * Holds PackagePriceModel entries, whose equals and hashCode go by subject only.
     */
    private List<PackagePriceModel> canBuyDatas;
    private String schoolName;
    private String name;
    private String gread;

    /**
     * Static, so it is not written out when the object is serialized.
     */
    public static final String KEY = "ActualPayPrice.key";

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public List<PackagePriceModel> getCanBuyDatas() {
        return canBuyDatas;
    }

    public void setCanBuyDatas(List<PackagePriceModel> canBuyDatas) {
        this.canBuyDatas = canBuyDatas;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGread() {
        return gread;
    }

    public void setGread(String gread) {
        this.gread = gread;
    }
}
