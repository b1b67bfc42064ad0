/*
 * Describes one message in an RMA thread: its id, type code, time, content and an isWriteItem
 * flag. All are plain values with no checks, starting at 0 or null.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class RMAEmailsBean implements Serializable {

	private static final long serialVersionUID = -6110263608638304742L;
	
	/**
	 * An int rather than a boolean, so any value is stored exactly as given.
	 */
	private int isWriteItem;
	private String reviewContent;
	private String reviewTime;
	private int reviewType;
	private int rmaEmailId;
	
	public int getIsWriteItem() {
		return isWriteItem;
	}
	public String getReviewContent() {
		return reviewContent;
	}
	public String getReviewTime() {
		return reviewTime;
	}
	public int getReviewType() {
		return reviewType;
	}
	public int getRmaEmailId() {
		return rmaEmailId;
	}
	public void setIsWriteItem(int isWriteItem) {
		this.isWriteItem = isWriteItem;
	}
	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}
	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}
	public void setReviewType(int reviewType) {
		this.reviewType = reviewType;
	}
	public void setRmaEmailId(int rmaEmailId) {
		this.rmaEmailId = rmaEmailId;
	}
	
	
}
