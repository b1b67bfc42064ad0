/*
 * Models one menu entry that can hold child entries of the same type, forming a category tree.
 * Besides category ids, names and a logo link, it carries display state for a list: a level type,
 * a selected flag, a new-arrival flag, a supplier layout value and an optional advert. All members
 * are plain getters and setters with no logic.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一级菜单
 */
public class MenuBean implements Serializable {
	/**
	 * Fixed stream version id, so serialized menus stay loadable across builds that keep the same
	 * fields.
	 */
	private static final long serialVersionUID = 4683018880527881926L;

	/**
	 * activate is a String rather than a boolean; the class passes it through without interpreting
	 * it.
	 */
	private String activate;
	private String categoryAliasName;
	private String categoryCode;
	private String categoryId;
	private String categoryLogUrl; // 图片url
	private String categoryName;
	private String categoryName_zh;
	private String categoryNavigationName;
	private String positionId;

	private int levelType = 0; // 0标题，1为逗左边，2为逗右边
	/**
	 * Set on its own and never computed from childrenList, so the two can differ unless callers
	 * keep them in step.
	 */
	private int childrenSize; // 是否有子菜单的数量，为0则没有下级菜单
	/**
	 * No initializer, so getChildrenList returns null until setChildrenList runs; nested MenuBean
	 * children are serialized along with their parent.
	 */
	private ArrayList<MenuBean> childrenList;

	/**
	 * Both flags start false; callers change select through setSelect.
	 */
	private boolean select; // 是否点击了
	private boolean isFeature = false; // 是否是新品上架
	private int supplierVisual; // 供应商的menu打开后，结构布局可视范围，若为0则使产品分类menu中的结构
	/**
	 * Optional advert attached to this entry; null until setAdvertBean runs.
	 */
	private AdvertBean advertBean;

	public AdvertBean getAdvertBean() {
		return advertBean;
	}

	public void setAdvertBean(AdvertBean advertBean) {
		this.advertBean = advertBean;
	}

	public String getActivate() {
		return activate;
	}

	public boolean isFeature() {
		return isFeature;
	}

	public void setFeature(boolean isFeature) {
		this.isFeature = isFeature;
	}

	public String getCategoryAliasName() {
		return categoryAliasName;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryLogUrl() {
		return categoryLogUrl;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryName_zh() {
		return categoryName_zh;
	}

	public String getCategoryNavigationName() {
		return categoryNavigationName;
	}

	public int getChildrenSize() {
		return childrenSize;
	}

	public String getPositionId() {
		return positionId;
	}

	public boolean isSelect() {
		return select;
	}

	public void setActivate(String activate) {
		this.activate = activate;
	}

	public void setCategoryAliasName(String categoryAliasName) {
		this.categoryAliasName = categoryAliasName;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryLogUrl(String categoryLogUrl) {
		this.categoryLogUrl = categoryLogUrl;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryName_zh(String categoryName_zh) {
		this.categoryName_zh = categoryName_zh;
	}

	public void setCategoryNavigationName(String categoryNavigationName) {
		this.categoryNavigationName = categoryNavigationName;
	}

	public void setChildrenSize(int childrenSize) {
		this.childrenSize = childrenSize;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public int getLevelType() {
		return levelType;
	}

	public void setLevelType(int levelType) {
		this.levelType = levelType;
	}

	public ArrayList<MenuBean> getChildrenList() {
		return childrenList;
	}

	public void setChildrenList(ArrayList<MenuBean> childrenList) {
		this.childrenList = childrenList;
	}

	public int getSupplierVisual() {
		return supplierVisual;
	}

	public void setSupplierVisual(int supplierVisual) {
		this.supplierVisual = supplierVisual;
	}

}
