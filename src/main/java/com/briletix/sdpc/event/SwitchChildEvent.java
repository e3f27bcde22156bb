/*
 * Event carrying one student user id, fixed at construction and with no setter.
 */
package com.briletix.sdpc.event;

/**
 * 切换孩子
 */

public class SwitchChildEvent {
    private String studentUserId;

    public SwitchChildEvent(String studentUserId) {
        this.studentUserId = studentUserId;
    }

    public String getStudentUserId() {
        return studentUserId;
    }
}
