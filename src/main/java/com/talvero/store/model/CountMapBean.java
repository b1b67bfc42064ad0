/*
 * Carries four order-status counters as plain int fields behind getters and setters. Each counter
 * starts at 0 until a setter or data binding fills it.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class CountMapBean implements Serializable {
    /**
     * waitPayCount     : 0
     * waitShipCount    : 0
     * waitReceiptCount : 0
     * waitReviewCount  : 0
     */
    private static final long serialVersionUID = -369636991479978342L;
    /**
     * The counters are primitive ints, so a missing value reads as 0 and cannot be told apart from
     * a real zero.
     */
    private int waitPayCount;
    private int waitShipCount;
    private int waitReceiptCount;
    private int waitReviewCount;

    public int getWaitPayCount() {
        return waitPayCount;
    }

    public void setWaitPayCount(int waitPayCount) {
        this.waitPayCount = waitPayCount;
    }

    public int getWaitShipCount() {
        return waitShipCount;
    }

    public void setWaitShipCount(int waitShipCount) {
        this.waitShipCount = waitShipCount;
    }

    public int getWaitReceiptCount() {
        return waitReceiptCount;
    }

    public void setWaitReceiptCount(int waitReceiptCount) {
        this.waitReceiptCount = waitReceiptCount;
    }

    public int getWaitReviewCount() {
        return waitReviewCount;
    }

    public void setWaitReviewCount(int waitReviewCount) {
        this.waitReviewCount = waitReviewCount;
    }
}
