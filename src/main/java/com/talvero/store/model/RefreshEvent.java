/*
 * Event object carrying one int type, which is fixed at construction because no setter exists.
 */
package com.talvero.store.model;

public class RefreshEvent {

	private int eventType;

	public RefreshEvent(int eventType) {
		this.eventType = eventType;
	}

	public int getEventType() {
		return eventType;
	}

	public final static int NotificationEvent = 32;
}
