/*
 * Describes one tribe: its creator, its areas and organizations as names and id lists, and its
 * member and organization counts. It is Parcelable, and writeToParcel and the Parcel constructor
 * handle the same twelve fields in the same order.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TribeDetailBean implements Parcelable{
    public long activeDate;
    public String areaNames;
    public int createId;
    public int id;
    public String name;
    public String remark;
    public String orgNames;
    public String querysHash;
    public ArrayList<Integer> areaIds;//区域集合
    public ArrayList<Integer> orgIds;//机构集合

    public int userCount;//成员总数
    public int orgCount;//组织结构数

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.activeDate);
        dest.writeString(this.areaNames);
        dest.writeInt(this.createId);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.remark);
        dest.writeString(this.orgNames);
        dest.writeString(this.querysHash);
        // writeList writes each Integer with writeValue, and a null list is written with a -1
        // length.
        dest.writeList(this.areaIds);
        dest.writeList(this.orgIds);
        dest.writeInt(this.userCount);
        dest.writeInt(this.orgCount);
    }

    public TribeDetailBean() {
    }

    protected TribeDetailBean(Parcel in) {
        this.activeDate = in.readLong();
        this.areaNames = in.readString();
        this.createId = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.remark = in.readString();
        this.orgNames = in.readString();
        this.querysHash = in.readString();
        // A fresh list is created before readList, which appends to it. A list that was written as
        // null therefore comes back as an empty list, not null.
        this.areaIds = new ArrayList<Integer>();
        in.readList(this.areaIds, Integer.class.getClassLoader());
        this.orgIds = new ArrayList<Integer>();
        in.readList(this.orgIds, Integer.class.getClassLoader());
        // The two counts follow the lists in the Parcel, so any change in how the lists are
        // written or read shifts both counts.
        this.userCount = in.readInt();
        this.orgCount = in.readInt();
    }

    public static final Parcelable.Creator<TribeDetailBean> CREATOR = new Parcelable.Creator<TribeDetailBean>() {
        @Override
        public TribeDetailBean createFromParcel(Parcel source) {
            return new TribeDetailBean(source);
        }

        @Override
        public TribeDetailBean[] newArray(int size) {
            return new TribeDetailBean[size];
        }
    };
}
