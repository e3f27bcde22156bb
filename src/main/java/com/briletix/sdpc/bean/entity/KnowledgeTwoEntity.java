/*
 * Base of the knowledge hierarchy. It holds the four string fields shared by every level, because
 * the other two levels extend it.
 */
package com.briletix.sdpc.bean.entity;

/**
 * 三级知识点实体类; KnowledgeOneEntity and KnowledgeEntity add the points below them.
 */
public class KnowledgeTwoEntity {

    private String id;
    private String name;
    /**
     * deep and num are strings, so parse them before comparing them as numbers.
     */
    private String deep;
    private String num;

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

    public String getDeep() {
        return deep;
    }

    public void setDeep(String deep) {
        this.deep = deep;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
