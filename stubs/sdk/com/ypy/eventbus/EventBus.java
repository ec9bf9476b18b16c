// Stand-in for com.ypy.eventbus.EventBus: hands every call on to greenrobot EventBus 2.4.0 (onEventMainThread etc.).
package com.ypy.eventbus;

public class EventBus {
    private static final EventBus sDefault = new EventBus();

    private final de.greenrobot.event.EventBus mBus = de.greenrobot.event.EventBus.getDefault();

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        mBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        mBus.unregister(subscriber);
    }

    public void post(Object event) {
        mBus.post(event);
    }
}
