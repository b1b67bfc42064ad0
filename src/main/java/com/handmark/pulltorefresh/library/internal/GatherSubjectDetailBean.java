/*
 * Serializable holder for one discount entry: a data string, a description string and a checked
 * flag, read and written through plain getters and setters.
 */
package com.handmark.pulltorefresh.library.internal;

import java.io.Serializable;

public class GatherSubjectDetailBean implements Serializable{
	private String discountData;
	private String discountDesc;
	
	private boolean checked;

	public String getDiscountData() {
		return discountData;
	}

	public void setDiscountData(String discountData) {
		this.discountData = discountData;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
