/*
 * Holds one row of a pre-exam knowledge-point table as four strings with getters and setters.
 */
package com.briletix.sdpc.bean.entity.homework.teacher;

/**
 * 考前知识点分析表一行
 */
public class KaoqianZhishidianModel {

    private String title;
    private String subject;
    /**
     * object is an ordinary String field and has nothing to do with java.lang.Object despite its
     * name.
     */
    private String object;
    /**
     * scorePoints is text; nothing here parses or totals it.
     */
    private String scorePoints;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getScorePoints() {
        return scorePoints;
    }

    public void setScorePoints(String scorePoints) {
        this.scorePoints = scorePoints;
    }
}
