/*
 * Holds one school search hit, with student number, name, school and year, plus a local selection
 * flag.
 */
package com.briletix.sdpc.bean.entity;

/**
 * 学校搜索结果实体类. New results start unselected.
 */
public class SchoolResultEntity {

    /**
     * studentNo is a String, so any leading zeros it carries are kept.
     */
    private String studentNo;
    private String name;
    private String schoolName;
    private String year;
    /**
     * Each result keeps its own flag; when only one result may be selected in a list, the caller
     * must clear the others.
     */
    private boolean is_selected = false;

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean is_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
