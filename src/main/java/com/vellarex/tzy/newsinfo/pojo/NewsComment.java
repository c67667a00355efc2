/*
 * Carries a comment count string and a collect flag between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor both use the same order: the string first, then one
 * byte.
 */
package com.vellarex.tzy.newsinfo.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsComment implements Parcelable {

    //评论数
    private String replyCntStr;

    //是否收藏
    private boolean collectStatus;
    /**
     * The boolean travels as a single byte, so any non-zero byte reads back as true.
     */
    protected NewsComment(Parcel in) {
        replyCntStr = in.readString();
        collectStatus = in.readByte()!=0;
    }

    public static final Creator<NewsComment> CREATOR = new Creator<NewsComment>() {
        @Override
        public NewsComment createFromParcel(Parcel in) {
            return new NewsComment(in);
        }
        @Override
        public NewsComment[] newArray(int size) {
            return new NewsComment[size];
        }
    };

    public String getReplyCntStr() {
        return replyCntStr;
    }

    public void setReplyCntStr(String replyCntStr) {
        this.replyCntStr = replyCntStr;
    }

    public boolean isCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(boolean collectStatus) {
        this.collectStatus = collectStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(replyCntStr);
        // Writes true as 1 and false as 0, matching the non-zero test in the Parcel constructor.
        parcel.writeByte((byte)(collectStatus?1:0));
    }
}
