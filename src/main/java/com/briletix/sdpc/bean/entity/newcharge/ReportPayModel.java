/*
 * Holds one report payment entry as read by Gson: price, report name, school name, subject and
 * test student identifier. Three snake_case keys map through @SerializedName, while price and
 * subject match their JSON names directly.
 */
package com.briletix.sdpc.bean.entity.newcharge;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportPayModel implements Serializable {

    /**
     * Kept as text, so parse it before doing any arithmetic on the amount.
     */
    private String price;
    @SerializedName("report_name")
    private String reportName;
    @SerializedName("school_name")
    private String schoolName;
    private String subject;
    @SerializedName("test_student_id")
    private String testStudentId;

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

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTestStudentId() {
        return testStudentId;
    }

    public void setTestStudentId(String testStudentId) {
        this.testStudentId = testStudentId;
    }
}
