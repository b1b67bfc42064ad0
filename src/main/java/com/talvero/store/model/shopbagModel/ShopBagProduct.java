/*
 * Holds one shopping bag line item: quantities, cart and product IDs, prices kept both as numbers
 * and as ready-made strings, gift and promotion data, and display flags. getSkuDetailString and
 * getSkuString turn the nested sku, customArgs and customProperties beans into display text,
 * taking label text from MyApplication string resources. The class is Parcelable so an item can
 * pass between Android components. writeToParcel and the Parcel constructor must handle the fields
 * in the same order, and CREATOR is what Android calls to rebuild an item.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talvero.store.R;
import com.talvero.store.base.MyApplication;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车产品
 */

public class ShopBagProduct implements Parcelable {
    private int limitNum;   //限购数量
    private int buyNum;     //购买数量
    private int productId;//产品ID
    private int cartId;//购物车ID
    private String productPriceTotalStr;
    private String savePriceStr;
    private double savePrice;//节省价格
    private double productPriceTotal;//产品总价
    private String productName;   //产品名字
    private double sourcePrice;//原价
    private String productPriceStr;
    private String sourcePriceStr;//原价字符串
    //赠品
    private int giftId;//赠品ID
    private int  mainCartId;//主品购物车ID
    private int freightFreeSingle;//是否有运费
    private String firstPictureUrl;//图片
    private String promotionName;//促销名字
    private int websiteId;//网站ID
    private double productPrice;//产品价格
    private int skuId;//SkuID
    private int parcels; // 件数
    private int isOversize;        //是否大件商品标识
    private int isForbidden;        //产品是否可售
    private ShopBagSkuBean sku;          //sku属性
    private ShopBagCustomBean customProperties;//自定义属性
    private ShopBagCustomArgBean customArgs;//定制参数
    private int isNew;
    private int type;
    /**
     * Starts as an empty list, so getSubjects returns a list rather than null until setSubjects or
     * unparceling replaces it.
     */
    private List<ShopBagPromotionBean> subjects = new ArrayList<>();//促销列表
    private int giftProductId;
    private int giftCartId;
    private String giftName;
    private boolean hasHeaderLine;
    private boolean isChecked;
    private int tied;//是否是套餐产品
    private int stock;//产品库存
    private int isFavorited;//收藏1 or 未收藏0
    private boolean isOut;//是否已经售罄

    /**
     * Items built here start with freightFreeSingle at 1; the Parcel constructor instead takes
     * whatever value was written.
     */
    public ShopBagProduct( ) {
        this.freightFreeSingle = 1;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getCartId() {
        return cartId;
    }

    public ShopBagCustomArgBean getCustomArgs() {
        return customArgs;
    }

    public ShopBagCustomBean getCustomProperties() {
        return customProperties;
    }

    public String getFirstPictureUrl() {
        return firstPictureUrl;
    }

    public int getFreightFreeSingle() {
        return freightFreeSingle;
    }

    public int getGiftCartId() {
        return giftCartId;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftProductId() {
        return giftProductId;
    }

    public int getIsFavorited() {
        return isFavorited;
    }

    public int getIsForbidden() {
        return isForbidden;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsOversize() {
        return isOversize;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public int getMainCartId() {
        return mainCartId;
    }

    public int getParcels() {
        return parcels;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public String getProductPriceStr() {
        return productPriceStr;
    }

    public double getProductPriceTotal() {
        return productPriceTotal;
    }

    public String getProductPriceTotalStr() {
        return productPriceTotalStr;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public double getSavePrice() {
        return savePrice;
    }

    public String getSavePriceStr() {
        return savePriceStr;
    }

    public ShopBagSkuBean getSku() {
        return sku;
    }
    //格式：每行一个 SKU属性名: 属性值，其后是定制参数和定制选项
    public String getSkuDetailString() {
        // Needs sku and its property list to be non-null, since both are read without a check.
        // Each property becomes one "name: value" line, so properties Color/Red and Size/M give
        // "Color: Red\nSize: M\n".
        StringBuffer sb = new StringBuffer();
        for (ShopBagSkuPropertyBean shopBagSkuPropertyBean : getSku().getSkuPropertyArr()) {
            sb.append(shopBagSkuPropertyBean.getPropertyName() + ": " + shopBagSkuPropertyBean.getConfigurationName() + "\n");
        }

        // The custom-argument block is added only when customArgs exists and its list has at least
        // one entry. Its heading is the template name, or the Tailor_Made string when the template
        // name is null.
        if (getCustomArgs() != null && getCustomArgs().getCustomArgArr() != null && getCustomArgs().getCustomArgArr().size() > 0) {
            //"定制属性"
            String customName = MyApplication.getInstance().getString(R.string.Tailor_Made);
            sb.append("\n" + (getCustomArgs().getTemplateName() != null ? getCustomArgs().getTemplateName() : customName) + ":" + "\n");
            // a counts entries from 0 and is passed to AppUtils.indexPrefix to build each line's
            // prefix.
            int a = 0;
            for (ShopBagCustomArgArrBean shopBagCustomArgArrBean : getCustomArgs().getCustomArgArr()) {
                String argsGradeIndex = AppUtils.indexPrefix(a) + shopBagCustomArgArrBean.getArgsName() + ": ";
                // A customUnit that is null or anything other than "1" or "2" leaves argsUnit
                // empty, so only the raw value is printed.
                String argsUnit = "";

                if (shopBagCustomArgArrBean.getCustomUnit() != null && (shopBagCustomArgArrBean.getCustomUnit().trim().equalsIgnoreCase("1") || shopBagCustomArgArrBean.getCustomUnit().trim().equalsIgnoreCase("2")))    //是否需要加单位： 0，不需要；1，需要加； 2-要单位转换
                {
                    // With mode "2" the unit is swapped: a customArgs unit of cm (any case) yields
                    // "kg" and any other unit yields "lb". With mode "1" the customArgs unit is
                    // appended unchanged. For example, value 70 with mode "2" and unit "cm" prints
                    // "70kg".
                    argsUnit = shopBagCustomArgArrBean.getCustomUnit().trim().equalsIgnoreCase("2") ? (getCustomArgs().getUnit().equalsIgnoreCase("cm") ? "kg" : "lb") : getCustomArgs().getUnit();
                }
                sb.append(argsGradeIndex + shopBagCustomArgArrBean.getArgsValue() + argsUnit + "\n");
                a++;
            }
        }

        // Custom options are listed the same way, but only when customProperties has a non-empty
        // list. They appear as "category: name" lines under the CUSTOM_OPTIONS heading.
        if (getCustomProperties() != null && getCustomProperties().getCustomPropertyArr() != null && getCustomProperties().getCustomPropertyArr().size() > 0) {
            //定制选项
            sb.append("\n" + MyApplication.getInstance().getString(R.string.CUSTOM_OPTIONS) + ":" + "\n");
            int a = 0;
            for (ShopBagCustomPropertyBean shopBagCustomPropertyBean : getCustomProperties().getCustomPropertyArr()) {
                sb.append(AppUtils.indexPrefix(a) + shopBagCustomPropertyBean.getCategoryName() + ": " + shopBagCustomPropertyBean.getCustomName() + "\n");
                a++;
            }
        }
        // Every appended line ends in a newline, so the last one is cut off. If nothing was
        // appended, the result stays an empty string and the cut is skipped.
        String result = sb.toString();
        if (result.endsWith("\n")) {
            try {
                result = result.substring(0, result.length() - 1);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public int getSkuId() {
        return skuId;
    }

    /**
     * Joins the visible SKU values with "/", followed by one label for custom args and one for
     * custom options. Unlike getSkuDetailString, each label is added whenever customArgs or
     * customProperties is non-null, even if its list is empty.
     */
    public String getSkuString() {
        StringBuilder sb = new StringBuilder();
        if(getSku().getSkuPropertyArr().size()>0) {
            for (ShopBagSkuPropertyBean s : getSku().getSkuPropertyArr()) {
                // Entries whose configuration value is the literal "9392" or "custom" are left out
                // of the summary. getConfigurationValue must return non-null here, because equals
                // is called on it.
                if (!s.getConfigurationValue().equals("9392") && !s.getConfigurationValue()
                        .equals("custom")) {
                    sb.append(s.getConfigurationName());
                    sb.append("/");
                }

            }
        }

        if (getCustomArgs() != null) {
            String customName = MyApplication.getInstance().getString(R.string.Tailor_Made);
            sb.append(getCustomArgs().getTemplateName() != null ? getCustomArgs().getTemplateName() : customName);
            sb.append("/");
        }
        if (getCustomProperties() != null) {
            sb.append(MyApplication.getInstance().getString(R.string.CUSTOM_OPTIONS));
            sb.append("/");
        }
        // Each part ends with "/", so a non-empty result drops its last character. For example,
        // values Red and M plus a non-null customProperties build "Red/M/<CUSTOM_OPTIONS text>/",
        // which is returned as "Red/M/<CUSTOM_OPTIONS text>".
        String s = sb.toString();
        if (!TextUtils.isEmpty(s)) {
            return s.substring(0, s.length() - 1);
        }
        return s;
    }

    public double getSourcePrice() {
        return sourcePrice;
    }

    public String getSourcePriceStr() {
        return sourcePriceStr;
    }

    public int getStock() {
        return stock;
    }

    public List<ShopBagPromotionBean> getSubjects() {
        return subjects;
    }

    public int getTied() {
        return tied;
    }

    public int getType() {
        return type;
    }

    public int getWebsiteId() {
        return websiteId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isHasHeaderLine() {
        return hasHeaderLine;
    }

    public boolean isOut() {
        return isOut;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCustomArgs(ShopBagCustomArgBean customArgs) {
        this.customArgs = customArgs;
    }

    public void setCustomProperties(ShopBagCustomBean customProperties) {
        this.customProperties = customProperties;
    }

    public void setFirstPictureUrl(String firstPictureUrl) {
        this.firstPictureUrl = firstPictureUrl;
    }

    public void setFreightFreeSingle(int freightFreeSingle) {
        this.freightFreeSingle = freightFreeSingle;
    }

    public void setGiftCartId(int giftCartId) {
        this.giftCartId = giftCartId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftProductId(int giftProductId) {
        this.giftProductId = giftProductId;
    }

    public void setHasHeaderLine(boolean hasHeaderLine) {
        this.hasHeaderLine = hasHeaderLine;
    }

    public void setIsFavorited(int isFavorited) {
        this.isFavorited = isFavorited;
    }

    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIsOversize(int isOversize) {
        this.isOversize = isOversize;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setMainCartId(int mainCartId) {
        this.mainCartId = mainCartId;
    }

    public void setOut(boolean out) {
        isOut = out;
    }

    public void setParcels(int parcels) {
        this.parcels = parcels;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductPriceStr(String productPriceStr) {
        this.productPriceStr = productPriceStr;
    }

    public void setProductPriceTotal(double productPriceTotal) {
        this.productPriceTotal = productPriceTotal;
    }

    public void setProductPriceTotalStr(String productPriceTotalStr) {
        this.productPriceTotalStr = productPriceTotalStr;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public void setSavePrice(double savePrice) {
        this.savePrice = savePrice;
    }

    public void setSavePriceStr(String savePriceStr) {
        this.savePriceStr = savePriceStr;
    }

    public void setSku(ShopBagSkuBean sku) {
        this.sku = sku;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setSourcePrice(double sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    public void setSourcePriceStr(String sourcePriceStr) {
        this.sourcePriceStr = sourcePriceStr;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSubjects(List<ShopBagPromotionBean> subjects) {
        this.subjects = subjects;
    }

    public void setTied(int tied) {
        this.tied = tied;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the order ShopBagProduct(Parcel) reads them. A field added, removed or
     * moved here must change there too, or every later field is read from the wrong position.
     * Booleans go out as a byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.limitNum);
        dest.writeInt(this.buyNum);
        dest.writeInt(this.productId);
        dest.writeInt(this.cartId);
        dest.writeString(this.productPriceTotalStr);
        dest.writeString(this.savePriceStr);
        dest.writeDouble(this.savePrice);
        dest.writeDouble(this.productPriceTotal);
        dest.writeString(this.productName);
        dest.writeDouble(this.sourcePrice);
        dest.writeString(this.productPriceStr);
        dest.writeString(this.sourcePriceStr);
        dest.writeInt(this.giftId);
        dest.writeInt(this.mainCartId);
        dest.writeInt(this.freightFreeSingle);
        dest.writeString(this.firstPictureUrl);
        dest.writeString(this.promotionName);
        dest.writeInt(this.websiteId);
        dest.writeDouble(this.productPrice);
        dest.writeInt(this.skuId);
        dest.writeInt(this.parcels);
        dest.writeInt(this.isOversize);
        dest.writeInt(this.isForbidden);
        // writeParcelable records the concrete class, and a null sku, customProperties or
        // customArgs comes back as null.
        dest.writeParcelable(this.sku, flags);
        dest.writeParcelable(this.customProperties, flags);
        dest.writeParcelable(this.customArgs, flags);
        dest.writeInt(this.isNew);
        dest.writeInt(this.type);
        // subjects is written as a typed list, so it must be read back with
        // ShopBagPromotionBean.CREATOR.
        dest.writeTypedList(this.subjects);
        dest.writeInt(this.giftProductId);
        dest.writeInt(this.giftCartId);
        dest.writeString(this.giftName);
        dest.writeByte(this.hasHeaderLine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tied);
        dest.writeInt(this.stock);
        dest.writeInt(this.isFavorited);
        dest.writeByte(this.isOut ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an item from a Parcel written by writeToParcel, reading fields in the identical
     * order.
     */
    protected ShopBagProduct(Parcel in) {
        this.limitNum = in.readInt();
        this.buyNum = in.readInt();
        this.productId = in.readInt();
        this.cartId = in.readInt();
        this.productPriceTotalStr = in.readString();
        this.savePriceStr = in.readString();
        this.savePrice = in.readDouble();
        this.productPriceTotal = in.readDouble();
        this.productName = in.readString();
        this.sourcePrice = in.readDouble();
        this.productPriceStr = in.readString();
        this.sourcePriceStr = in.readString();
        this.giftId = in.readInt();
        this.mainCartId = in.readInt();
        this.freightFreeSingle = in.readInt();
        this.firstPictureUrl = in.readString();
        this.promotionName = in.readString();
        this.websiteId = in.readInt();
        this.productPrice = in.readDouble();
        this.skuId = in.readInt();
        this.parcels = in.readInt();
        this.isOversize = in.readInt();
        this.isForbidden = in.readInt();
        // Each nested bean is read with its own class loader so the class recorded by
        // writeParcelable can be resolved.
        this.sku = in.readParcelable(ShopBagSkuBean.class.getClassLoader());
        this.customProperties = in.readParcelable(ShopBagCustomBean.class.getClassLoader());
        this.customArgs = in.readParcelable(ShopBagCustomArgBean.class.getClassLoader());
        this.isNew = in.readInt();
        this.type = in.readInt();
        this.subjects = in.createTypedArrayList(ShopBagPromotionBean.CREATOR);
        this.giftProductId = in.readInt();
        this.giftCartId = in.readInt();
        this.giftName = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written by writeToParcel.
        this.hasHeaderLine = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
        this.tied = in.readInt();
        this.stock = in.readInt();
        this.isFavorited = in.readInt();
        this.isOut = in.readByte() != 0;
    }

    /**
     * Android looks up this static field to create items from a Parcel; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<ShopBagProduct> CREATOR = new Creator<ShopBagProduct>() {
        @Override
        public ShopBagProduct createFromParcel(Parcel source) {
            return new ShopBagProduct(source);
        }

        @Override
        public ShopBagProduct[] newArray(int size) {
            return new ShopBagProduct[size];
        }
    };
}
