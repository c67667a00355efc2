/*
 * Holds one video record as public fields and flattens it to and from an Android Parcel so it can
 * be carried in an Intent or Bundle. writeToParcel emits all nineteen fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. The two
 * sequences must stay in lockstep: adding, removing or reordering a field on one side only shifts
 * every later read onto the wrong bytes.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBean implements Parcelable {
    public int categoryId;
    public String categoryStr;
    public int columnId;
    public long createTime;
    public String fileName;
    public String filePath;
    public int fileSize;
    public int fileType;
    public int imageId;
    public String introduction;
    public String originFileName;
    public String title;
    public long updateTime;
    public long uploadDate;
    public String urlName;
    public String imageUrl;
    public String user;
    public int userId;
    public int videoId;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go through writeString, which accepts null and gives null back on read. Ints and
     * longs are written at fixed widths, so each of createTime, updateTime and uploadDate takes
     * eight bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryStr);
        dest.writeInt(this.columnId);
        dest.writeLong(this.createTime);
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        dest.writeInt(this.fileSize);
        dest.writeInt(this.fileType);
        dest.writeInt(this.imageId);
        dest.writeString(this.introduction);
        dest.writeString(this.originFileName);
        dest.writeString(this.title);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.uploadDate);
        dest.writeString(this.urlName);
        dest.writeString(this.imageUrl);
        dest.writeString(this.user);
        dest.writeInt(this.userId);
        dest.writeInt(this.videoId);
    }

    /**
     * No-argument constructor for building a record field by field; every field starts at 0 or
     * null.
     */
    public VideoBean() {
    }

    /**
     * A Parcel carries no field names, so this read order alone maps the bytes back to fields and
     * must match writeToParcel line for line.
     */
    protected VideoBean(Parcel in) {
        this.categoryId = in.readInt();
        this.categoryStr = in.readString();
        this.columnId = in.readInt();
        this.createTime = in.readLong();
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.fileSize = in.readInt();
        this.fileType = in.readInt();
        this.imageId = in.readInt();
        this.introduction = in.readString();
        this.originFileName = in.readString();
        this.title = in.readString();
        this.updateTime = in.readLong();
        this.uploadDate = in.readLong();
        this.urlName = in.readString();
        this.imageUrl = in.readString();
        this.user = in.readString();
        this.userId = in.readInt();
        this.videoId = in.readInt();
    }

    /**
     * Static entry point the framework looks up to rebuild instances. createFromParcel delegates
     * to the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
