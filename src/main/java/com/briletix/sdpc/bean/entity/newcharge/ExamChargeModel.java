/*
 * Represents one exam's charge record as read by Gson and serializable for passing along:
 * identifier, name, gread, paid and type flags, zhks, test date, union flag, pay type, and a list
 * of SubjectReportPayModel entries. Some JSON keys differ from field names through
 * @SerializedName. The unannotated fields are matched by their own names, so renaming one of them
 * changes the JSON key it reads.
 */
package com.briletix.sdpc.bean.entity.newcharge;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExamChargeModel implements Serializable {
    /**
     * JSON test_id lands here, so getId returns the test identifier.
     */
    @SerializedName("test_id")
    private String id;
    private String name;
    private String gread;
    private boolean payed;
    private boolean type;
    private String zhks;
    /**
     * Filled from the JSON key list and left null if that key is missing.
     */
    @SerializedName("list")
    private List<SubjectReportPayModel> reportList;
    @SerializedName("test_date")
    private String testDate;
    /**
     * Kept as a string rather than a boolean, so checks on it must compare strings.
     */
    @SerializedName("is_union")
    private String isUnion;
    @SerializedName("pay_type")
    private String payeType;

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

    public String getGread() {
        return gread;
    }

    public void setGread(String gread) {
        this.gread = gread;
    }

    public boolean isPayed() {
        return payed;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public List<SubjectReportPayModel> getReportList() {
        return reportList;
    }

    public void setReportList(List<SubjectReportPayModel> reportList) {
        this.reportList = reportList;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public String getIsUnion() {
        return isUnion;
    }

    public void setIsUnion(String isUnion) {
        this.isUnion = isUnion;
    }

    public String getPayeType() {
        return payeType;
    }

    public void setPayeType(String payeType) {
        this.payeType = payeType;
    }

    public String getZhks() {
        return zhks;
    }

    public void setZhks(String zhks) {
        this.zhks = zhks;
    }
}
