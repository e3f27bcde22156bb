/*
 * Top-level data of the package-purchase reply: the school name plus the list of packages offered.
 */
package com.briletix.sdpc.bean.entity.newcharge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 包时段购买信息 (pay/index/prePackage): the school and its packages.
 */
public class PayPrePackageFather {

    /**
     * The JSON key is school_name, mapped onto the camelCase field.
     */
    @SerializedName("school_name")
    private String schoolName;
    /**
     * Gson builds PayPrePackageModel elements here, so each one carries the inherited period,
     * prices and discounts plus its own gread and type.
     */
    private List<PayPrePackageModel> info;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public List<PayPrePackageModel> getInfo() {
        return info;
    }

    public void setInfo(List<PayPrePackageModel> info) {
        this.info = info;
    }
}
