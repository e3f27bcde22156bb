package com.briletix.sdpc.bean.entity.newcharge;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 套餐中一个科目的报告价格. price "-1" means bought already; canBuy starts true and
 * selected false.
 */
public class PackagePriceModel implements Serializable {

    private String subject;
    private String price;
    @SerializedName("report_name")
    private String reportName;
    private boolean selected = false;
    private boolean canBuy = true;
    private boolean noCancleSelected = false;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public boolean isNoCancleSelected() {
        return noCancleSelected;
    }

    public void setNoCancleSelected(boolean noCancleSelected) {
        this.noCancleSelected = noCancleSelected;
    }

    /**
     * Also equal to a server value (a JSON array element) whose text is this subject, which is how
     * the check replies name the entries that cannot be bought.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || subject == null) {
            return false;
        }
        if (o instanceof PackagePriceModel) {
            return subject.equals(((PackagePriceModel) o).subject);
        }
        return subject.equals(String.valueOf(o));
    }

    @Override
    public int hashCode() {
        return subject == null ? 0 : subject.hashCode();
    }
}
