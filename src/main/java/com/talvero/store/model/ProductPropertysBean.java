/*
 * Describes one product property: name, type, comment, value, id, a size-chart flag and its list
 * of option beans. It can move between Android components as a Parcelable. writeToParcel writes
 * four strings, two ints and the option list, and the Parcel constructor reads them back in that
 * same order.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductPropertysBean implements Serializable,Parcelable
{
    private static final long serialVersionUID = 1526459515012714658L;
    public ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> propertyOption;

    public String propertyName;

    public String propertyType;

    public String propertyComment;

    public int isSizeChart;

    public String propertyValue;

    public int propertyId;

    /**
     * describeContents
     * @return int
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * writeToParcel
     * @param out Parcel
     * @param flags int
     */
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(propertyName);
        out.writeString(propertyType);
        out.writeString(propertyComment);
        out.writeString(propertyValue);
        out.writeInt(propertyId);
        out.writeInt(isSizeChart);
        // Each option is written by the option bean's own writeToParcel, so that bean's field
        // order governs this part of the parcel.
        out.writeTypedList(propertyOption);
    }

    public static final Creator<ProductPropertysBean> CREATOR = new Creator<ProductPropertysBean>()
    {
        public ProductPropertysBean createFromParcel(Parcel source)
        {
            return new ProductPropertysBean(source);
        }

        public ProductPropertysBean[] newArray(int size)
        {
            return new ProductPropertysBean[size];
        }
    };

    protected ProductPropertysBean(Parcel in)
    {
        this.propertyName = in.readString();
        this.propertyType = in.readString();
        this.propertyComment = in.readString();
        this.propertyValue = in.readString();
        this.propertyId = in.readInt();
        this.isSizeChart = in.readInt();
        // Rebuilds the options through the option bean's CREATOR, matching the writeTypedList call
        // in writeToParcel.
        this.propertyOption = in
                .createTypedArrayList(ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean.CREATOR);
    }

    public ProductPropertysBean()
    {
        // Needed because declaring the Parcel constructor removes the implicit no-argument one;
        // all fields start null or 0.
        super();
    }
}
