/*
 * Stand-in for AndroidEventBus (org.simple:androideventbus, not served by any registry), written
 * from its callers: the thread a @Subscriber method is invoked on.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main (UI) thread. */
    MAIN,
    /** On the thread that called post. */
    POST,
    /** On a background thread. */
    ASYNC
}
