/*
 * Top level of a three-level tree: it inherits the base fields and adds a list of
 * KnowledgeOneEntity children.
 */
package com.briletix.sdpc.bean.entity;

import java.util.List;

/**
 * 一级知识点实体类
 */
public class KnowledgeEntity extends KnowledgeTwoEntity {

    private List<KnowledgeOneEntity> sub;

    public List<KnowledgeOneEntity> getSub() {
        return sub;
    }

    public void setSub(List<KnowledgeOneEntity> sub) {
        this.sub = sub;
    }
}
