package com.briletix.sdpc.bean.entity;

/**
 * Describle: 真题练习答题卡实体类
 */

public class ScantronEntity {

    private String name;

    /**
     * New entries start unanswered and not current. setCurrent changes only this entry, so the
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

    public boolean isAnswered() {
        return is_answered;
    }

    public void setAnswered(boolean is_answered) {
        this.is_answered = is_answered;
    }

    public boolean isCurrent() {
        return is_current;
    }

    public void setCurrent(boolean is_current) {
        this.is_current = is_current;
    }
}
