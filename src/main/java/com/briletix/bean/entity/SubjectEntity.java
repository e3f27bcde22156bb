/*
 * Keeps three UI-state flags for a subject: selected and checked start false, clickable starts
 * true, and each changes only through its setter.
 */
package com.briletix.bean.entity;

/**
 * Describle: 科目实体类
 */

public class SubjectEntity {

    private boolean is_selected = false;

    private boolean is_checked = false;

    /**
     * The only flag that defaults to true, so a new subject stays clickable until
     * setIs_clickable(false) is called.
     */
    private boolean is_clickable = true;

    public boolean is_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public boolean is_checked() {
        return is_checked;
    }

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
