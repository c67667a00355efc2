/*
 * Carries one task between screens as a Parcelable. It holds the task's data, deadline, priority,
 * the icons the list row picked, the target sites and the collected articles. writeToParcel and
 * the Parcel constructor form a pair that writes and reads the same 21 values in the same order.
 * The two lists come last and are rebuilt with Website.CREATOR and SpiderArticle.CREATOR. A new
 * field must go in at the same position on both sides, or every value after it is read into the
 * wrong field.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A task (任务) as listed and shown in detail. levelResourceId and statusResourceId are the icons
 * the list row picked; they travel in the parcel so the detail screen shows the same icons.
 */
public class Taskcent implements Parcelable {
    public int id;
    public int taskId;
    /**
     * 任务单号
     */
    public String tasknum;
    public String title;
    /**
     * 1 发文任务, 2 网评任务
     */
    public int typeId;
    public String typeStr;
    /**
     * 处置建议
     */
    public String content;
    /**
     * 评论地址
     */
    public String commentUrl;
    public String boardUrl;
    /**
     * 发送人
     */
    public String sender;
    public String keywords;
    public String orgName;
    /**
     * 通知渠道 names, for display
     */
    public String informType;
    /**
     * 通知渠道 codes, comma separated, e.g. "2,3"
     */
    public String informTypes;
    /**
     * 创建时间, epoch ms
     */
    public long createDate;
    /**
     * 截止时间, epoch ms
     */
    public long dateline;
    /**
     * 优先级 1-4
     */
    public int level;
    /**
     * Plain ints that are parcelled as they are. The receiving screen reads them back right after
     * level, in the same slots.
     */
    public int levelResourceId;
    public int statusResourceId;
    public List<Website> siteList;
    /**
     * 稿件信息
     */
    public List<SpiderArticle> articles;

    public Taskcent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sequence: two ints, two strings, one int, nine strings, two longs, three ints, then the
        // two typed lists. The constructor below reads exactly this sequence.
        dest.writeInt(this.id);
        dest.writeInt(this.taskId);
        dest.writeString(this.tasknum);
        dest.writeString(this.title);
        dest.writeInt(this.typeId);
        dest.writeString(this.typeStr);
        dest.writeString(this.content);
        dest.writeString(this.commentUrl);
        dest.writeString(this.boardUrl);
        dest.writeString(this.sender);
        dest.writeString(this.keywords);
        dest.writeString(this.orgName);
        dest.writeString(this.informType);
        dest.writeString(this.informTypes);
        dest.writeLong(this.createDate);
        dest.writeLong(this.dateline);
        dest.writeInt(this.level);
        dest.writeInt(this.levelResourceId);
        dest.writeInt(this.statusResourceId);
        // writeTypedList also accepts a null list. createTypedArrayList then reads it back as
        // null, so a task with no sites or articles comes back null and not as an empty list.
        dest.writeTypedList(this.siteList);
        dest.writeTypedList(this.articles);
    }

    protected Taskcent(Parcel in) {
        this.id = in.readInt();
        this.taskId = in.readInt();
        this.tasknum = in.readString();
        this.title = in.readString();
        this.typeId = in.readInt();
        this.typeStr = in.readString();
        this.content = in.readString();
        this.commentUrl = in.readString();
        this.boardUrl = in.readString();
        this.sender = in.readString();
        this.keywords = in.readString();
        this.orgName = in.readString();
        this.informType = in.readString();
        this.informTypes = in.readString();
        this.createDate = in.readLong();
        this.dateline = in.readLong();
        this.level = in.readInt();
        this.levelResourceId = in.readInt();
        this.statusResourceId = in.readInt();
        // Each element is rebuilt through its own class's CREATOR into a new ArrayList.
        this.siteList = in.createTypedArrayList(Website.CREATOR);
        this.articles = in.createTypedArrayList(SpiderArticle.CREATOR);
    }

    public static final Parcelable.Creator<Taskcent> CREATOR = new Parcelable.Creator<Taskcent>() {
        @Override
        public Taskcent createFromParcel(Parcel source) {
            return new Taskcent(source);
        }

        @Override
        public Taskcent[] newArray(int size) {
            return new Taskcent[size];
        }
    };
}
