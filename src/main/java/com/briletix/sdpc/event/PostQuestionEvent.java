/*
 * Carries a QuestionsEntity with its list position and page type, all set in the constructor and
 * changeable through accessors.
 */
package com.briletix.sdpc.event;

import com.briletix.sdpc.bean.entity.QuestionsEntity;

/**
 * 提交题目成功后通知列表修改该道题目的信息
 */
public class PostQuestionEvent {
    /**
     * Held by reference, so any change a receiver makes to the entity is seen by every other
     * holder of that object.
     */
    private QuestionsEntity entity;
    private int position;
    private int pageType;
    private boolean has_next = true;

    public PostQuestionEvent(QuestionsEntity entity, int position, int pageType) {
        this.entity = entity;
        this.position = position;
        this.pageType = pageType;
    }

    public QuestionsEntity getEntity() {
        return entity;
    }

    public void setEntity(QuestionsEntity entity) {
        this.entity = entity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

}
