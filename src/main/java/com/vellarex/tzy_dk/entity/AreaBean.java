/*
 * Area record that can travel in an Intent or Bundle as a Parcelable. writeToParcel and the Parcel
 * constructor must list the fields in the same order and with the same types; otherwise every
 * later field is read from the wrong position.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One area (province, city or county) from getAreas / getAreasByPids.
 */
public class AreaBean implements Parcelable {
    public int id;
    public String name;
    /**
     * 拼音, used to group the list by first letter
     */
    public String pinYin;
    public int parentId;
    /**
     * 显示用的地区名称
     */
    public String provinceName;
    /**
     * Selection state on the client.
     */
    public boolean isCheck;

    public AreaBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pinYin);
        dest.writeInt(this.parentId);
        dest.writeString(this.provinceName);
        // The boolean is written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    protected AreaBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.pinYin = in.readString();
        this.parentId = in.readInt();
        this.provinceName = in.readString();
        this.isCheck = in.readByte() != 0;
    }

    /**
     * Android finds CREATOR by name when it unpacks a Parcel, so it must stay public static final.
     */
    public static final Parcelable.Creator<AreaBean> CREATOR = new Parcelable.Creator<AreaBean>() {
        @Override
        public AreaBean createFromParcel(Parcel source) {
            return new AreaBean(source);
        }

        @Override
        public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };
}
