/*
 * Holds one child's binding at one school. It is Serializable and has a fixed KEY string, so it
 * can be stored or passed under that key, and its local selected flag travels with it.
 */
package com.briletix.sdpc.bean.entity.newaccount;

import java.io.Serializable;

/**
 * 孩子在一所学校的绑定信息. canEdit is "1" when the name may be changed.
 */
public class PatriarchSubchilidModel implements Serializable {

    private String schoolName;
    private String schoolId;
    private String name;
    private String tel;
    /**
     * studentUserId and testStudentId are two distinct id strings; nothing here links or checks
     * one against the other.
     */
    private String studentUserId;
    private String testStudentId;
    /**
     * A string flag, so compare it with equals("1") rather than testing a boolean.
     */
    private String canEdit;
    /**
     * Local selection state; it is not transient, so a serialized copy keeps its selected value.
     */
    private boolean selected;

    /**
     * Static, so it is not part of the serialized state.
     */
    public static final String KEY = "PatriarchSubchilidModel.key";

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(String studentUserId) {
        this.studentUserId = studentUserId;
    }

    public String getTestStudentId() {
        return testStudentId;
    }

    public void setTestStudentId(String testStudentId) {
        this.testStudentId = testStudentId;
    }

    public String getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(String canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
