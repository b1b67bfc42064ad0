/*
 * Holds app update details: the numeric and display versions, a description, the download URL and
 * file name, and an update flag. desc starts empty rather than null, and isUpdate starts at 1. A
 * bean whose flag is never set therefore still reports 1 from getIsUpdate. versionCode is an int
 * while version and update are strings, and nothing here compares them.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class UpdateInfoBean implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable across builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 8579287634109718210L;
	
	private int versionCode;//当前服务器app的版本
	private String version;//当前服务器app的显示的版本号
	private String desc="";//升级版本升级描述
	private String url;//更新apk的地址
	private String downloadApkName;//下载的版本名称
	private int isUpdate=1;//是否更新
	private String update;//升级后显示的版本号
	
	public String getDesc() {
		return desc;
	}
	public String getDownloadApkName() {
		return downloadApkName;
	}
	public int getIsUpdate() {
		return isUpdate;
	}
	public String getUpdate() {
		return update;
	}
	public String getUrl() {
		return url;
	}
	public String getVersion() {
		return version;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setDownloadApkName(String downloadApkName) {
		this.downloadApkName = downloadApkName;
	}
	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}
	public void setUpdate(String update) {
		this.update = update;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	
	
}
