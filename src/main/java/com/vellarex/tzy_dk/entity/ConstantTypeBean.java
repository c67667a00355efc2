/*
 * Parcelable entry of a constant list. The parser builds it through the empty constructor, and
 * client code can build one through the five-argument constructor. toString() returns name, so any
 * widget that renders items by calling toString shows the display text rather than the code that
 * is sent.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a constant list (sex, education, nation, post, unit type, inform type ...):
 * type names the list, e.g. "SexType" or "WorkUnitType", value is the code that is sent,
 * name the text that is shown.
 */
public class ConstantTypeBean implements Parcelable {
    public int id;
    /**
     * 排序号
     */
    public int index;
    public String name;
    public String type;
    public String value;

    public ConstantTypeBean() {
    }

    public ConstantTypeBean(int id, int index, String name, String type, String value) {
        this.id = id;
        this.index = index;
        this.name = name;
        this.type = type;
        this.value = value;
    }

    /**
     * Pickers and tag lists show the name.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, index, name, type, value must match the Parcel constructor exactly; the
        // two ints come first, so reordering them would swap sort order and id without any error.
        dest.writeInt(this.id);
        dest.writeInt(this.index);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.value);
    }

    protected ConstantTypeBean(Parcel in) {
        this.id = in.readInt();
        this.index = in.readInt();
        this.name = in.readString();
        this.type = in.readString();
        this.value = in.readString();
    }

    /**
     * CREATOR lets a list of entries, for example an ArrayList put into a Bundle with
     * putParcelableArrayList, be rebuilt on the receiving side.
     */
    public static final Parcelable.Creator<ConstantTypeBean> CREATOR = new Parcelable.Creator<ConstantTypeBean>() {
        @Override
        public ConstantTypeBean createFromParcel(Parcel source) {
            return new ConstantTypeBean(source);
        }

        @Override
        public ConstantTypeBean[] newArray(int size) {
            return new ConstantTypeBean[size];
        }
    };
}
