/*
 * One row of the report list, filled from JSON with no logic of its own. It holds the report's
 * identity, owner, name, subject, grade, creation time and a group of status values, all of them
 * strings. Because no @SerializedName is used, each field is read from the key of the identical
 * name.
 */
package com.briletix.sdpc.bean.http;

/**
 * 报告列表实体类
 */
public class ReportResponse {

    private String id;
    /**
     * Renaming any of these fields changes which JSON key fills it; a key missing from the reply
     * leaves the field null.
     */
    private String user_id;
    private String name;
    private String report_name;
    private String subject;
    private String gread;
    private String ctime;
    /**
     * Kept under the same name as its JSON key.
     */
    private String zhks;
    /**
     * These status values arrive as text rather than booleans, so test them with String.equals and
     * handle null when the key is absent.
     */
    private String is_look;
    private String is_pay;
    private String is_union;
    private String payer_type;
    /**
     * Taken as given, with no parsing or checks.
     */
    private String mark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getZhks() {
        return zhks;
    }

    public void setZhks(String zhks) {
        this.zhks = zhks;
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

    public String getIs_union() {
        return is_union;
    }

    public void setIs_union(String is_union) {
        this.is_union = is_union;
    }

    public String getPayer_type() {
        return payer_type;
    }

    public void setPayer_type(String payer_type) {
        this.payer_type = payer_type;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
