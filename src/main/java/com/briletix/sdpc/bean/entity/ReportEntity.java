/*
 * Plain holder for one row of a report list; every field is a String with a getter and a setter,
 * and nothing is validated or derived here.
 */
package com.briletix.sdpc.bean.entity;

/**
 * 报告列表实体类
 */
public class ReportEntity {

    /**
     * id and report_id are two separate values; the caller picks the one each request needs.
     */
    private String id;
    private String report_id;
    private String report_name;
    private String subject;
    private String gread;
    /**
     * test_time and mark are kept as text and are not parsed here.
     */
    private String test_time;
    private String mark;
    /**
     * is_look and is_pay are string flags, so checks compare text rather than booleans; both stay
     * null until set.
     */
    private String is_look;
    private String is_pay;
    /**
     * payer_type is likewise a plain string with no meaning enforced here.
     */
    private String payer_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getReport_name() {
        return report_name;
    }

    public void setReport_name(String report_name) {
        this.report_name = report_name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGread() {
        return gread;
    }

    public void setGread(String gread) {
        this.gread = gread;
    }

    public String getTest_time() {
        return test_time;
    }

    public void setTest_time(String test_time) {
        this.test_time = test_time;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getIs_look() {
        return is_look;
    }

    public void setIs_look(String is_look) {
        this.is_look = is_look;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getPayer_type() {
        return payer_type;
    }

    public void setPayer_type(String payer_type) {
        this.payer_type = payer_type;
    }
}
