/*
 * Carries account type, class number, gread, subject and duty as public fields.
 */
package com.briletix.sdpc.event;

public class NotifyAccountFragmentChangeEvent {
    public int accountType; //1：所有学生的，2：单个学生的
    public String classNumber;
    public String gread;
    public String subject;
    public String duty;
}
