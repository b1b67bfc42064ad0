/*
 * Holds a loved look-book entry whose pictures arrive as one comma-separated string, with a helper
 * that turns that string into a list.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 最爱的搭配
 */
public class LookbookLovedBean implements Serializable{

	private String commentId;
	private String gmtCreate;
	private String size;
	private int usefulSum;
	private String pictureUrl;

	/**
	 * 逗号分隔的图片链接
	 */
	private String pictureUrls;

	public String getCommentId() {
		return commentId;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public String getSize() {
		return size;
	}

	public int getUsefulSum() {
		return usefulSum;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	/**
	 * Builds a new list on each call with String.split on commas, keeping order; for "a.jpg,b.jpg"
	 * it returns [a.jpg, b.jpg], an inner empty piece as in "a,,b" stays as "", and split drops
	 * trailing empty pieces.
	 */
	public List<String> getPictureUrlList() {
		List<String> pictureUrlList = new ArrayList<String>();
		
		String[] s = (pictureUrls).split(",");
		for(int i =  0; i < s.length; i++){
			pictureUrlList.add(s[i]);
		}
		return pictureUrlList;
	}

	public String getPictureUrls() {
		return pictureUrls;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setUsefulSum(int usefulSum) {
		this.usefulSum = usefulSum;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setPictureUrls(String pictureUrls) {
		this.pictureUrls = pictureUrls;
	}

}
