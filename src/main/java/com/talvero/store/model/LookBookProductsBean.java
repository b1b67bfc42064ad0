/*
 * Carries one product attached to a look-book entry: ids, names, review count, three prices, star
 * count, link and a status type, each through a plain getter and setter.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the stream id comes from the class shape.
 */
public class LookBookProductsBean implements Serializable{
	private String commentId;
	private String productId;
	private String productName;
	private String productName_en;
	private int review;
	/**
	 * The three prices are separate doubles with no relation enforced between them; each stays 0.0
	 * if never set.
	 */
	private double productPrice;
	private double marketPrice;
	private double promotionsPrice;
	private int bid;
	/**
	 * Stored as given; no validation or encoding is done.
	 */
	private String url;
	/**
	 * Whole-number stars here, while LookbookDetailPoductInfoBean stores stars as a float.
	 */
	private int stars;
	/**
	 * Defaults to 0 when never set, which is the off-shelf value in the getter's note.
	 */
	private int type;
	
	
	public String getCommentId() {
		return commentId;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductName_en() {
		return productName_en;
	}
	public int getReview() {
		return review;
	}
	public double getProductPrice() {
		return productPrice;
	}
	public double getMarketPrice() {
		return marketPrice;
	}
	public double getPromotionsPrice() {
		return promotionsPrice;
	}	
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductName_en(String productName_en) {
		this.productName_en = productName_en;
	}
	public void setReview(int review) {
		this.review = review;
	}
	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}
	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}
	public void setPromotionsPrice(double promotionsPrice) {
		this.promotionsPrice = promotionsPrice;
	}
	public int getBid() {
		return bid;
	}
	public void setBid(int bid) {
		this.bid = bid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getStars() {
		return stars;
	}
	public void setStars(int stars) {
		this.stars = stars;
	}
	/**
	 * 1:正常 0：下架
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * 1:正常 0：下架
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	
}
