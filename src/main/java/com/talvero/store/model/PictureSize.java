/*
 * Pairs a picture URL with a size label as two strings that start null; with no serialVersionUID
 * declared, serialization derives one from the class shape.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class PictureSize implements Serializable {

	String pictureUrl;
	
	String size;
	
	
	public String getPictureUrl() {
		return pictureUrl;
	}
	public String getSize() {
		return size;
	}
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
	public void setSize(String size) {
		this.size = size;
	}
	
	
}
