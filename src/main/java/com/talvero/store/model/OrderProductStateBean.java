/*
 * Records one product state entry: a time, a source code and a product state code, each behind a
 * plain getter and setter.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * 订单产品状态
 *
 */
public class OrderProductStateBean implements Serializable {

	private long stateTime;
	/**
	 * 源数据:-1 无，默认0是待发货，1是已发货，2是签收，3是误发
	 */
	private int source;
	
	/**
	 * Starts at -1, while source has no initializer and starts at 0.
	 */
	private int productState=-1 ;

	public long getStateTime() {
		return stateTime;
	}

	public void setStateTime(long stateTime) {
		this.stateTime = stateTime;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getProductState() {
		return productState;
	}

	public void setProductState(int productState) {
		this.productState = productState;
	}

	
}
