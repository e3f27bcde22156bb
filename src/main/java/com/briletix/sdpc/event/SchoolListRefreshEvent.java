package com.briletix.sdpc.event;

/*
 * 报名完成后通知学校刷新列表
 * */
public class SchoolListRefreshEvent {
}
