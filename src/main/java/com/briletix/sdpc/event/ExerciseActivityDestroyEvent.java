package com.briletix.sdpc.event;

//活动被销毁，需要提交的事件
public class ExerciseActivityDestroyEvent {
}
