/*
 * Stand-in for AndroidEventBus (org.simple:androideventbus, not served by any registry), written
 * from its callers: methods marked @Subscriber(tag = "...") on a registered object receive the
 * events posted with that tag.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    /** The tag the method listens to; events posted without a tag carry {@link EventBus#DEFAULT_TAG}. */
    String tag() default EventBus.DEFAULT_TAG;

    /** The thread the method runs on; the main thread unless asked otherwise. */
    ThreadMode mode() default ThreadMode.MAIN;
}
