/*
 * Wraps the default greenrobot EventBus so registering and unregistering are idempotent and every
 * post is an EventMessage.
 */
package com.lib.common.event;

/**
 * 描述：
 * 事件
 */

public class EventBus {

    public static void unregister(Object object) {
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        // Checking registration first makes repeat calls here, and in register below, do nothing.
        if (!eventBus.isRegistered(object)) {
            return;
        }
        eventBus.unregister(object);
    }

    public static void register(Object object) {
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        if (eventBus.isRegistered(object)) {
            return;
        }
        eventBus.register(object);
    }

    public static void postMessage(EventMessage message) {
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        eventBus.post(message);
    }


    public static void postStickyMessage(EventMessage message) {
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        // greenrobot keeps the latest sticky event per class, so each sticky EventMessage replaces
        // the previous one whatever its code.
        eventBus.postSticky(message);
    }
}
