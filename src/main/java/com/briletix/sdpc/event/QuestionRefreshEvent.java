/*
 * Wraps a single QuestionsEntity, given at construction and replaceable through setEntity; the
 * event holds a reference to the entity, not a copy.
 */
package com.briletix.sdpc.event;

import com.briletix.sdpc.bean.entity.QuestionsEntity;

/**
 * 更新题目内容
 */
public class QuestionRefreshEvent {
    private QuestionsEntity entity;

    public QuestionRefreshEvent(QuestionsEntity entity) {
        this.entity = entity;
    }

    public QuestionsEntity getEntity() {
        return entity;
    }

    public void setEntity(QuestionsEntity entity) {
        this.entity = entity;
    }
}
