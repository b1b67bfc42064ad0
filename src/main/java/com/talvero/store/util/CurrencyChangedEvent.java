/*
 * Carries a number telling bus subscribers what kind of currency change happened.
 */
package com.talvero.store.util;

/**
 * Posted on the greenrobot bus when the app-wide currency has been changed; type tells what
 * changed (1 = the display currency).
 */
public class CurrencyChangedEvent {

    /**
     * Final and set only in the constructor, so every subscriber sees the same value.
     */
    private final int type;

    public CurrencyChangedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
