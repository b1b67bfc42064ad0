/*
 * Serializable advert record holding ids, flags, sort settings, picture, title, URL and a start
 * and end time, with a plain getter and setter for each field and no further logic. Numeric fields
 * are ints except starttime and endtime, which are longs, and the object is built empty and then
 * filled through the setters.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class AdvertBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored or transmitted instances readable after field changes;
	 * changing the number makes earlier serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1689661382900954037L;
	private int adId;
	private int arrangeType;
	private int available;
	private String code;
	/**
	 * endtime and starttime are the only long fields, so any value beyond int range fits only in
	 * these two.
	 */
	private long endtime;
	private int isDirect;
	private int linkType;
	private String linkTypeId;
	private String picture;
	private int postionId;
	private int sort;
	private String sortParam;
	private int sortType;
	private long starttime;
	private String title;
	private String url;
	private String way;

	public AdvertBean() {
	}

	public int getAdId() {
		return this.adId;
	}

	public int getArrangeType() {
		return this.arrangeType;
	}

	public int getAvailable() {
		return this.available;
	}

	public String getCode() {
		return this.code;
	}

	public long getEndtime() {
		return this.endtime;
	}

	public int getIsDirect() {
		return this.isDirect;
	}

	public int getLinkType() {
		return this.linkType;
	}

	public String getLinkTypeId() {
		return this.linkTypeId;
	}

	public String getPicture() {
		return this.picture;
	}

	public int getPostionId() {
		return this.postionId;
	}

	public int getSort() {
		return this.sort;
	}

	public String getSortParam() {
		return this.sortParam;
	}

	public int getSortType() {
		return this.sortType;
	}

	public long getStarttime() {
		return this.starttime;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUrl() {
		return this.url;
	}

	public String getWay() {
		return this.way;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public void setArrangeType(int arrangeType) {
		this.arrangeType = arrangeType;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public void setIsDirect(int isDirect) {
		this.isDirect = isDirect;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public void setLinkTypeId(String linkTypeId) {
		this.linkTypeId = linkTypeId;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPostionId(int postionId) {
		this.postionId = postionId;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setSortParam(String sortParam) {
		this.sortParam = sortParam;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWay(String way) {
		this.way = way;
	}
}
