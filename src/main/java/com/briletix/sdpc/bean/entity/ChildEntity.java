/*
 * Plain holder for a child linked to a parent account; every field is a String with a getter and a
 * setter, and nothing is validated here.
 */
package com.briletix.sdpc.bean.entity;

/**
 * 家长绑定的孩子实体类. is_default is "1" for the default child, "0" otherwise.
 */
public class ChildEntity {

    /**
     * The ids are kept as strings, so compare them with equals, not ==.
     */
    private String student_user_id;
    private String student_name;
    private String name;
    private String parent_user_id;
    private String school_id;
    /**
     * A string flag, so checks must compare its text, for example equals("1"), rather than test a
     * boolean.
     */
    private String is_default;

    public String getStudent_user_id() {
        return student_user_id;
    }

    public void setStudent_user_id(String student_user_id) {
        this.student_user_id = student_user_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_user_id() {
        return parent_user_id;
    }

    public void setParent_user_id(String parent_user_id) {
        this.parent_user_id = parent_user_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
