/*
 * Holds one messaging node as four strings and can travel either as Serializable or as Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order (type, value,
 * label, url), because a Parcel is read back strictly in the order it was written.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One node of Klarna's on-site messaging (payment/klarna/getOsmInfo.htm, result.content.nodes):
 * a TEXT node carries the instalment text in value, an ACTION node a link with its label and url.
 */
public class KlarnaStagesBean implements Serializable, Parcelable {

    /**
     * Package-private fields without defaults, so any key a node lacks stays null, and writeString
     * and readString carry that null across the Parcel.
     */
    String type, value, label, url;

    public KlarnaStagesBean() {
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.value);
        dest.writeString(this.label);
        dest.writeString(this.url);
    }

    protected KlarnaStagesBean(Parcel in) {
        this.type = in.readString();
        this.value = in.readString();
        this.label = in.readString();
        this.url = in.readString();
    }

    /**
     * The Parcelable system looks up CREATOR to rebuild instances; it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<KlarnaStagesBean> CREATOR = new Creator<KlarnaStagesBean>() {
        @Override
        public KlarnaStagesBean createFromParcel(Parcel source) {
            return new KlarnaStagesBean(source);
        }

        @Override
        public KlarnaStagesBean[] newArray(int size) {
            return new KlarnaStagesBean[size];
        }
    };
}
