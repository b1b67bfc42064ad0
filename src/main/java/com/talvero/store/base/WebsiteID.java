package com.talvero.store.base;

/**
 * 站点ID
 */

public enum WebsiteID {

    Talvero(1), HaiWaiTalvero(10);

    private final int value;

    WebsiteID(int value) {
        this.value = value;
    }

    /**
     * Any value other than 1 or 10 falls back to Talvero, so this never returns null.
     */
    public static WebsiteID ToValue(int value) {
        for (WebsiteID s : values()) {
            if (value == s.getValue()) {
                return s;
            }
        }
        return Talvero;
    }

    public int getValue() {
        return value;
    }
}
