/*
 * Holds the texts and links handed to the share dialog. Every field starts as an empty string, so
 * readers get "" rather than null until a setter stores something else.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * 分享内容：the text and links offered by the share dialog. baseUrl is the page's own address; url
 * is the short link when one was made (empty until then), so callers fall back to baseUrl.
 */
public class ShareBean implements Serializable {

	/**
	 * A fixed version of 1, so serialized share data stays readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String shareStr = "";
	/**
	 * Stays empty until a short link exists; callers test it and use baseUrl instead.
	 */
	private String url = "";
	private String baseUrl = "";
	private String title = "";
	private String desc = "";

	public String getShareStr() {
		return shareStr;
	}

	public void setShareStr(String shareStr) {
		this.shareStr = shareStr;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/** The product's category name, shown as the share's title. */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The product's name and code, offered as the share's text. */
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
