/*
 * Middle level of the tree: it inherits the base fields and adds a list of KnowledgeTwoEntity
 * leaves.
 */
package com.briletix.sdpc.bean.entity;

import java.util.List;

/**
 * 二级知识点实体类
 */
public class KnowledgeOneEntity extends KnowledgeTwoEntity {

    private List<KnowledgeTwoEntity> sub;

    public List<KnowledgeTwoEntity> getSub() {
        return sub;
    }

    public void setSub(List<KnowledgeTwoEntity> sub) {
        this.sub = sub;
    }
}
