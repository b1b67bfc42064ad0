/*
 * Carries an order-refresh event: a type code plus optional order id and cid strings, set only
 * through the constructors and read through getters.
 */
package com.talvero.store.model;

public class RefreshOrderEvent {

	public static final int NotificationEvent=3201;
	
	private int eventType=0;
	private String orderId;
	private String orderCid;
	
	/**
	 * Leaves orderId and orderCid null.
	 */
	public RefreshOrderEvent(int type){
		this.eventType=type;
	}
	
	public RefreshOrderEvent(int type, 
			String orderId,String orderCid) {
		
		this.eventType = type;
		this.orderId = orderId;
		this.orderCid = orderCid;
	}
	public int getEventType() {
		return eventType;
	}
	public String getOrderCid() {
		return orderCid;
	}
	public String getOrderId() {
		return orderId;
	}
		
	
}
