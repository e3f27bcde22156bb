/*
 * A plain bean for one subject: two strings and three boolean flags, each flag set and read
 * through its own accessor, with no check tying the flags to one another or to the id.
 */
package com.briletix.sdpc.bean.entity;

/**
 * Describle: 科目实体类
 */

public class SubjectEntity {

    /**
     * id and name come from the server (other/dict/subjects); the flags are set locally.
     */
    private String id;

    private String name;

    private boolean is_selected = false;

    private boolean is_checked = false;

    /**
     * Starts true, unlike the other two flags, so a subject that no setter has touched counts as
     * clickable until setClickable(false) is called.
     */
    private boolean is_clickable = true;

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

    public boolean isSelected() {
        return is_selected;
    }

    public void setSelected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public boolean isChecked() {
        return is_checked;
    }

    public void setChecked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    public boolean isClickable() {
        return is_clickable;
    }

    public void setClickable(boolean is_clickable) {
        this.is_clickable = is_clickable;
    }
}
