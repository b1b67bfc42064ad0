/*
 * Mutable bean of id, name and a selection flag; the tag data and the user's choice live in the
 * same object.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * 标签：one tag of the lookbook tag list (products/lookbook/tagList.htm) and whether the user has
 * picked it. The select flag is client state; the picked tags travel between screens as a
 * Serializable list.
 */
public class ChooseTagsBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized lists readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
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
