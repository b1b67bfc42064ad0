/*
 * Describes one product shown on a look-book detail page: picture links at three promotion sizes
 * plus a list of extra images, several prices, and stock, bundling, customisation and video flags
 * kept as ints. It also holds ids, category codes and descriptive text. Each field has one getter
 * and one setter that store or return it unchanged, so every rule about what a value means lives
 * in the callers and in the notes above the getters. It is Serializable without a declared version
 * id, so the JVM computes one from the class layout.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搭配详情商品信息
 */
public class LookbookDetailPoductInfoBean implements Serializable{
	/**
	 * The big, small and mid promotion pictures are independent link strings; none is derived from
	 * another or from pictureUrl.
	 */
	private String promotionBigPic;
	private String promotionSmallPic;
	/**
	 * A double that stays 0.0 until set, which the getter's note reads as no discount.
	 */
	private double promotionDiscount;
	/**
	 * All four prices (vmPrice, productPrice, marketPrice, promotionsPrice) are doubles set
	 * separately; the class never compares or rounds them.
	 */
	private double vmPrice;
	/**
	 * Kept as one raw string; splitting on the separator named in the getter's note is left to the
	 * caller.
	 */
	private String additionalProducts;
	/**
	 * Flags such as stockOut, tied, customFlag, haveVideo and activator are ints that default to 0
	 * when the data omits them, so a missing field and an explicit 0 look the same.
	 */
	private int stockOut;
	private String productName;
	private String productName_en;
	private int productPictureType;
	private String introduce;
	private int tied;
	/**
	 * No initializer, so getImgs returns null until setImgs runs.
	 */
	private List<String> imgs;
	private int independentDesign;
	private String categoryCode;
	private int review;
	private String libkey;
	private int customFlag;
	private String productsParcels;
	private String productCid;
	private int productRecommend;
	private double productPrice;
	private int websiteId;
	private double marketPrice;
	private String productId;
	private String promotionMidPic;
	/**
	 * Stored as a float, so fractional ratings such as 4.5 survive.
	 */
	private float stars;
	private int haveVideo;
	private int activator;
	/**
	 * Kept as the received text; nothing here parses it into a time.
	 */
	private String addedTime;
	private double promotionsPrice;
	private int fastDelivery;
	/**
	 * Starts as an empty string rather than null, so getPictureUrl is non-null until setPictureUrl
	 * is handed null.
	 */
	private String pictureUrl = "";
	
	/**
	 * 搭配商品大图链接
	 * @return the promotionBigPic
	 */
	public String getPromotionBigPic() {
		return promotionBigPic;
	}
	/**
	 * 搭配链接小图
	 * @return the promotionSmallPic
	 */
	public String getPromotionSmallPic() {
		return promotionSmallPic;
	}
	/**
	 * 当前促销折扣,0为没有折扣
	 * @return the promotionDiscount
	 */
	public double getPromotionDiscount() {
		return promotionDiscount;
	}
	/**
	 * vm价
	 * @return the vmPrice
	 */
	public double getVmPrice() {
		return vmPrice;
	}
	/**
	 * 附加的商品信息Id  ; 分割
	 * @return the additionalProducts
	 */
	public String getAdditionalProducts() {
		return additionalProducts;
	}
	/**
	 * 库存不足
	 * @return the stockOut
	 */
	public int getStockOut() {
		return stockOut;
	}
	/**
	 * Both name fields are returned as stored; choosing between the plain and the _en variant is
	 * up to the caller.
	 */
	public String getProductName() {
		return productName;
	}
	public String getProductName_en() {
		return productName_en;
	}
	/**
	 * 显示图片数量
	 * @return the productPictureType
	 */
	public int getProductPictureType() {
		return productPictureType;
	}
	/**
	 * 商品介绍
	 * @return the introduce
	 */
	public String getIntroduce() {
		return introduce;
	}
	/**
	 * 附加绑定商品，"1"为绑定
	 * @return the tied
	 */
	public int getTied() {
		return tied;
	}
	/**
	 * 其他展示图片链 小
	 * @return the imgs
	 */
	public List<String> getImgs() {
		return imgs;
	}
	/**
	 * 独家设计
	 * @return the independentDesign
	 */
	public int getIndependentDesign() {
		return independentDesign;
	}
	/**
	 * 详情商品链接跳转用
	 * @return the categoryCode
	 */
	public String getCategoryCode() {
		return categoryCode;
	}
	/**
	 * 回复数目
	 * @return the review
	 */
	public int getReview() {
		return review;
	}
	/**
	 * 绑定商品ID
	 * @return the libkey
	 */
	public String getLibkey() {
		return libkey;
	}
	/**
	 * 1：表示能定制 0:表示不能定制
	 * @return the customFlag
	 */
	public int getCustomFlag() {
		return customFlag;
	}
	/**
	 * 商品包裹信息Id  ; 分割
	 * @return the productsParcels
	 */
	public String getProductsParcels() {
		return productsParcels;
	}
	public String getProductCid() {
		return productCid;
	}
	public int getProductRecommend() {
		return productRecommend;
	}
	/**
	 * 商品价
	 * @return the productPrice
	 */
	public double getProductPrice() {
		return productPrice;
	}
	public int getWebsiteId() {
		return websiteId;
	}
	/**
	 *市场价
	 * @return the marketPrice
	 */
	public double getMarketPrice() {
		return marketPrice;
	}
	/**
	 * 商品id
	 * @return the productId
	 */
	public String getProductId() {
		return productId;
	}
	/**中图片
	 * @return the promotionMidPic
	 */
	public String getPromotionMidPic() {
		return promotionMidPic;
	}
	/**
	 * 星级
	 * @return the stars
	 */
	public float getStars() {
		return stars;
	}
	/**
	 * 是否带有视频  1：有 0：没有
	 * @return the haveVideo
	 */
	public int getHaveVideo() {
		return haveVideo;
	}
	/*
	 * 商品激活 1正常 0删除
	 */
	public int getActivator() {
		return activator;
	}
	/*
	 * 添加时间
	 */
	public String getAddedTime() {
		return addedTime;
	}
	/*
	 * 当前获取到促销价格,如果没有使用原价
	 */
	public double getPromotionsPrice() {
		return promotionsPrice;
	}
	/*
	 * fastDelivery 是否快速发货,默认1||null:快速发货，0:不快速发货
	 */
	public int getFastDelivery() {
		return fastDelivery;
	}
	public String getPictureUrl() {
		return pictureUrl;
	}
	public void setPromotionBigPic(String promotionBigPic) {
		this.promotionBigPic = promotionBigPic;
	}
	public void setPromotionSmallPic(String promotionSmallPic) {
		this.promotionSmallPic = promotionSmallPic;
	}
	public void setPromotionDiscount(double promotionDiscount) {
		this.promotionDiscount = promotionDiscount;
	}
	public void setVmPrice(double vmPrice) {
		this.vmPrice = vmPrice;
	}
	public void setAdditionalProducts(String additionalProducts) {
		this.additionalProducts = additionalProducts;
	}
	public void setStockOut(int stockOut) {
		this.stockOut = stockOut;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductName_en(String productName_en) {
		this.productName_en = productName_en;
	}
	public void setProductPictureType(int productPictureType) {
		this.productPictureType = productPictureType;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public void setTied(int tied) {
		this.tied = tied;
	}
	/**
	 * Stores the caller's list itself, so later changes to that list show through getImgs.
	 */
	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
	public void setIndependentDesign(int independentDesign) {
		this.independentDesign = independentDesign;
	}
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
	public void setReview(int review) {
		this.review = review;
	}
	public void setLibkey(String libkey) {
		this.libkey = libkey;
	}
	public void setCustomFlag(int customFlag) {
		this.customFlag = customFlag;
	}
	public void setProductsParcels(String productsParcels) {
		this.productsParcels = productsParcels;
	}
	public void setProductCid(String productCid) {
		this.productCid = productCid;
	}
	public void setProductRecommend(int productRecommend) {
		this.productRecommend = productRecommend;
	}
	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}
	public void setWebsiteId(int websiteId) {
		this.websiteId = websiteId;
	}
	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setPromotionMidPic(String promotionMidPic) {
		this.promotionMidPic = promotionMidPic;
	}
	/**
	 * Accepts any float; no clamping to a rating range happens here.
	 */
	public void setStars(float stars) {
		this.stars = stars;
	}
	public void setHaveVideo(int haveVideo) {
		this.haveVideo = haveVideo;
	}
	public void setActivator(int activator) {
		this.activator = activator;
	}
	public void setAddedTime(String addedTime) {
		this.addedTime = addedTime;
	}
	public void setPromotionsPrice(double promotionsPrice) {
		this.promotionsPrice = promotionsPrice;
	}
	public void setFastDelivery(int fastDelivery) {
		this.fastDelivery = fastDelivery;
	}
	/**
	 * May overwrite the empty-string default with null or any other value.
	 */
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
}
