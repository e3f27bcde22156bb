/*
 * Serializable pair of a report id and its subject name for one subject of a test, with no other
 * logic.
 */
package com.briletix.sdpc.bean.entity.newcharge;

import java.io.Serializable;

/**
 * 考试中一个科目的报告
 */
public class SubjectReportPayModel implements Serializable {

    private String id;
    private String subject;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
