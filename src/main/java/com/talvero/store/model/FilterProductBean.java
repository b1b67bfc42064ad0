/*
 * Holds one product entry's display and pricing values and moves them between Android components
 * as a Parcelable. writeToParcel writes every field in a fixed sequence. The protected Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. The nested
 * BindPictureUrlsBean follows the same pattern and travels inside the outer parcel as a typed
 * list. Beyond the parcel code, the only logic is the null-to-empty fallback in the two list
 * getters and the isTagShow check.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterProductBean implements Parcelable {

    private int marketPrice;
    private String productName;
    /**
     * Defaults to 1 for instances built with the no-arg constructor; the parcel constructor
     * overwrites it with whatever value was written.
     */
    private int websiteId = 1;
    private String source;
    private double productPriceRate;
    private String productPriceStr;
    private String promotionDiscount;
    private double promotionsPriceRate;
    private String promotionsPriceStr;
    private int marketPriceRate;
    private String productId;
    private String pictureUrl;
    private int bindPictureType;
    private int fastDelivery;
    /**
     * isNew, stockOut and isAdvert are int flags that start at 0; nothing in this class restricts
     * them to 0 or 1.
     */
    private int isNew = 0;
    /**
     * Both lists start empty, but a setter or a parcel that carried a null list can leave them
     * null, which is why their getters guard against null.
     */
    private List<String> imgs = new ArrayList<>();
    private List<BindPictureUrlsBean> bindPictureUrls = new ArrayList<>();
    private String fontColor;//标签字体颜色
    private String backgroundColor;//背景色
    private int stockOut = 0;
    private int isAdvert = 0; // 是否是广告，1：广告，0：非广告
    /**
     * Starts as the empty string, not null; after unparcelling it holds whatever was written,
     * which can be null.
     */
    private String promotionSmallPic = "";
    private String promotionName;
    private boolean hasPictureChange;
    private int lastVisiablePostion;
    /**
     * Written with writeSerializable, so AdvertBean must implement Serializable; it is read back
     * with a cast to AdvertBean.
     */
    private AdvertBean advert;

    /**
     * Parcelable requires this public static CREATOR; Android calls createFromParcel to rebuild an
     * instance and newArray to allocate typed arrays.
     */
    public static final Creator<FilterProductBean> CREATOR = new Creator<FilterProductBean>() {
        @Override
        public FilterProductBean createFromParcel(Parcel in) {
            return new FilterProductBean(in);
        }

        @Override
        public FilterProductBean[] newArray(int size) {
            return new FilterProductBean[size];
        }
    };

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public double getProductPriceRate() {
        return productPriceRate;
    }

    public void setProductPriceRate(double productPriceRate) {
        this.productPriceRate = productPriceRate;
    }

    public String getProductPriceStr() {
        return productPriceStr;
    }

    public void setProductPriceStr(String productPriceStr) {
        this.productPriceStr = productPriceStr;
    }

    public String getPromotionDiscount() {
        return promotionDiscount;
    }

    public void setPromotionDiscount(String promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public double getPromotionsPriceRate() {
        return promotionsPriceRate;
    }

    public void setPromotionsPriceRate(double promotionsPriceRate) {
        this.promotionsPriceRate = promotionsPriceRate;
    }

    public String getPromotionsPriceStr() {
        return promotionsPriceStr;
    }

    public void setPromotionsPriceStr(String promotionsPriceStr) {
        this.promotionsPriceStr = promotionsPriceStr;
    }

    public int getMarketPriceRate() {
        return marketPriceRate;
    }

    public void setMarketPriceRate(int marketPriceRate) {
        this.marketPriceRate = marketPriceRate;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getBindPictureType() {
        return bindPictureType;
    }

    public void setBindPictureType(int bindPictureType) {
        this.bindPictureType = bindPictureType;
    }

    public int getFastDelivery() {
        return fastDelivery;
    }

    public void setFastDelivery(int fastDelivery) {
        this.fastDelivery = fastDelivery;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public List<String> getImgs() {
        // When the field is null, a fresh empty list is returned but never stored, so adding to it
        // does not change this bean; when the field is non-null, the field itself is returned, so
        // edits go straight into it.
        return imgs == null ? new ArrayList<>() : imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<BindPictureUrlsBean> getBindPictureUrls() {
        // Same null fallback as getImgs: a new unstored empty list when the field is null,
        // otherwise the live list.
        return bindPictureUrls == null ? new ArrayList<>() : bindPictureUrls;
    }

    public void setBindPictureUrls(List<BindPictureUrlsBean> bindPictureUrls) {
        this.bindPictureUrls = bindPictureUrls;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getStockOut() {
        return stockOut;
    }

    public void setStockOut(int stockOut) {
        this.stockOut = stockOut;
    }

    public int getIsAdvert() {
        return isAdvert;
    }

    public void setIsAdvert(int isAdvert) {
        this.isAdvert = isAdvert;
    }

    public String getPromotionSmallPic() {
        return promotionSmallPic;
    }

    public void setPromotionSmallPic(String promotionSmallPic) {
        this.promotionSmallPic = promotionSmallPic;
    }

    public boolean isTagShow() {
        // TextUtils.isEmpty treats both null and "" as empty, so this is true only when font
        // colour, background colour and promotion name are all non-empty. For example, a promotion
        // name with a null background colour gives false.
        return !TextUtils.isEmpty(fontColor) && !TextUtils.isEmpty(backgroundColor) && !TextUtils.isEmpty(promotionName);
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public boolean isHasPictureChange() {
        return hasPictureChange;
    }

    public void setHasPictureChange(boolean hasPictureChange) {
        this.hasPictureChange = hasPictureChange;
    }

    public int getLastVisiablePostion() {
        return lastVisiablePostion;
    }

    public void setLastVisiablePostion(int lastVisiablePostion) {
        this.lastVisiablePostion = lastVisiablePostion;
    }

    public AdvertBean getAdvert() {
        return advert;
    }

    public void setAdvert(AdvertBean advert) {
        this.advert = advert;
    }

    public FilterProductBean() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout, and the Parcel constructor must read the same
        // types in exactly this order. Adding, removing or moving a field means changing both
        // methods together; otherwise every later field is read from the wrong position.
        dest.writeInt(marketPrice);
        dest.writeString(productName);
        dest.writeInt(websiteId);
        dest.writeString(source);
        dest.writeDouble(productPriceRate);
        dest.writeString(productPriceStr);
        dest.writeString(promotionDiscount);
        dest.writeDouble(promotionsPriceRate);
        dest.writeString(promotionsPriceStr);
        dest.writeInt(marketPriceRate);
        dest.writeString(productId);
        dest.writeString(pictureUrl);
        // promotionSmallPic is written here rather than in declaration order, and the reader takes
        // it from this same position.
        dest.writeString(promotionSmallPic);
        dest.writeInt(bindPictureType);
        dest.writeInt(fastDelivery);
        dest.writeInt(isNew);
        // Both list writes record a length before the elements, and a null list is written as
        // absent. Each BindPictureUrlsBean writes itself through its own writeToParcel.
        dest.writeStringList(imgs);
        dest.writeTypedList(bindPictureUrls);
        dest.writeString(fontColor);
        dest.writeString(backgroundColor);
        dest.writeString(promotionName);
        // The boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (hasPictureChange ? 1 : 0));
        dest.writeInt(lastVisiablePostion);
        dest.writeInt(stockOut);
        dest.writeInt(isAdvert);
        dest.writeSerializable(advert);
    }

    /**
     * Mirrors writeToParcel read for read; it is protected and reached through CREATOR.
     */
    protected FilterProductBean(Parcel in) {
        marketPrice = in.readInt();
        productName = in.readString();
        websiteId = in.readInt();
        source = in.readString();
        productPriceRate = in.readDouble();
        productPriceStr = in.readString();
        promotionDiscount = in.readString();
        promotionsPriceRate = in.readDouble();
        promotionsPriceStr = in.readString();
        marketPriceRate = in.readInt();
        productId = in.readString();
        pictureUrl = in.readString();
        promotionSmallPic = in.readString();
        bindPictureType = in.readInt();
        fastDelivery = in.readInt();
        isNew = in.readInt();
        // createStringArrayList returns null when a null list was written, so imgs can be null
        // here; getImgs covers that case.
        imgs = in.createStringArrayList();
        // BindPictureUrlsBean.CREATOR rebuilds each element, which lines up only because the list
        // was written with writeTypedList.
        bindPictureUrls = in.createTypedArrayList(BindPictureUrlsBean.CREATOR);
        fontColor = in.readString();
        backgroundColor = in.readString();
        promotionName = in.readString();
        // Any non-zero byte is read as true.
        hasPictureChange = in.readByte() != 0;
        lastVisiablePostion = in.readInt();
        stockOut = in.readInt();
        isAdvert = in.readInt();
        // readSerializable deserializes the stored object, and the cast throws ClassCastException
        // if a different type was written.
        advert = (AdvertBean) in.readSerializable();
    }


    /**
     * Holds one bound picture with its number, property, colour configuration name and selection
     * flag, and parcels itself as an element of the outer bean's typed list.
     */
    public static class BindPictureUrlsBean implements Parcelable{
        /**
         * pictureNo : 3
         * property : Red
         * isChose : false,是否选中
         */
        private String pictureUrl;
        private String pictureNo;
        private String property;
        /**
         * The selection state, carried through the parcel as a single byte.
         */
        private boolean isChose;
        private String colorConfigurationName;

        public String getColorConfigurationName() {
            return colorConfigurationName;
        }

        public void setColorConfigurationName(String colorConfigurationName) {
            this.colorConfigurationName = colorConfigurationName;
        }

        /**
         * Used by the outer bean's createTypedArrayList to rebuild each element.
         */
        public static final Creator<BindPictureUrlsBean> CREATOR = new Creator<BindPictureUrlsBean>() {
            @Override
            public BindPictureUrlsBean createFromParcel(Parcel in) {
                return new BindPictureUrlsBean(in);
            }

            @Override
            public BindPictureUrlsBean[] newArray(int size) {
                return new BindPictureUrlsBean[size];
            }
        };

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getPictureNo() {
            return pictureNo;
        }

        public void setPictureNo(String pictureNo) {
            this.pictureNo = pictureNo;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public boolean isChose() {
            return isChose;
        }

        public void setChose(boolean chose) {
            isChose = chose;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The four strings are written first and the flag byte last, even though
            // colorConfigurationName is declared after isChose. The Parcel constructor below reads
            // in this same order, so the two methods must change together.
            dest.writeString(pictureUrl);
            dest.writeString(pictureNo);
            dest.writeString(property);
            dest.writeString(colorConfigurationName);
            dest.writeByte((byte) (isChose ? 1 : 0));

        }

        public BindPictureUrlsBean() {
        }

        protected BindPictureUrlsBean(Parcel in) {
            pictureUrl = in.readString();
            pictureNo = in.readString();
            property = in.readString();
            colorConfigurationName = in.readString();
            // A non-zero byte becomes true.
            isChose = in.readByte() != 0;
        }
    }
}
