/*
 * Mutable bean that pairs a category's id and name with a selection flag kept on the device;
 * unlike the tag bean, it is not Serializable.
 */
package com.talvero.store.model;

/**
 * 搭配分类：one lookbook category of products/lookbook/classList.htm. The select flag marks the
 * category the list is filtered by.
 */
public class MainLookbookCategoryBean {

	private String id;
	private String name;
	/**
	 * Defaults to false, so no category is marked until the list sets one.
	 */
	private boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
