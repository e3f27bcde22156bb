/*
 * Carries the same five public fields as NotifyAccountFragmentChangeEvent, as a separate type.
 */
package com.briletix.sdpc.event;

/*
* 该事件由activity发出，报告解析等接收
* */
public class NotifyReportFragmentChangeEvent {
    public int accountType; //1：所有学生的，2：单个学生的
    public String classNumber;
    public String gread;
    public String subject;
    public String duty;
}
