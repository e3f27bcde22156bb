package com.briletix.sdpc.event;

//返回试卷列表时，需要刷新列表
public class QuestionListRefreshEvent {
}
