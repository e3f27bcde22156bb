/*
 * Holds one class in a grade report: its id and its display name, both strings, with plain getters
 * and setters.
 */
package com.briletix.sdpc.bean.entity;

/**
 * 年级报告中的班级实体类
 */
public class ClassReportEntity {

    private String classId;
    private String className;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
