/*
 * Holds one previewed question's title. It is Serializable because AllQuesTitle, which holds a
 * list of these, is Serializable.
 */
package com.briletix.sdpc.bean.entity.homework.student;

import java.io.Serializable;

/**
 * 作业预览中的一道题: title is HTML.
 */
public class AllQuesDetail implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
