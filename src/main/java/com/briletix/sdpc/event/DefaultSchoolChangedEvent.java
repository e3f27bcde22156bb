/*
 * Carries a school id, a school name and a type string that defaults to empty.
 */
package com.briletix.sdpc.event;

//切换默认学校的事件
public class DefaultSchoolChangedEvent {
    public String schoolId;
    public String schoolName;
    public String type = ""; //0：切换默认学校，1：绑定已有学校，2：绑定新学校
}
