/*
 * Serializable bean of a product's id, name, picture and source list type, with plain accessors so
 * a picked product can be handed between screens.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * A product the user relates to a lookbook post, picked from one of the lists of
 * LookBookChoseProductActivity. type is the list it came from (0 orders, 1 wishlist, 2 cart); the
 * same product picked from two lists counts twice.
 */
public class LookbookOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	/**
	 * Counts as part of the item's identity along with productId: one product picked from both the
	 * orders and the cart gives two beans, with types 0 and 2.
	 */
	private int type;
	private String productName;
	private String pictureUrl;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
}
