package com.briletix.sdpc.event;

/*
* 用于刷新报告列表
* */
public class ReportRefreshEvent {
}
