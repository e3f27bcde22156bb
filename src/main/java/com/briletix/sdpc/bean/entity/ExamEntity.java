/*
 * Plain holder for one exam paper's fields, all Strings. ShiDaEntity extends it without adding
 * fields, so any field added here appears there as well.
 */
package com.briletix.sdpc.bean.entity;

/**
 * 试卷实体类
 */
public class ExamEntity {

    private String id;
    private String name;
    private String subject;
    private String gread;
    /**
     * createtime is kept as text in whatever format it arrives; nothing here parses it.
     */
    private String createtime;
    /**
     * The Num fields sit beside gread and subject as separate strings, and nothing here keeps each
     * pair consistent.
     */
    private String greadNum;
    private String subjectNum;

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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getGreadNum() {
        return greadNum;
    }

    public void setGreadNum(String greadNum) {
        this.greadNum = greadNum;
    }

    public String getSubjectNum() {
        return subjectNum;
    }

    public void setSubjectNum(String subjectNum) {
        this.subjectNum = subjectNum;
    }
}
