/*
 * Exam card data filled from JSON: exam, report and subject identifiers, a creation time and a pay
 * flag. Every value, flags included, is a string.
 */
package com.briletix.sdpc.bean.http;

/**
 * 考试卡片实体类. is_pay is "1" when the report is paid.
 */
public class ExamResponse {

    private String exam_id;
    private String report_id;
    private String report_name;
    private String subject;
    /**
     * Kept as the raw text from the server and never parsed here.
     */
    private String ctime;
    /**
     * Text, not a boolean: only "1".equals(is_pay) means paid, and null or any other value means
     * not paid.
     */
    private String is_pay;

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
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

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }
}
