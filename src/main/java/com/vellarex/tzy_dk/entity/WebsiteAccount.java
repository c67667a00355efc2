/*
 * Describes a website or platform account with site details, recognition status, type codes and
 * follower count, and is passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move all twelve fields in the same sequence. CREATOR uses that constructor to
 * rebuild objects.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WebsiteAccount implements Parcelable {
    public String id;
    /**
     * 站点名称
     */
    public String siteName;

    /**
     * 站点地址
     */
    public String siteUrl;

    /**
     * 站点首页url
     */
    public String url;

    public String nickName;
    /**
     * 站点图片
     */
    public String siteImage;
    /**
     * 0:未认准 1:已认准
     */
    public Integer status;
    /**
     * 2平台 20帐号
     */
    public int type;

    /**
     * 站点类型。101：网站，102：论坛，103：博客
     */
    public int siteType;

    /**
     * 账号id，关注人使用，查看详情使用
     */
    public int commentAccountId;

    public int category;

    /**
     * 粉丝量
     */
    public int fans;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.siteName);
        dest.writeString(this.siteUrl);
        dest.writeString(this.url);
        dest.writeString(this.nickName);
        dest.writeString(this.siteImage);
        // status is a boxed Integer written with writeValue, so null stays distinct from 0, which
        // the field note gives as not recognised.
        dest.writeValue(this.status);
        dest.writeInt(this.type);
        dest.writeInt(this.siteType);
        dest.writeInt(this.commentAccountId);
        dest.writeInt(this.category);
        dest.writeInt(this.fans);
    }

    public WebsiteAccount() {
    }

    /**
     * Must read in exactly the sequence writeToParcel writes, since Parcel values are positional.
     */
    protected WebsiteAccount(Parcel in) {
        this.id = in.readString();
        this.siteName = in.readString();
        this.siteUrl = in.readString();
        this.url = in.readString();
        this.nickName = in.readString();
        this.siteImage = in.readString();
        // readValue gives back null when null was written, and the cast keeps it null rather than
        // unboxing.
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = in.readInt();
        this.siteType = in.readInt();
        this.commentAccountId = in.readInt();
        this.category = in.readInt();
        this.fans = in.readInt();
    }

    /**
     * The framework reads this static field to recreate objects and arrays from a Parcel.
     */
    public static final Creator<WebsiteAccount> CREATOR = new Creator<WebsiteAccount>() {
        @Override
        public WebsiteAccount createFromParcel(Parcel source) {
            return new WebsiteAccount(source);
        }

        @Override
        public WebsiteAccount[] newArray(int size) {
            return new WebsiteAccount[size];
        }
    };
}
