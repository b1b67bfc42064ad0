/*
 * Carries a coupon for new users with its name, description, ids, a lump-sum range, a currency
 * code and the products it covers, and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must write and read fields in the same order, and
 * CREATOR is how Android rebuilds instances.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NewUserCouponProducts implements Parcelable{
	
	private String couponName;
	private String couponDesc;
	private int couponId;
	private int couponCategoryId;
	/**
	 * Starts empty, but a bean rebuilt from a parcel gets whatever createTypedArrayList returns in
	 * its place.
	 */
	private List<ProductBean>  list = new ArrayList<ProductBean>();
	private String rangeLumpSum;
	private String currency_code;
	
	public NewUserCouponProducts() {
	}
	/**
	 * Reads fields in exactly the order writeToParcel writes them: two strings, two ints, the
	 * product list, then two strings; reordering either side corrupts every later field.
	 */
	protected NewUserCouponProducts(Parcel in){
		couponName = in.readString();
		couponDesc = in.readString();
		couponId = in.readInt();
		couponCategoryId = in.readInt();
		list = in.createTypedArrayList(ProductBean.CREATOR);
		rangeLumpSum = in.readString();
		currency_code = in.readString();
	}

	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public String getCouponDesc() {
		return couponDesc;
	}
	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}
	public int getCouponId() {
		return couponId;
	}
	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}
	public int getCouponCategoryId() {
		return couponCategoryId;
	}
	public void setCouponCategoryId(int couponCategoryId) {
		this.couponCategoryId = couponCategoryId;
	}
	public List<ProductBean> getList() {
		return list;
	}
	public void setList(List<ProductBean> list) {
		this.list = list;
	}
	public String getRangeLumpSum() {
		return rangeLumpSum;
	}
	public void setRangeLumpSum(String rangeLumpSum) {
		this.rangeLumpSum = rangeLumpSum;
	}
	public String getCurrency_code() {
		return currency_code;
	}
	public void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(couponName);
		dest.writeString(couponDesc);
		dest.writeInt(couponId);
		dest.writeInt(couponCategoryId);
		dest.writeTypedList(list);
		dest.writeString(rangeLumpSum);
		dest.writeString(currency_code);
	}

	/**
	 * Android looks up this static field by name to create instances and arrays from a parcel, so
	 * it must stay public static final and named CREATOR.
	 */
	public static final Creator<NewUserCouponProducts> CREATOR = new Creator<NewUserCouponProducts>() {
		@Override
		public NewUserCouponProducts createFromParcel(Parcel source) {
			return new NewUserCouponProducts(source);
		}

		@Override
		public NewUserCouponProducts[] newArray(int size) {
			return new NewUserCouponProducts[size];
		}
	};

}
