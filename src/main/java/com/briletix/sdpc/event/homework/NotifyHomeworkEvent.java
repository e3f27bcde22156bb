/*
 * Plain event with public mutable fields and no constructor, so fields are assigned after new and
 * stay null or 0 when left unset.
 */
package com.briletix.sdpc.event.homework;

/**
 * 教师切换班级后通知作业界面重新加载作业. Same fields as NotifyAccountFragmentChangeEvent.
 */
public class NotifyHomeworkEvent {
    public int accountType;
    public String classNumber;
    public String gread;
    public String subject;
    public String duty;
}
