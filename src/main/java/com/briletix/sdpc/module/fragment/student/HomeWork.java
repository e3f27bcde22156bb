/*
 * Plain holder for one item in a student's homework list: ten String fields, each with a getter
 * and setter and no other logic. Every value, including the id, correct rate and creation time, is
 * stored exactly as set. Any parsing, checking or formatting is left to the code that reads it.
 */
package com.briletix.sdpc.module.fragment.student;

/**
 * 学生作业列表一项
 */
public class HomeWork {

    /**
     * Kept as text; nothing here checks that it is present or unique.
     */
    private String homework_id;
    private String name;
    private String type;
    /**
     * Status is plain text, and its possible values are decided by whoever sets and reads it.
     */
    private String status;
    private String issue_report;
    /**
     * A String, not a number, so callers must parse it before doing arithmetic or comparisons.
     */
    private String correct_rate;
    private String subject;
    private String gread;
    private String classX;
    /**
     * Also plain text with no enforced format, so it could be a timestamp or a formatted date
     * depending on the source.
     */
    private String create_time;

    public String getHomework_id() {
        return homework_id;
    }

    public void setHomework_id(String homework_id) {
        this.homework_id = homework_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIssue_report() {
        return issue_report;
    }

    public void setIssue_report(String issue_report) {
        this.issue_report = issue_report;
    }

    public String getCorrect_rate() {
        return correct_rate;
    }

    public void setCorrect_rate(String correct_rate) {
        this.correct_rate = correct_rate;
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

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
