/*
 * Holds a received push message's title, alert text, push type code and parameter id as a
 * Serializable bean with plain getters and setters.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * 收到的推送信息
 */
public class NotificationBean implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized copies still load after compatible class changes.
	 */
	private static final long serialVersionUID = 4266075428143416826L;
	private String paramId;
	private String alert;
	private String title;
	private int pushType;

	public String getAlert() {
		return alert;
	}

	public String getParamId() {
		return paramId;
	}

	public int getPushType() {
		return pushType;
	}

	public String getTitle() {
		return title;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
