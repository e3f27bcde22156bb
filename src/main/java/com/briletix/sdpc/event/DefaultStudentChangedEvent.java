package com.briletix.sdpc.event;

//切换默认学生的事件
public class DefaultStudentChangedEvent {
}
