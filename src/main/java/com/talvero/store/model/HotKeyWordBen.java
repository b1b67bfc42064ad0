/*
 * Holds one hot search keyword with its link, status and weight as plain mutable fields.
 */
package com.talvero.store.model;

import android.text.TextUtils;

public class HotKeyWordBen {

	String url;
	String keyword;
	int status;
	int weight;

	public HotKeyWordBen() {
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Never returns null: a null or empty keyword gives "", otherwise every backslash is removed,
	 * so a\b becomes ab.
	 */
	public String getKeyword() {
		return !TextUtils.isEmpty(keyword) ? keyword.replaceAll("\\\\", "") : "";
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

}
