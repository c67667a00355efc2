/*
 * Parcelable row of the message list. The meaning of id depends on type, so code that opens a row
 * must branch on type before using id. All eight fields are parcelled in a fixed order so a row
 * can be passed to the next screen.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the message tab: a task group (type 1) or a number's IM conversation (type 2).
 */
public class ConversationMessage implements Parcelable {
    /**
     * 群组(tribe) id; for type 2 the number user's id
     */
    public int id;
    public String name;
    /**
     * 最新一条消息标题
     */
    public String title;
    /**
     * 1 任务群组, 2 来自即时通讯
     */
    public int type;
    /**
     * 任务类型
     */
    public int taskType;
    /**
     * The unread counter is kept as received; 0 means nothing is unread.
     */
    public int unReadCount;
    public String logoUrl;
    /**
     * 最后活动时间, epoch ms
     */
    public long activeDate;

    public ConversationMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.taskType);
        dest.writeInt(this.unReadCount);
        dest.writeString(this.logoUrl);
        // activeDate is written as a long because epoch milliseconds exceed the int range, and an
        // int write would cut the value.
        dest.writeLong(this.activeDate);
    }

    protected ConversationMessage(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.taskType = in.readInt();
        this.unReadCount = in.readInt();
        this.logoUrl = in.readString();
        this.activeDate = in.readLong();
    }

    public static final Parcelable.Creator<ConversationMessage> CREATOR = new Parcelable.Creator<ConversationMessage>() {
        @Override
        public ConversationMessage createFromParcel(Parcel source) {
            return new ConversationMessage(source);
        }

        @Override
        public ConversationMessage[] newArray(int size) {
            return new ConversationMessage[size];
        }
    };
}
