/*
 * Plain holder for two description strings, cmDes and otherDes, with getters and setters; unlike
 * the other beans it is not serializable.
 */
package com.talvero.store.model;

public class ProductSizeDesBen {

	private			String				cmDes;
	
	private 		String 				otherDes;

	public String getCmDes() {
		return cmDes;
	}

	public String getOtherDes() {
		return otherDes;
	}

	public void setCmDes(String cmDes) {
		this.cmDes = cmDes;
	}

	public void setOtherDes(String otherDes) {
		this.otherDes = otherDes;
	}
	
	
	
}
