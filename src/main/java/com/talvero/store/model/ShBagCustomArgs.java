/*
 * Serializable record of one custom argument's name, value, customKey and customUnit, held in
 * ShBagProductsCustom.customArgArr.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class ShBagCustomArgs implements Serializable{
	private static final long serialVersionUID = -5484088877588267232L;
	public String argsName;
	public String argsValue;
	public String customKey;
	public String customUnit;
}
