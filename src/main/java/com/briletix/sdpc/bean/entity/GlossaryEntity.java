/*
 * Holds a term and its explanation as two strings; TermEntity extends it with no fields of its
 * own.
 */
package com.briletix.sdpc.bean.entity;

/**
 * 名词解释实体类
 */
public class GlossaryEntity {

    private String name;
    private String comments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
