/*
 * Holds one serializable discount entry read by Gson: subject_num maps to subjectNum, and discount
 * keeps its own name. Both are strings, so any arithmetic needs parsing first.
 */
package com.briletix.sdpc.bean.entity.newcharge;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiscountModel implements Serializable {

    @SerializedName("subject_num")
    private String subjectNum;
    private String discount;

    public String getSubjectNum() {
        return subjectNum;
    }

    public void setSubjectNum(String subjectNum) {
        this.subjectNum = subjectNum;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
