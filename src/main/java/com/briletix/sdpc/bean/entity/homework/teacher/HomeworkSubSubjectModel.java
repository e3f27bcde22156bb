/*
 * Holds four string fields with preset defaults and no accessors or other methods.
 */
package com.briletix.sdpc.bean.entity.homework.teacher;

public class HomeworkSubSubjectModel {
    private String no = "-1";
    private String subNo = "(1)";
    private String scorePoint = "1";
    private String score = "4";

}
