/*
 * Describes one organization, with its area, type and counts of verified and unverified people,
 * and makes it Parcelable so it can be passed between components. OrgManageBean holds a list of
 * these.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgDetailBean implements Parcelable {
    public String name;                 // 组织机构名称
    public int areaId;                 // 区域id
    public String areaName;        // 区域名称
    public int id;                   // 组织机构id
    public int idenCount;               // 已认证人数
    public int type;                // 组织机构类型
    public String typeName;        // 组织机构类型名称
    public int unIdenCount;             // 未认证人数
    /**
     * totalUserCount is a separate field, not computed from idenCount plus unIdenCount, so nothing
     * here keeps the three counts consistent.
     */
    public int totalUserCount;          // 人数
    public String icon;   // 机构头像
    public String description;          // 介绍
    public String forshort;           // 机构简称

    public OrgDetailBean() {
    }

    /**
     * Reads in the same order that writeToParcel writes. In this class the constructor is declared
     * before writeToParcel, so when adding a field, keep both lists of twelve fields aligned.
     */
    protected OrgDetailBean(Parcel in) {
        this.name = in.readString();
        this.areaId = in.readInt();
        this.areaName = in.readString();
        this.id = in.readInt();
        this.idenCount = in.readInt();
        this.type = in.readInt();
        this.typeName = in.readString();
        this.unIdenCount = in.readInt();
        this.totalUserCount = in.readInt();
        this.icon = in.readString();
        this.description = in.readString();
        this.forshort = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.areaId);
        dest.writeString(this.areaName);
        dest.writeInt(this.id);
        dest.writeInt(this.idenCount);
        dest.writeInt(this.type);
        dest.writeString(this.typeName);
        dest.writeInt(this.unIdenCount);
        dest.writeInt(this.totalUserCount);
        dest.writeString(this.icon);
        dest.writeString(this.description);
        dest.writeString(this.forshort);
    }

    public static final Parcelable.Creator<OrgDetailBean> CREATOR = new Parcelable.Creator<OrgDetailBean>() {
        @Override
        public OrgDetailBean createFromParcel(Parcel source) {
            return new OrgDetailBean(source);
        }

        @Override
        public OrgDetailBean[] newArray(int size) {
            return new OrgDetailBean[size];
        }
    };
}
