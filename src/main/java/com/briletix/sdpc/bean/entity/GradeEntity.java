/*
 * Holds one grade option: an id, a display value, and two independent flags for whether it is
 * selected and whether it can be selected, all read and changed through plain accessors with no
 * validation.
 */
package com.briletix.sdpc.bean.entity;

/**
 * Describle: 年级实体类
 */

public class GradeEntity {

    private String id;
    private String value;
    /**
     * New grades start unchecked but clickable. The no-argument constructor leaves value null.
     */
    private boolean is_checked = false;
    private boolean is_clickable = true;

    public GradeEntity() {
    }

    /**
     * Sets only the value, so id stays null until setId is called.
     */
    public GradeEntity(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean is_checked() {
        return is_checked;
    }

    /**
     * Nothing here checks is_clickable, so a grade that is not clickable can still be marked
     * checked.
     */
    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    public boolean is_clickable() {
        return is_clickable;
    }

    public void setIs_clickable(boolean is_clickable) {
        this.is_clickable = is_clickable;
    }
}
