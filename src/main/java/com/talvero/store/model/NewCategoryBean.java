/*
 * Models a home-page category with a tree of child categories, a list of ad slots
 * (CategroryAdBean) and a selection flag. The name getters strip every backslash from the stored
 * text, and getDisplayName falls back to the stripped seoName when displayName is empty. Both the
 * outer class and the nested ad bean are Parcelable. Each pairs a writeToParcel with a Parcel
 * constructor that reads fields in the same order, and clone gives a shallow copy.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类实体类
 */

public class NewCategoryBean implements Parcelable ,Cloneable{

    private String displayName;
    private int cmsType;
    private String cmsTypeId;
    private String picUrl;
    private String url;
    private int displayStyle;
    private int bold;
    private int title;
    private int id;

    // 是否选中
    private boolean isCheck;
    private String localName;
    private String seoName;

    /**
     * Both lists start empty, but setters or the Parcel constructor can set them to null;
     * getChildrenList replaces a null with an empty list, while getAdPosition returns the field as
     * it is.
     */
    private List<CategroryAdBean> adPosition = new ArrayList<>();
    private List<NewCategoryBean> childrenList = new ArrayList<>();


    public NewCategoryBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<CategroryAdBean> getAdPosition() {
        return adPosition;
    }

    public int getBold() {
        return bold;
    }

    public List<NewCategoryBean> getChildrenList() {
        // A null list yields a new empty list that is not kept, so changes made to it do not reach
        // the bean.
        return childrenList == null ? new ArrayList<NewCategoryBean>() : childrenList;
    }

    public int getCmsType() {
        return cmsType;
    }

    public String getCmsTypeId() {
        return cmsTypeId;
    }

    public String getDisplayName() {
        // The Java literal "\\\\" is the regex for one literal backslash, so every backslash is
        // removed; a stored A\B comes back as AB. When displayName is null or empty, the result is
        // getSeoName(), which can itself be null or empty.
        return TextUtils.isEmpty(displayName) ? getSeoName() : displayName.replaceAll("\\\\","");
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public int getId() {
        return id;
    }

    public String getLocalName() {
        // Null or empty values pass through unchanged, so null stays null; any other value has all
        // backslashes removed.
        return TextUtils.isEmpty(localName) ? localName : localName.replaceAll("\\\\","");
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSeoName() {
        // Same rule as getLocalName: null or empty passes through, otherwise every backslash is
        // stripped before returning.
        return TextUtils.isEmpty(seoName) ? seoName : seoName.replaceAll("\\\\","");
    }

    public int getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAdPosition(List<CategroryAdBean> adPosition) {
        this.adPosition = adPosition;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setChildrenList(List<NewCategoryBean> childrenList) {
        this.childrenList = childrenList;
    }

    public void setCmsType(int cmsType) {
        this.cmsType = cmsType;
    }

    public void setCmsTypeId(String cmsTypeId) {
        this.cmsTypeId = cmsTypeId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSeoName(String seoName) {
        this.seoName = seoName;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayName);
        dest.writeInt(this.cmsType);
        dest.writeString(this.cmsTypeId);
        dest.writeString(this.picUrl);
        dest.writeString(this.url);

        dest.writeInt(this.displayStyle);
        dest.writeInt(this.bold);
        dest.writeInt(this.title);

        dest.writeInt(this.id);
        dest.writeTypedList(this.adPosition);
        dest.writeTypedList(this.childrenList);

        // The flag goes out as one byte, 1 for true and 0 for false, and the Parcel constructor
        // reads any non-zero byte as true.
        dest.writeByte(isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.localName);
        dest.writeString(this.seoName);
    }

    @Override
    public NewCategoryBean clone() {
        NewCategoryBean object = null;
        try {
            // Object.clone copies fields one by one, so the copy shares the same adPosition and
            // childrenList objects with the original; changing a shared list changes both beans,
            // and the isCheck flag is copied independently.
            object = (NewCategoryBean) super.clone();

        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone() does not throw here; if it ever
            // did, the method would return null.
            e.printStackTrace();
        }

        return object;
    }

    protected NewCategoryBean(Parcel in) {
        // Reads fields in exactly the order writeToParcel wrote them: strings and ints first, then
        // the two lists, then the selection byte and the two names.
        this.displayName = in.readString();
        this.cmsType = in.readInt();
        this.cmsTypeId = in.readString();
        this.picUrl = in.readString();
        this.url = in.readString();

        this.displayStyle = in.readInt();
        this.bold = in.readInt();
        this.title = in.readInt();

        this.id = in.readInt();
        this.adPosition = in.createTypedArrayList(CategroryAdBean.CREATOR);
        // Child categories are rebuilt recursively through this class's own CREATOR, so each child
        // can carry its own children and ad slots.
        this.childrenList = in.createTypedArrayList(NewCategoryBean.CREATOR);

        this.isCheck = in.readByte() != 0;
        this.localName = in.readString();
        this.seoName = in.readString();
    }

    public static final Creator<NewCategoryBean> CREATOR = new Creator<NewCategoryBean>() {
        @Override
        public NewCategoryBean createFromParcel(Parcel source) {
            return new NewCategoryBean(source);
        }

        @Override
        public NewCategoryBean[] newArray(int size) {
            return new NewCategoryBean[size];
        }
    };

    /**
     * Describes one ad slot of a category by id, position, width and height, and is carried inside
     * the parent's parcel through writeTypedList and createTypedArrayList.
     */
    public static class CategroryAdBean implements Parcelable {

        private int adPositionId;
        private int height;
        private int position;
        private int width;

        public CategroryAdBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getAdPositionId() {
            return adPositionId;
        }

        public int getHeight() {
            return height;
        }

        public int getPosition() {
            return position;
        }

        public int getWidth() {
            return width;
        }

        public void setAdPositionId(int adPositionId) {
            this.adPositionId = adPositionId;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setWidth(int width) {
            this.width = width;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel order is adPositionId, position, width, height, which differs from the
            // field declaration order; the constructor below reads that same order, and both sides
            // must change together.
            dest.writeInt(this.adPositionId);
            dest.writeInt(this.position);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
        }

        protected CategroryAdBean(Parcel in) {
            this.adPositionId = in.readInt();
            this.position = in.readInt();
            this.width = in.readInt();
            this.height = in.readInt();
        }

        public static final Creator<CategroryAdBean> CREATOR = new Creator<CategroryAdBean>() {
            @Override
            public CategroryAdBean createFromParcel(Parcel source) {
                return new CategroryAdBean(source);
            }

            @Override
            public CategroryAdBean[] newArray(int size) {
                return new CategroryAdBean[size];
            }
        };
    }
}
