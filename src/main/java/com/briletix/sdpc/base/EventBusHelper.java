package com.briletix.sdpc.base;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 界面订阅 EventBus：没有 @Subscribe 方法的界面 EventBus 不收，跳过即可。
 */
class EventBusHelper {

    static void register(Object subscriber) {
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            // 没有 @Subscribe 方法
        }
    }
}
