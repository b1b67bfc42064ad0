package com.talvero.store.model;

import java.io.Serializable;

/**
 * 分享内容：the text and links offered by the share dialog. baseUrl is the page's own address; url
 * is the short link when one was made (empty until then), so callers fall back to baseUrl.
 */
public class ShareBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shareStr = "";
	private String url = "";
	private String baseUrl = "";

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
}
