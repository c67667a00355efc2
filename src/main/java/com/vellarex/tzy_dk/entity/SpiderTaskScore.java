/*
 * Holds one collected post (title, body, author, site, post time and type) and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order, because the parcel stores values by position and not by name. CREATOR is what the
 * platform calls to rebuild the object.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A collected post that counted for a task (the user's spider list).
 */
public class SpiderTaskScore implements Parcelable {
    public String articleTitle;
    public String articleContent;
    public String author;
    public String sitename;
    /**
     * 发帖时间, epoch ms
     */
    public long posttime;
    /**
     * 1 主发帖, otherwise 跟帖
     */
    public int typeId;

    /**
     * Leaves every field at its default: null strings, 0 for the time and 0 for the type.
     */
    public SpiderTaskScore() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read side expects this exact sequence: four strings, then the long, then the int.
        // Reordering either side shifts every later value.
        dest.writeString(this.articleTitle);
        dest.writeString(this.articleContent);
        dest.writeString(this.author);
        dest.writeString(this.sitename);
        dest.writeLong(this.posttime);
        dest.writeInt(this.typeId);
    }

    protected SpiderTaskScore(Parcel in) {
        this.articleTitle = in.readString();
        this.articleContent = in.readString();
        this.author = in.readString();
        this.sitename = in.readString();
        this.posttime = in.readLong();
        this.typeId = in.readInt();
    }

    public static final Parcelable.Creator<SpiderTaskScore> CREATOR = new Parcelable.Creator<SpiderTaskScore>() {
        @Override
        public SpiderTaskScore createFromParcel(Parcel source) {
            return new SpiderTaskScore(source);
        }

        @Override
        public SpiderTaskScore[] newArray(int size) {
            return new SpiderTaskScore[size];
        }
    };
}
