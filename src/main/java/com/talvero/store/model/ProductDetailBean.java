/*
 * Serializable detail model that fastjson fills, with public fields the product page updates
 * afterwards from the chosen SKU. Nested static classes describe the video pictures, the leaf
 * category and the model card. Each of them is Serializable, so the whole detail can be passed
 * between screens. getComboDealTotalPrice is the only method with logic: it walks
 * additionalProducts, whose first entry is this product, sums the selected entries in two ways,
 * and formats both through the application's currency conversion.
 */
package com.talvero.store.model;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.base.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The productDetails object of products/products/productDetails.htm, as the product page, its
 * info view and the older SKU picker read it. Fields named like the server keys are filled by
 * fastjson; canSale, StockNum and isClearOut are worked out on the device.
 */
public class ProductDetailBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps a serialized detail readable after fields are added, as long
     * as the existing fields keep their types.
     */
    private static final long serialVersionUID = 3904317765236650017L;

    private String productId;
    private String productName;
    private String productName_en;
    private String productCode;
    private double productPrice;
    /**
     * The three prices are kept as sent; none of them is derived from another here.
     */
    private double marketPrice;
    private double customPrice;
    /**
     * Kept as an int, as sent; nothing here says which values mean the product is on the wish
     * list.
     */
    private int wishListFlag;
    /**
     * A plain array rather than a list; it is null when the key is absent.
     */
    private String[] productPicturesArr;
    /**
     * A single string, unlike productPicturesArr; its format is not parsed here.
     */
    private String productPropertyPictures;
    /**
     * Starts as an empty list, but a setter call with null can still clear it, which is why the
     * getter also guards against null.
     */
    private List<VideoImageBean> videoImage = new ArrayList<>();
    /**
     * Null when absent, so readers must check it before walking the sales properties.
     */
    private ProductDetailSalesPropertyBean salesProperty;
    /**
     * Null when absent, because no default list is set here, unlike videoImage.
     */
    private ArrayList<ProductDetailpromotionBean> promotion;
    /**
     * The combo deal. Its first entry stands for this product, and getComboDealTotalPrice relies
     * on that.
     */
    private ArrayList<CombolDealbean> additionalProducts;
    /**
     * Stocking-time bounds as whole numbers; both are 0 when the answer leaves them out.
     */
    private int minStockingTime;
    private int maxStockingTime;
    private ProductCategoryBean productCategory;
    /**
     * Kept as a raw fastjson JSONObject instead of a typed bean, so readers walk it by key.
     * JSONObject is Serializable, which keeps this class serializable.
     */
    private JSONObject categoryBreadcrumbNavigation;
    /**
     * Null when the answer has no model card key.
     */
    private ModelCardBean modelCard;
    private String productsDiyArea;
    private int point;
    private String comments;
    private int productScore;
    private String introduce;
    /**
     * 0 when absent; the class applies no limit itself.
     */
    private int limitNum;
    private String productsWeight;
    /**
     * int flags rather than booleans; the class does not interpret their values.
     */
    private int isInfluencer;
    private int isNew;
    private int productsActivator;

    /** Whether the product can be bought now (the product page works it out from the SKUs). */
    public boolean canSale = true;
    /** Stock of the SKU chosen in the picker. */
    public int StockNum;
    /** True when the chosen SKU is being cleared out (last units). */
    public boolean isClearOut;
    /** Minimum quantity and step; 0 or 1 means none. */
    public int tied;
    /**
     * Public lists without setters. Only productPropertys also has a getter; the other two are
     * reached only as fields.
     */
    public ArrayList<ProductPropertysBean> productPropertys;
    public ArrayList<ProductDetailproductModulesBean> productModules;
    public ArrayList<CustomPropertyArrBean> customPropertyArr;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName_en() {
        return productName_en;
    }

    public void setProductName_en(String productName_en) {
        this.productName_en = productName_en;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public double getCustomPrice() {
        return customPrice;
    }

    public void setCustomPrice(double customPrice) {
        this.customPrice = customPrice;
    }

    public int getWishListFlag() {
        return wishListFlag;
    }

    public void setWishListFlag(int wishListFlag) {
        this.wishListFlag = wishListFlag;
    }

    public String[] getProductPicturesArr() {
        return productPicturesArr;
    }

    public void setProductPicturesArr(String[] productPicturesArr) {
        this.productPicturesArr = productPicturesArr;
    }

    public String getProductPropertyPictures() {
        return productPropertyPictures;
    }

    public void setProductPropertyPictures(String productPropertyPictures) {
        this.productPropertyPictures = productPropertyPictures;
    }

    /** Never null: an absent list reads as empty. */
    public List<VideoImageBean> getVideoImage() {
        // Returns a new empty list each time the field is null, so anything added to that returned
        // list is not kept.
        return videoImage == null ? new ArrayList<VideoImageBean>() : videoImage;
    }

    public void setVideoImage(List<VideoImageBean> videoImage) {
        this.videoImage = videoImage;
    }

    public ProductDetailSalesPropertyBean getSalesProperty() {
        return salesProperty;
    }

    public void setSalesProperty(ProductDetailSalesPropertyBean salesProperty) {
        this.salesProperty = salesProperty;
    }

    public ArrayList<ProductDetailpromotionBean> getPromotion() {
        return promotion;
    }

    public void setPromotion(ArrayList<ProductDetailpromotionBean> promotion) {
        this.promotion = promotion;
    }

    public ArrayList<ProductPropertysBean> getProductPropertys() {
        return productPropertys;
    }

    public ArrayList<CombolDealbean> getAdditionalProducts() {
        return additionalProducts;
    }

    public void setAdditionalProducts(ArrayList<CombolDealbean> additionalProducts) {
        this.additionalProducts = additionalProducts;
    }

    public int getMinStockingTime() {
        return minStockingTime;
    }

    public void setMinStockingTime(int minStockingTime) {
        this.minStockingTime = minStockingTime;
    }

    public int getMaxStockingTime() {
        return maxStockingTime;
    }

    public void setMaxStockingTime(int maxStockingTime) {
        this.maxStockingTime = maxStockingTime;
    }

    public ProductCategoryBean getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(ProductCategoryBean productCategory) {
        this.productCategory = productCategory;
    }

    /** The category chain, top first, each level's child under "nextCategory". */
    public JSONObject getCategoryBreadcrumbNavigation() {
        return categoryBreadcrumbNavigation;
    }

    public void setCategoryBreadcrumbNavigation(JSONObject categoryBreadcrumbNavigation) {
        this.categoryBreadcrumbNavigation = categoryBreadcrumbNavigation;
    }

    public ModelCardBean getModelCard() {
        return modelCard;
    }

    public void setModelCard(ModelCardBean modelCard) {
        this.modelCard = modelCard;
    }

    public String getProductsDiyArea() {
        return productsDiyArea;
    }

    public void setProductsDiyArea(String productsDiyArea) {
        this.productsDiyArea = productsDiyArea;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    /** Review counts by star as a JSON string, e.g. {"5":18,"4":6}. */
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getProductScore() {
        return productScore;
    }

    public void setProductScore(int productScore) {
        this.productScore = productScore;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public String getProductsWeight() {
        return productsWeight;
    }

    public void setProductsWeight(String productsWeight) {
        this.productsWeight = productsWeight;
    }

    public int getIsInfluencer() {
        return isInfluencer;
    }

    public void setIsInfluencer(int isInfluencer) {
        this.isInfluencer = isInfluencer;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getProductsActivator() {
        return productsActivator;
    }

    public void setProductsActivator(int productsActivator) {
        this.productsActivator = productsActivator;
    }

    /**
     * Totals of the combo deal as shown: [0] what the selected items cost together (the first
     * item, this product, at its own price and the others at their additional price), [1] what
     * they cost at their own prices. Both formatted in the current currency.
     */
    public String[] getComboDealTotalPrice(MyApplication app) {
        double total = 0;
        double original = 0;
        // A null deal list gives 0 for both figures instead of failing.
        if (additionalProducts != null) {
            // An index loop rather than for-each, because the first position has its own pricing
            // rule.
            for (int i = 0; i < additionalProducts.size(); i++) {
                CombolDealbean bean = additionalProducts.get(i);
                // Deselected items drop out of both sums, so the saving shown shrinks with them.
                if (!bean.isSelect()) {
                    continue;
                }
                // The original total always uses each item's own productPrice, whatever its
                // position.
                original += bean.getProductPrice();
                // Index 0 is this product at its full price, and every later selected item adds
                // its combo price. For example, a main product at 30 plus add-ons at 25
                // (additional 18) and 20 (additional 15), all selected, gives a total of 63 and an
                // original of 75.
                total += i == 0 ? bean.getProductPrice() : bean.getAdditionalPrice();
            }
        }
        // The raw sums are never exposed; callers get only the two formatted strings, total first.
        return new String[]{app.formatConvertedPrice(total), app.formatConvertedPrice(original)};
    }

    /** A video of the picture pager: its cover, its file and where it goes among the pictures. */
    public static class VideoImageBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Where the video sits among the pictures, as a plain int; 0 is both a real position and
         * the unset value.
         */
        private int videoIndex;
        private String videoPic;
        private String videoUrl;

        public int getVideoIndex() {
            return videoIndex;
        }

        public void setVideoIndex(int videoIndex) {
            this.videoIndex = videoIndex;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public void setVideoPic(String videoPic) {
            this.videoPic = videoPic;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /** The product's own category (the leaf of the breadcrumb). */
    public static class ProductCategoryBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Stays 0 when unset.
         */
        private int categoryId;
        private String categoryName;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

    /** The model wearing the product: picture, size worn and measurements. */
    public static class ModelCardBean implements Serializable {
        /**
         * Each nested class has its own fixed serialVersionUID of 1, so it stays readable
         * independently of the outer class.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Measurements are kept as text exactly as sent, so they can be shown without parsing.
         */
        private String picture;
        private String clothesSize;
        private String height;
        private String bust;
        private String waist;
        private String hip;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getClothesSize() {
            return clothesSize;
        }

        public void setClothesSize(String clothesSize) {
            this.clothesSize = clothesSize;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getBust() {
            return bust;
        }

        public void setBust(String bust) {
            this.bust = bust;
        }

        public String getWaist() {
            return waist;
        }

        public void setWaist(String waist) {
            this.waist = waist;
        }

        public String getHip() {
            return hip;
        }

        public void setHip(String hip) {
            this.hip = hip;
        }
    }
}
