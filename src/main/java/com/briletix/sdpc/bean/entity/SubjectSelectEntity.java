/*
 * Pairs one subject id with the list of classes under it; the list is null until set.
 */
package com.briletix.sdpc.bean.entity;

import java.util.List;

/**
 * 科目及其班级
 */
public class SubjectSelectEntity {

    private String subjectId;
    /**
     * Holds ClassReportEntity items, each with an id and a name.
     */
    private List<ClassReportEntity> list;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public List<ClassReportEntity> getList() {
        return list;
    }

    public void setList(List<ClassReportEntity> list) {
        this.list = list;
    }
}
