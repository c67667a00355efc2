/*
 * Parcelable article or reply record that can be passed to another screen in an Intent. All
 * sixteen fields are written and read in the same order. Ids and times are longs and must stay
 * writeLong/readLong pairs, while the counts are ints.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article or reply collected by the spider (spidArticle lists, a task's articles).
 */
public class SpiderArticle implements Parcelable {
    /**
     * 文章 id
     */
    public long aid;
    /**
     * 回复 id
     */
    public long rid;
    /**
     * 采集类型, part of the detail page path
     */
    public int spidertype;
    public String author;
    public String title;
    public String content;
    public String siteName;
    public String siteUrl;
    public String url;
    /**
     * 任务编号 shown above the article; set on the client
     */
    public String taskNum;
    /**
     * 发文时间, epoch ms
     */
    public long tmPost;
    /**
     * 回复时间, epoch ms
     */
    public long tmReply;
    /**
     * 采集时间, epoch ms
     */
    public long tmSpider;
    /**
     * 评论数
     */
    public int replyCount;
    /**
     * 点赞数
     */
    public int likeCnt;
    /**
     * 转发数
     */
    public int rplyCnt;

    /**
     * Empty constructor for the parser; all numbers start at 0 and strings at null, so an unset
     * time reads as 0.
     */
    public SpiderArticle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is two long ids, spidertype, seven strings, three long times and three int
        // counts; the Parcel constructor mirrors it exactly, and a mismatch shifts every later
        // field.
        dest.writeLong(this.aid);
        dest.writeLong(this.rid);
        dest.writeInt(this.spidertype);
        dest.writeString(this.author);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.siteName);
        dest.writeString(this.siteUrl);
        dest.writeString(this.url);
        // taskNum is parcelled too, so a value set on the client survives the trip to the next
        // screen.
        dest.writeString(this.taskNum);
        dest.writeLong(this.tmPost);
        dest.writeLong(this.tmReply);
        dest.writeLong(this.tmSpider);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.likeCnt);
        dest.writeInt(this.rplyCnt);
    }

    protected SpiderArticle(Parcel in) {
        this.aid = in.readLong();
        this.rid = in.readLong();
        this.spidertype = in.readInt();
        this.author = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.siteName = in.readString();
        this.siteUrl = in.readString();
        this.url = in.readString();
        this.taskNum = in.readString();
        this.tmPost = in.readLong();
        this.tmReply = in.readLong();
        this.tmSpider = in.readLong();
        this.replyCount = in.readInt();
        this.likeCnt = in.readInt();
        this.rplyCnt = in.readInt();
    }

    /**
     * Android finds CREATOR by name to rebuild articles, including arrays created through
     * newArray.
     */
    public static final Parcelable.Creator<SpiderArticle> CREATOR = new Parcelable.Creator<SpiderArticle>() {
        @Override
        public SpiderArticle createFromParcel(Parcel source) {
            return new SpiderArticle(source);
        }

        @Override
        public SpiderArticle[] newArray(int size) {
            return new SpiderArticle[size];
        }
    };
}
