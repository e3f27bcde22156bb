/*
 * Serializable holder for one school a student is bound to, with a contact name and phone and two
 * flag fields; being Serializable, the whole object can be put into an Intent or Bundle.
 */
package com.briletix.sdpc.bean.entity.newaccount;

import java.io.Serializable;

/**
 * 学生绑定的学校. is_default is "1" for the current school; canEdit is "1" when the name may be changed.
 */
public class SchoolNew implements Serializable {

    private String schoolName;
    private String schoolId;
    private String name;
    private String tel;
    private String test_student_id;
    /**
     * Compared as text: only the string "1" marks the current school, and any other value or null
     * means it is not.
     */
    private String is_default;
    private String canEdit;

    /**
     * Static, so it is never serialized with the object; it is only a fixed string shared by
     * whoever stores or reads the object.
     */
    public static final String KEY = "SchoolNew.key";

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

    public String getTest_student_id() {
        return test_student_id;
    }

    public void setTest_student_id(String test_student_id) {
        this.test_student_id = test_student_id;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(String canEdit) {
        this.canEdit = canEdit;
    }
}
