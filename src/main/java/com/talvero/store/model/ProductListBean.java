/*
 * Serializable line item for a product in a list of goods: ids, name, picture, quantity, several
 * price figures, state codes, SKU data, custom arguments and properties, and a list of state
 * records. Each value is only stored and returned; no price is computed from another one here.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductListBean  implements Serializable{
	private static final long serialVersionUID = 5180856942005248243L;
	/**
	 * Explicitly set to 0, which is also the default an int field would get.
	 */
	private int id=0;
	private double payPrice;
	private String productName;
	private String productsPicture;
	private double productsPrice;
	private ShBagShCartProdutsSKU sku;
	private int buyNum;
	private int productState;
	private double sourcePrice;
	/**
	 * Stored as supplied; this class never multiplies buyNum by a price, so totalPrice can
	 * disagree with the other figures if callers set them separately.
	 */
	private double totalPrice;
	/**
	 * Text form of the price, kept apart from the numeric productsPrice and never refreshed when
	 * that value changes.
	 */
	private String productsPriceStr;
	private int productId;
	private int productsActivator;
	private ShBagProductsCustom customArgs;
	/**
	 * Starts as an empty list, so getProductStates returns non-null unless setProductStates is
	 * given null; the getter returns this same list, so additions made through it change the bean.
	 */
	private ArrayList<OrderProductStateBean> productStates = new ArrayList<OrderProductStateBean>();
    /**
     * An int flag with no meaning assigned in this class; it defaults to 0.
     */
    private int isComment;

    public int getBuyNum() {
		return buyNum;
	}
	public ShBagProductsCustom getCustomArgs() {
        return customArgs;
    }
    /**
     * Public field that also has a getter and setter, so it can be changed without calling the
     * setter.
     */
    public  ShBagCustomProperties customProperties;
	public  ShBagCustomProperties getCustomProperties() {
        return customProperties;
    }
	public int getId() {
		return id;
	}
    public int getIsComment() {
        return isComment;
    }
    public double getPayPrice() {
		return payPrice;
	}
	public int getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public int getProductState() {
		return productState;
	}
	public ArrayList<OrderProductStateBean> getProductStates() {
		return productStates;
	}
	public int getProductsActivator() {
		return productsActivator;
	}
	public String getProductsPicture() {
		return productsPicture;
	}
	public double getProductsPrice() {
		return productsPrice;
	}
	public String getProductsPriceStr() {
		return productsPriceStr;
	}
	public ShBagShCartProdutsSKU getSku() {
		return sku;
	}
	
	public double getSourcePrice() {
		return sourcePrice;
	}
	public double getTotalPrice() {
		return totalPrice;
	}
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}
	public void setCustomArgs(ShBagProductsCustom customArgs) {
        this.customArgs = customArgs;
    }
	public void setCustomProperties(ShBagCustomProperties customProperties) {
        this.customProperties = customProperties;
    }
	public void setId(int id) {
		this.id = id;
	}

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }
    public void setPayPrice(double payPrice) {
		this.payPrice = payPrice;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductState(int productState) {
		this.productState = productState;
	}

	public void setProductStates(ArrayList<OrderProductStateBean> productStates) {
		this.productStates = productStates;
	}
	public void setProductsActivator(int productsActivator) {
		this.productsActivator = productsActivator;
	}
	public void setProductsPicture(String productsPicture) {
		this.productsPicture = productsPicture;
	}
	public void setProductsPrice(double productsPrice) {
		this.productsPrice = productsPrice;
	}
	public void setProductsPriceStr(String productsPriceStr) {
		this.productsPriceStr = productsPriceStr;
	}
	public void setSku(ShBagShCartProdutsSKU sku) {
		this.sku = sku;
	}
	public void setSourcePrice(double sourcePrice) {
		this.sourcePrice = sourcePrice;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
}
