/*
 * Pairs gift information with the cart contents; both fields start null, have plain accessors, and
 * have no declared serialVersionUID.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class ShoppingCartInfoBean implements Serializable {

	private GiftInfoBean giftInfo;
	private ShBagShCartBean shoppingCart;
	
	
	public GiftInfoBean getGiftInfo() {
		return giftInfo;
	}
	public ShBagShCartBean getShoppingCart() {
		return shoppingCart;
	}
	public void setGiftInfo(GiftInfoBean giftInfo) {
		this.giftInfo = giftInfo;
	}
	public void setShoppingCart(ShBagShCartBean shoppingCart) {
		this.shoppingCart = shoppingCart;
	}
	
	
}
