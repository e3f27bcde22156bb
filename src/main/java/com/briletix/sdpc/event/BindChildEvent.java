package com.briletix.sdpc.event;

/*
* 绑定或解绑孩子的时候, 更新list页面
* */
public class BindChildEvent {
}
