/*
 * Carries one news article's fields and lets Android pass it between components as a Parcelable,
 * as NewsInfoActivity does through Intent extras. writeToParcel flattens the fields in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.vellarex.tzy.newsinfo.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsArticle implements Parcelable {
    public Long aid;
    public int cid;
    public String title;
    public String content;
    public String imagePath;
    public String abContent;
    public Integer rplyCnt;
    public Integer readCnt;
    public Integer likeCnt;
    public Integer isheader;
    public int replyCount;
    public String url;
    public String siteName;
    public int readState;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed fields (aid and the four Integer counters) go through writeValue so a null
        // survives the trip; the primitive fields use writeInt.
        dest.writeValue(this.aid);
        dest.writeInt(this.cid);
        dest.writeString(this.title);
        dest.writeString(this.imagePath);
        dest.writeString(this.content);
        dest.writeString(this.abContent);
        dest.writeValue(this.rplyCnt);
        dest.writeValue(this.readCnt);
        dest.writeValue(this.likeCnt);
        dest.writeValue(this.isheader);
        dest.writeInt(this.replyCount);
        dest.writeString(this.siteName);
        dest.writeString(this.url);
        dest.writeInt(this.readState);
    }

    public NewsArticle() {
    }

    /**
     * Reads must mirror writeToParcel field for field: title comes before imagePath and siteName
     * before url in both, and swapping any pair here would put values in the wrong fields or
     * misread their types.
     */
    protected NewsArticle(Parcel in) {
        // readValue gives back null for a null written by writeValue, so a missing aid stays null
        // after the Long cast.
        this.aid = (Long) in.readValue(Long.class.getClassLoader());
        this.cid = in.readInt();
        this.title = in.readString();
        this.imagePath = in.readString();
        this.content = in.readString();
        this.abContent = in.readString();
        this.rplyCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.readCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.likeCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isheader = (Integer) in.readValue(Integer.class.getClassLoader());
        this.replyCount = in.readInt();
        this.siteName = in.readString();
        this.url = in.readString();
        this.readState = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild articles from a Parcel, for example when getParcelableExtra
     * reads one out of an Intent.
     */
    public static final Parcelable.Creator<NewsArticle> CREATOR = new Parcelable.Creator<NewsArticle>() {
        @Override
        public NewsArticle createFromParcel(Parcel source) {
            return new NewsArticle(source);
        }

        @Override
        public NewsArticle[] newArray(int size) {
            return new NewsArticle[size];
        }
    };
}
