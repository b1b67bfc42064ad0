/*
 * Holds one look-book entry for a detail view: a member's comment with its pictures, counters,
 * language and creation time, the product it is tied to, lists of recommended and related
 * products, and a nested comment object. Every field is reached through a plain getter and setter
 * pair with no checks or conversions, and the class is Serializable with a fixed version id.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LookBookDetailBean implements Serializable{

	/**
	 * Fixed stream version id, so serialized copies stay readable while the field set stays
	 * compatible; changing the value makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 3329403012304322268L;

	/**
	 * Both picture lists start empty rather than null, so callers can iterate a fresh bean; the
	 * matching setters can still replace them with null.
	 */
	private List<String> pictureUrls = new ArrayList<String>();

	private List<PictureSize> pictureUrls2 = new ArrayList<PictureSize>();

	private String commentId;
	private String size;
	private int usefulSum;
	private int loved;
	private String productId;
	private LookbookDetailPoductInfoBean productInfo;
	private String commentContent;
	private String commentContentLang;
	private String memberName;
	private String languageId;
	/**
	 * Creation time is kept as a long, unlike the String used for the same name in
	 * LookBookMainBean.
	 */
	private long gmtCreate;

	/**
	 * No initializer here, so this list and relateProducts stay null until their setters run.
	 */
	private List<LookbookDetailPoductInfoBean> recommendProducts;

	private List<LookbookDetailPoductInfoBean> relateProducts;

	private boolean isTranslate;

	private LookbookDetailCommentBean commentInfo;

	/**
	 * Static accessor for the version constant; the value is the same for every instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this bean.
	 */
	public List<String> getPictureUrls() {
		return pictureUrls;
	}

	public List<PictureSize> getPictureUrls2() {
		return pictureUrls2;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getSize() {
		return size;
	}

	public int getUsefulSum() {
		return usefulSum;
	}

	public int getLoved() {
		return loved;
	}

	public String getProductId() {
		return productId;
	}

	public LookbookDetailPoductInfoBean getProductInfo() {
		return productInfo;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public String getCommentContentLang() {
		return commentContentLang;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getLanguageId() {
		return languageId;
	}

	public long getGmtCreate() {
		return gmtCreate;
	}

	public List<LookbookDetailPoductInfoBean> getRecommendProducts() {
		return recommendProducts;
	}

	public List<LookbookDetailPoductInfoBean> getRelateProducts() {
		return relateProducts;
	}

	public boolean isTranslate() {
		return isTranslate;
	}

	public LookbookDetailCommentBean getCommentInfo() {
		return commentInfo;
	}

	public void setPictureUrls(List<String> pictureUrls) {
		this.pictureUrls = pictureUrls;
	}

	public void setPictureUrls2(List<PictureSize> pictureUrls2) {
		this.pictureUrls2 = pictureUrls2;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setUsefulSum(int usefulSum) {
		this.usefulSum = usefulSum;
	}

	public void setLoved(int loved) {
		this.loved = loved;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductInfo(LookbookDetailPoductInfoBean productInfo) {
		this.productInfo = productInfo;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setCommentContentLang(String commentContentLang) {
		this.commentContentLang = commentContentLang;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	public void setGmtCreate(long gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public void setRecommendProducts(
			List<LookbookDetailPoductInfoBean> recommendProducts) {
		this.recommendProducts = recommendProducts;
	}

	public void setRelateProducts(
			List<LookbookDetailPoductInfoBean> relateProducts) {
		this.relateProducts = relateProducts;
	}

	public void setTranslate(boolean isTranslate) {
		this.isTranslate = isTranslate;
	}

	public void setCommentInfo(LookbookDetailCommentBean commentInfo) {
		this.commentInfo = commentInfo;
	}
}
