package com.briletix.bean.entity;

/**
 * Describle: 真题练习答题卡实体类
 */

public class ScantronEntity {

    private String name;

    /**
     * New entries start unanswered and not current. setIs_current changes only this entry, so the
     * caller must clear the flag on the others.
     */
    private boolean is_answered = false;

    private boolean is_current = false;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean is_answered() {
        return is_answered;
    }

    public void setIs_answered(boolean is_answered) {
        this.is_answered = is_answered;
    }

    public boolean is_current() {
        return is_current;
    }

    public void setIs_current(boolean is_current) {
        this.is_current = is_current;
    }
}
