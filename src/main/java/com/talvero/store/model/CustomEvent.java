/*
 * Wraps one AddGoodsCustomBean in a final field set at construction, so the event keeps the same
 * payload reference for its whole life.
 */
package com.talvero.store.model;

public class CustomEvent {
    private final AddGoodsCustomBean customArgs;

    public CustomEvent(AddGoodsCustomBean customArgs) {
        this.customArgs = customArgs;
    }

    public AddGoodsCustomBean getCustomArgs() {
        return customArgs;
    }
}
