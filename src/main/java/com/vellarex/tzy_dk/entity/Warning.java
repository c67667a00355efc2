/*
 * Describes one warning item with its title, level, source site, identifiers, timestamps and
 * reading state, and is passed between Android components as a Parcelable. Identity rests on guid
 * alone: equals and hashCode both look only at it. Two objects with the same guid therefore count
 * as one in sets and maps even when read or favoritState differ. writeToParcel and the Parcel
 * constructor handle the thirteen fields in one shared sequence.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Warning implements Parcelable {

    /**
     * 标题
     */
    public String title;
    /**
     * 预警级别。1：极低、2：低、3：中 、4：高、5：极高
     */
    public int level;
    /**
     * 发布站点
     */
    public String site;
    /**
     * 新闻id，查看新闻详情使用
     */
    public String guid;
    /**
     * 接口id，查看新闻详情使用
     */
    public String aid;
    /**
     * 原文地址
     */
    public String url;
    /**
     * 发布时间
     */
    public String tmPost;
    /**
     * 预警时间
     */
    public String tmWarn;

    /**
     * 舆情摘要
     */
    public String shareContent;
    /**
     * 台账内容
     */
    public String content;
    /**
     * 相似数量
     */
    public int similarityNum;
    /**
     * 是否已阅读
     */
    public boolean read;
    /**
     * 是否已收藏
     */
    public boolean favoritState;


    @Override
    public String toString() {
        return "Warning{" +
                "title='" + title + '\'' +
                ", level=" + level +
                ", site='" + site + '\'' +
                ", guid='" + guid + '\'' +
                ", aid='" + aid + '\'' +
                ", url='" + url + '\'' +
                ", tmPost='" + tmPost + '\'' +
                ", tmWarn='" + tmWarn + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", content='" + content + '\'' +
                ", similarityNum=" + similarityNum +
                ", read=" + read +
                ", favoritState=" + favoritState +
                '}';
    }

    /**
     * Hashes guid alone, so warnings that equals treats as the same also produce the same hash.
     */
    @Override
    public int hashCode() {
        return guid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two warnings are equal when their guids are equal.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(obj instanceof Warning)) {
            return false;
        }
        Warning other = (Warning) obj;
        // Two warnings whose guids are both null compare equal; a null guid never equals a
        // non-null one.
        return guid == null ? other.guid == null : guid.equals(other.guid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; the two booleans go last as
     * one byte each, 1 for true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.level);
        dest.writeString(this.site);
        dest.writeString(this.guid);
        dest.writeString(this.aid);
        dest.writeString(this.url);
        dest.writeString(this.tmPost);
        dest.writeString(this.tmWarn);
        dest.writeString(this.shareContent);
        dest.writeString(this.content);
        dest.writeInt(this.similarityNum);
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        dest.writeByte(this.favoritState ? (byte) 1 : (byte) 0);
    }

    public Warning() {
    }

    /**
     * Reads back in writeToParcel's order; any byte other than 0 becomes true.
     */
    protected Warning(Parcel in) {
        this.title = in.readString();
        this.level = in.readInt();
        this.site = in.readString();
        this.guid = in.readString();
        this.aid = in.readString();
        this.url = in.readString();
        this.tmPost = in.readString();
        this.tmWarn = in.readString();
        this.shareContent = in.readString();
        this.content = in.readString();
        this.similarityNum = in.readInt();
        this.read = in.readByte() != 0;
        this.favoritState = in.readByte() != 0;
    }

    /**
     * The Android framework finds this field by name to recreate Warning objects and arrays from a
     * Parcel.
     */
    public static final Creator<Warning> CREATOR = new Creator<Warning>() {
        @Override
        public Warning createFromParcel(Parcel source) {
            return new Warning(source);
        }

        @Override
        public Warning[] newArray(int size) {
            return new Warning[size];
        }
    };
}
