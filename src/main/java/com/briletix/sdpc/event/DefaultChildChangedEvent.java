/*
 * Carries a school id and school name as public mutable fields.
 */
package com.briletix.sdpc.event;

//切换默认孩子的事件，用户设定了新的默认孩子之后
public class DefaultChildChangedEvent {
    public String schoolId;
    public String schoolName;
}
