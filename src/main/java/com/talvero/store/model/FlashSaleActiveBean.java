/*
 * Describes one flash-sale event: an id, a picture link, start and end times as longs, an int
 * status and a local selection flag, all behind getters and setters.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class FlashSaleActiveBean implements Serializable {
    String eventId;
    String lashPhonepic;
    /**
     * The times are primitive longs, so an unset time reads as 0.
     */
    long startTime;
    long endTime;
    /* status	int 0:未开始  1:预售  2：秒杀  3:结束*/
    int status;
    /**
     * This flag is separate from the status codes. It starts false and changes only through
     * setSlected.
     */
    boolean isSlected;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    public String getLashPhonepic() {
        return lashPhonepic;
    }

    public void setLashPhonepic(String lashPhonepic) {
        this.lashPhonepic = lashPhonepic;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isSlected() {
        return isSlected;
    }

    public void setSlected(boolean slected) {
        isSlected = slected;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
