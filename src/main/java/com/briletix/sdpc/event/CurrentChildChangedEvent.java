package com.briletix.sdpc.event;

//切换孩子的时候，发出该事件
public class CurrentChildChangedEvent {
}
