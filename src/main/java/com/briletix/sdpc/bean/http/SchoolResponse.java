/*
 * One of the user's schools as sent by the server, plus a local selection flag kept for the UI.
 */
package com.briletix.sdpc.bean.http;

/**
 * 用户的学校. current is "1" for the current school.
 */
public class SchoolResponse {

    private String schoolId;
    private String schoolName;
    private String schoolType;
    /**
     * Only the string "1" marks the current school; anything else, null included, does not.
     */
    private String current;
    /**
     * Starts false and is changed only through setIs_selected; its getter is named is_selected(),
     * not isIs_selected().
     */
    private boolean is_selected = false;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public boolean is_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
