/*
 * Wraps one cart product with its SKU text, selection and detail flags, order-level and
 * product-level promotion lists, and a freight-free amount and display flag. The promotion lists
 * start as empty ArrayLists rather than null. getProduct never returns null. No serialVersionUID
 * is declared, so serialization derives one from the class shape.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车独立商品实体
 */
public class ShopBagBean implements Serializable{
	
	//当前独立商品
	private ShBagShCartWebCartsProductsBean product;
	//商品的套装组合
	public String skuString;
	//当前选中
	private boolean check;
	
	private boolean isShowDetail;
	
	/**
	 * Both lists start empty, but the setters accept any value, null included.
	 */
	public List<SubjetsBean> orderSortSubjects = new ArrayList<SubjetsBean>();//订单促销信息
	public List<SubjetsBean> productSortSubjects = new ArrayList<SubjetsBean>();//商品某个sku的促销信息
	public double freightFreeNoCoupon;
	
	public List<SubjetsBean> getOrderSortSubjects() {
		return orderSortSubjects;
	}
	
	// 是否显示免运费专区
	 public boolean is_show_freightFreeNoCoupon = true;

     public boolean isCheck() {
          return check;
     }

     public void setCheck(boolean check) {
          this.check = check;
     }

     /**
      * When product is null, returns a fresh empty bean without storing it, so each call gives a
      * new object and edits made to it are lost.
      */
     public ShBagShCartWebCartsProductsBean getProduct() {
          return product == null ? new ShBagShCartWebCartsProductsBean()
                       : product;
     }

     public void setProduct(ShBagShCartWebCartsProductsBean product) {
          this.product = product;
     }

	
	public void setOrderSortSubjects(List<SubjetsBean> orderSortSubjects) {
		this.orderSortSubjects = orderSortSubjects;
	}

	public List<SubjetsBean> getProductSortSubjects() {
		return productSortSubjects;
	}

	public void setProductSortSubjects(List<SubjetsBean> productSortSubjects) {
		this.productSortSubjects = productSortSubjects;
	}

	public boolean isShowDetail() {
		return isShowDetail;
	}

	public void setShowDetail(boolean isShowDetail) {
		this.isShowDetail = isShowDetail;
	}

	public String getSkuString() {
		return skuString;
	}

	public void setSkuString(String skuString) {
		this.skuString = skuString;
	}
	
}
