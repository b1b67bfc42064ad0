/*
 * Holds one look-book entry as listed in a main feed: comment text and language, counters, one
 * main picture URL plus picture lists, a multi-picture value and the products attached to the
 * entry. Accessors pass fields through unchanged, except getCommentContent, which never returns
 * null.
 */
package com.talvero.store.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape and any field
 * change alters it.
 */
public class LookBookMainBean implements Serializable{

	/**
	 * Creation time is a String here, unlike the long in LookBookDetailBean.
	 */
	private String gmtCreate;
	private String commentId;
	private String size;
	private int loved;
	private int usefulSum;
	private String languageId;
	private String pictureUrl;
	private String commentContent;
	private String commentContentLang;
	private int multiPicture;
	/**
	 * 图片集合
	 */
	private ArrayList<String> pictureUrls = new ArrayList<String>();

	private List<PictureSize> pictureUrls2 = new ArrayList<PictureSize>();

	/**
	 * Public as well as exposed through isTranslate and setTranslate, so callers may write it
	 * either way; it starts false.
	 */
	public boolean isTranslate = false;

	/**
	 * No initializer, so getProducts returns null until setProducts runs.
	 */
	private List<LookBookProductsBean> products;
	
	/**
	 * TextUtils.isEmpty covers both null and a zero-length string, so a view can bind the result
	 * directly; for example, a null field returns an empty string, while "Nice fit" comes back as
	 * is.
	 */
	public String getCommentContent() {
		if(TextUtils.isEmpty(commentContent)){
			return "";
		}
		return commentContent;
	}

	public String getCommentContentLang() {
		return commentContentLang;
	}

	public String getLanguageId() {
		return languageId;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getSize() {
		return size;
	}

	public int getLoved() {
		return loved;
	}

	public int getUsefulSum() {
		return usefulSum;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public ArrayList<String> getPictureUrls() {
		return pictureUrls;
	}

	public List<PictureSize> getPictureUrls2() {
		return pictureUrls2;
	}

	public List<LookBookProductsBean> getProducts() {
		return products;
	}
	
	public int getMultiPicture() {
		return multiPicture;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setCommentContentLang(String commentContentLang) {
		this.commentContentLang = commentContentLang;
	}

	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setLoved(int loved) {
		this.loved = loved;
	}

	public void setUsefulSum(int usefulSum) {
		this.usefulSum = usefulSum;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setPictureUrls(ArrayList<String> pictureUrls) {
		this.pictureUrls = pictureUrls;
	}

	public void setPictureUrls2(List<PictureSize> pictureUrls2) {
		this.pictureUrls2 = pictureUrls2;
	}

	public void setProducts(List<LookBookProductsBean> products) {
		this.products = products;
	}

	public boolean isTranslate() {
		return isTranslate;
	}

	public void setTranslate(boolean isTranslate) {
		this.isTranslate = isTranslate;
	}

	public void setMultiPicture(int multiPicture) {
		this.multiPicture = multiPicture;
	}
	
}
