/*
 * One larger question holding a list of sub-question models; the list is null until set.
 */
package com.briletix.sdpc.bean.entity.homework.teacher;

import java.util.List;

/**
 * 批阅说明中的一道大题及其小题
 */
public class HomeworkSubjectModel {

    private List<HomeworkSubSubjectModel> subs;

    public List<HomeworkSubSubjectModel> getSubs() {
        return subs;
    }

    public void setSubs(List<HomeworkSubSubjectModel> subs) {
        this.subs = subs;
    }
}
