/*
 * Gives access to greenrobot's process-wide default EventBus.
 */
package eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's typed event bus (greenrobot EventBus, subscribers use {@code @Subscribe}).
 * Named apart from the tag-based {@code org.simple.eventbus.EventBus} that the same screens use.
 */
public final class EventBus2 {

    private EventBus2() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        // Returns the same instance as getDefault, so posting or registering through either
        // reaches the same subscribers.
        return getDefault();
    }
}
