/*
 * Holds one selectable option: a display name, a value and a selection flag that callers toggle.
 */
package com.briletix.sdpc.bean.entity;

/**
 * 选项实体类. New options start unselected.
 */
public class OptionsEntity {

    private String name;
    private String value;
    /**
     * Each option keeps its own flag and nothing here clears the others, so any single-choice rule
     * must be kept by the caller.
     */
    private boolean selected = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
