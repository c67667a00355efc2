/*
 * Holds one task pushed from the server, together with the number's response statistics, a few
 * locally computed display fields and the notice types, and makes it Parcelable. writeToParcel and
 * the Parcel constructor list the fields in their own order, which differs from the declaration
 * order, so the two methods must be edited together. Boxed Integer statistics go through
 * writeValue so that null survives. The sub-type ids go as an Object array and are copied back
 * into an Integer[], and informTypes goes as a generic list.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

// 从服务器获取的推送消息实体类
public class TaskMessage implements Parcelable{
	/** 微言号信息：收数、回复率、回复时长、评分、已读、匹配数 */
	public Integer receiveCount;// 收数
	public Integer responseCount;// 回复数
	public String responseRate;// 回复率
	public Integer autoTime;// 回复时长
	public Integer manualScore;// 评分
	public Integer readCount;// 已读
	public Integer matchCount;// 匹配数
	public String numberName;// 微言号名称
	public int readStatus;// 消息阅读状态
	/** 任务信息 */
	public int id;// 自增id
	public int taskId;// 任务id
	public String title;// 标题
	public String label;// 标签
	public String content;// 内容
	public int level;// 等级
	public int typeId;// 任务类型id
	public Integer[] typeSubIds; // 子类型
	public String typeSubsStr;// 子类型名称
	public long dateline;// 截止时间
	public String tasknum;// 任务编号
	public String keywords;// 微言号关键词
	public long sendDate;// 发布时间
	public int tribeId;// 微友圈id
	public int numberId;// 微言号id
	public int status;// 任务状态：0必传null、1发布中2已结束
	public int taskType;// 任务类型 1 微言、 2 占位
	public String note; // 任务须知
	// 本地字段
	public String dateLineDiff;// 剩余时间
	public String firstImag;// 第一张图片路径
	/** 通报 */
	public ArrayList<Integer> informTypes;// 通报类型（数字）
	public String informTypesName;// 通报类型（汉字）
	public String materialIds;// 素材id逗号分隔

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The six statistics are boxed Integers written with writeValue, which tags each value
		// with its type, so a null count comes back as null rather than 0.
		dest.writeValue(this.receiveCount);
		dest.writeValue(this.responseCount);
		dest.writeValue(this.autoTime);
		dest.writeValue(this.manualScore);
		dest.writeValue(this.readCount);
		dest.writeValue(this.matchCount);
		dest.writeInt(this.id);
		dest.writeInt(this.taskId);
		dest.writeString(this.title);
		dest.writeString(this.label);
		dest.writeString(this.content);
		dest.writeInt(this.level);
		dest.writeInt(this.typeId);
		// writeArray writes each element with writeValue. A null array is written as a -1 length
		// and is read back as null.
		dest.writeArray(this.typeSubIds);
		dest.writeLong(this.dateline);
		dest.writeString(this.tasknum);
		dest.writeString(this.keywords);
		dest.writeLong(this.sendDate);
		dest.writeInt(this.tribeId);
		dest.writeInt(this.numberId);
		dest.writeString(this.typeSubsStr);
		dest.writeString(this.informTypesName);
		// A null informTypes is written as a -1 length; see the constructor for how it comes back.
		dest.writeList(this.informTypes);
		dest.writeString(this.note);
		dest.writeString(this.dateLineDiff);
		dest.writeString(this.firstImag);
		// status, readStatus, responseRate, numberName, materialIds and taskType are written after
		// the local fields, out of declaration order. The constructor reads them in this same
		// order.
		dest.writeInt(this.status);
		dest.writeInt(this.readStatus);
		dest.writeString(this.responseRate);
		dest.writeString(this.numberName);
		dest.writeString(this.materialIds);
		dest.writeInt(this.taskType);
	}

	public TaskMessage() {
	}

	protected TaskMessage(Parcel in) {
		this.receiveCount = (Integer) in.readValue(Integer.class.getClassLoader());
		this.responseCount = (Integer) in.readValue(Integer.class.getClassLoader());
		this.autoTime = (Integer) in.readValue(Integer.class.getClassLoader());
		this.manualScore = (Integer) in.readValue(Integer.class.getClassLoader());
		this.readCount = (Integer) in.readValue(Integer.class.getClassLoader());
		this.matchCount = (Integer) in.readValue(Integer.class.getClassLoader());
		this.id = in.readInt();
		this.taskId = in.readInt();
		this.title = in.readString();
		this.label = in.readString();
		this.content = in.readString();
		this.level = in.readInt();
		this.typeId = in.readInt();
		// readArray always yields Object[], so copy into an Integer[]
		Object[] subIds = in.readArray(Integer[].class.getClassLoader());
		// Arrays.copyOf with Integer[].class copies the elements into a new Integer[], so written
		// values {2, 5} come back as Integer[]{2, 5}. An element that is not an Integer would
		// throw ArrayStoreException here.
		this.typeSubIds = subIds == null ? null : Arrays.copyOf(subIds, subIds.length, Integer[].class);
		this.dateline = in.readLong();
		this.tasknum = in.readString();
		this.keywords = in.readString();
		this.sendDate = in.readLong();
		this.tribeId = in.readInt();
		this.numberId = in.readInt();
		this.typeSubsStr = in.readString();
		this.informTypesName = in.readString();
		// readList appends to the list it is given, so a fresh list is created first. For a list
		// written as null, readList adds nothing, so null comes back as an empty list.
		this.informTypes = new ArrayList<Integer>();
		in.readList(this.informTypes, Integer.class.getClassLoader());
		this.note = in.readString();
		this.dateLineDiff = in.readString();
		this.firstImag = in.readString();
		this.status = in.readInt();
		this.readStatus = in.readInt();
		this.responseRate = in.readString();
		this.numberName = in.readString();
		this.materialIds = in.readString();
		this.taskType = in.readInt();
	}

	public static final Parcelable.Creator<TaskMessage> CREATOR = new Parcelable.Creator<TaskMessage>() {
		@Override
		public TaskMessage createFromParcel(Parcel source) {
			return new TaskMessage(source);
		}

		@Override
		public TaskMessage[] newArray(int size) {
			return new TaskMessage[size];
		}
	};
}
