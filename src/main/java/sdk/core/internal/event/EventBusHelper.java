/*
 * Routes registration and posting through the process-wide default EventBus, guarding register and
 * unregister so repeated calls do nothing extra.
 */
package sdk.core.internal.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    /**
     * EventBus throws if an object registers twice, so the isRegistered check makes a repeat call
     * a no-op.
     */
    public static void registerIfNotRegistered(Object object) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(object)) {
            eventBus.register(object);
        }
    }

    public static void postEvent(TaggedValue taggedValue) {
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(taggedValue);
    }

    /**
     * EventBus keeps one sticky event per class, and every event here is a TaggedValue, so each
     * sticky post replaces the last one whatever its tag.
     */
    public static void postStickyEvent(TaggedValue taggedValue) {
        EventBus eventBus = EventBus.getDefault();
        eventBus.postSticky(taggedValue);
    }

    public static void unregisterIfRegistered(Object object) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(object)) {
            eventBus.unregister(object);
        }
    }
}
