/*
 * Holds one question type as three strings. It must stay Serializable because QuestionTypesEntity,
 * which is serialized, holds a list of it.
 */
package com.briletix.sdpc.bean.entity;

import java.io.Serializable;

/**
 * 题型实体类 (cached in ACache, so it is Serializable)
 */
public class QuestionTypeEntity implements Serializable {

    private String id;
    private String name;
    /**
     * option is a single string; nothing here parses any structure inside it.
     */
    private String option;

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

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
