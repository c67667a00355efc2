/*
 * Holds one site entry and makes it parcelable for passing between Android components.
 * WebsitesAdapter binds the selected flag to a checkbox, and toString returns siteName so that
 * widgets showing an object's string form display the name.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Website implements Parcelable {
    public int id;
    public String siteName;
    public String siteUrl;
    public Short siteType;
    public boolean selected;

    public String color;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.siteName);
        dest.writeString(this.siteUrl);
        // siteType is a boxed Short that may be null, so it goes through writeValue, which stores
        // a type tag with the value; readValue needs that tag and a class loader to restore it.
        dest.writeValue(this.siteType);
        // Stores the boolean as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.color);
    }

    public Website() {
    }

    protected Website(Parcel in) {
        this.id = in.readInt();
        this.siteName = in.readString();
        this.siteUrl = in.readString();
        this.siteType = (Short) in.readValue(Short.class.getClassLoader());
        this.selected = in.readByte() != 0;
        this.color = in.readString();
    }

    public static final Parcelable.Creator<Website> CREATOR = new Parcelable.Creator<Website>() {
        @Override
        public Website createFromParcel(Parcel source) {
            return new Website(source);
        }

        @Override
        public Website[] newArray(int size) {
            return new Website[size];
        }
    };

    @Override
    public String toString() {
        // Returns null when siteName is unset.
        return siteName;
    }
}
