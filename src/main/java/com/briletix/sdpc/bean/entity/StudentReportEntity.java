/*
 * Holds one student in a class report: an id, a name and a class number, each a String with a
 * getter and a setter.
 */
package com.briletix.sdpc.bean.entity;

/**
 * 班级报告中的学生实体类
 */
public class StudentReportEntity {

    private String id;
    private String name;
    /**
     * classNumber is text, so parse it before sorting it as a number.
     */
    private String classNumber;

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

    public String getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }
}
