/*
 * Carries one car entry with series, prices, states and thumbnail, plus a local selection flag,
 * and can travel both by Java serialization and as an Android Parcelable. CREATOR rebuilds
 * instances from a Parcel through the constructor; isStopSale only tests salestate.
 */
package com.dalnorio.car.http.response.car;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The only constructor takes a Parcel, so plain new CarListItemBean() does not compile.
 */
public class CarListItemBean implements Serializable, Parcelable {

    public String brandId;
    public String salePrice;
    public String carSeriesId;
    public String carSeriesName;
    public String id;
    public String name;
    public String price;
    public String productionstate;
    public String salestate;
    public String sizetype;
    public String yeartype;
    public String thumb;

    /**
     * Written to the Parcel and serialized like the other fields, so a selection survives being
     * passed along.
     */
    public boolean isSelect;

    /**
     * Fields are read in exactly the order writeToParcel writes them, so changing one side alone
     * shifts every later field.
     */
    public CarListItemBean(Parcel in) {
        brandId = in.readString();
        salePrice = in.readString();
        carSeriesId = in.readString();
        carSeriesName = in.readString();
        id = in.readString();
        name = in.readString();
        price = in.readString();
        productionstate = in.readString();
        salestate = in.readString();
        sizetype = in.readString();
        yeartype = in.readString();
        thumb = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        isSelect = in.readByte() != 0;
    }

    public static final Creator<CarListItemBean> CREATOR = new Creator<CarListItemBean>() {
        @Override
        public CarListItemBean createFromParcel(Parcel in) {
            return new CarListItemBean(in);
        }

        @Override
        public CarListItemBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Creator requires.
            return new CarListItemBean[size];
        }
    };

    public boolean isStopSale() {
        // Exact, case-sensitive match: null or "OffSale" both give false.
        return "offSale".equals(salestate);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it, so null fields survive the
        // round trip.
        dest.writeString(brandId);
        dest.writeString(salePrice);
        dest.writeString(carSeriesId);
        dest.writeString(carSeriesName);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(productionstate);
        dest.writeString(salestate);
        dest.writeString(sizetype);
        dest.writeString(yeartype);
        dest.writeString(thumb);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
