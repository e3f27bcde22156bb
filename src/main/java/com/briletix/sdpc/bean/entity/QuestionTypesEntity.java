/*
 * Groups question types under one name. Java serialization writes the whole object, list included,
 * so the element type of the list must stay Serializable.
 */
package com.briletix.sdpc.bean.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一组题型 (name is the subject key "01".."09"), cached in ACache
 */
public class QuestionTypesEntity implements Serializable {

    private String name;
    private List<QuestionTypeEntity> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<QuestionTypeEntity> getList() {
        return list;
    }

    public void setList(List<QuestionTypeEntity> list) {
        this.list = list;
    }
}
