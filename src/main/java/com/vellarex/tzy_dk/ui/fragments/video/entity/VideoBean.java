/*
 * Carries one video and its section data between screens as a Parcelable. writeToParcel flattens
 * every field in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in the same order. Only the read count and liked state have setters, so a screen can update
 * them after a user action and pass the object on. The three-argument constructor builds a row
 * that carries only a name, layout type and id.
 */
package com.vellarex.tzy_dk.ui.fragments.video.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频。layoutType 决定列表中的行样式：0 栏目标题行，1 大图，2 两列的格子，3 图片行。
 * 阅读数、点赞数、评论数为数字字符串。
 */
public class VideoBean implements Parcelable {
    private int id;
    private String name;
    private int layoutType;
    private String imagePath;
    private String videoPath;
    private String videoId;
    private String readCount;
    private String likeCount;
    private String replyCount;
    private int columnId;
    private String columnName;
    private String columnImagePath;
    private long createTime;
    private String remark;
    private String panUrl;
    private boolean isLike;

    /**
     * Leaves every field at its default, so values must be filled in from outside.
     */
    public VideoBean() {
    }

    /**
     * 列表中的栏目标题行
     */
    public VideoBean(String name, int layoutType, int id) {
        this.name = name;
        this.layoutType = layoutType;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public int getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnImagePath() {
        return columnImagePath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getPanUrl() {
        return panUrl;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it here and reading it at the same place in the Parcel
        // constructor. A mismatch shifts every later value.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.layoutType);
        dest.writeString(this.imagePath);
        dest.writeString(this.videoPath);
        dest.writeString(this.videoId);
        dest.writeString(this.readCount);
        dest.writeString(this.likeCount);
        dest.writeString(this.replyCount);
        dest.writeInt(this.columnId);
        dest.writeString(this.columnName);
        dest.writeString(this.columnImagePath);
        dest.writeLong(this.createTime);
        dest.writeString(this.remark);
        dest.writeString(this.panUrl);
        // The boolean goes into the Parcel as a byte: 1 for liked, 0 otherwise.
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
    }

    /**
     * 读取顺序与 writeToParcel 写入的顺序一致
     */
    protected VideoBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.layoutType = in.readInt();
        this.imagePath = in.readString();
        this.videoPath = in.readString();
        this.videoId = in.readString();
        this.readCount = in.readString();
        this.likeCount = in.readString();
        this.replyCount = in.readString();
        this.columnId = in.readInt();
        this.columnName = in.readString();
        this.columnImagePath = in.readString();
        this.createTime = in.readLong();
        this.remark = in.readString();
        this.panUrl = in.readString();
        // Any nonzero byte reads as liked, matching the 1 written above.
        this.isLike = in.readByte() != 0;
    }

    /**
     * Android finds this field by name to rebuild the object from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new VideoBean[size];
        }
    };
}
