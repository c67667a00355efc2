/*
 * Carries one number's profile data and makes it Parcelable so it can pass between Android
 * components inside a Bundle or Intent. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

// 直播号信息
public class NumberBean implements Parcelable {
	public int id;
	public String name;
	public String realName;
	public String icon;
	/**
	 * ownerId, level, status and unReadCount are boxed Integers, so a missing value can stay null.
	 * They go through writeValue and readValue, which keep null, instead of writeInt.
	 */
	public Integer ownerId;
	public Integer level;
	public Integer status;
	public String title;
	public String address;
	public String description;
	public String nickName;
	public String mobile;
	public String areaName;
	public Integer unReadCount;
	
	@Override
	public int describeContents() {
		// No field holds a file descriptor, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.name);
		dest.writeString(this.realName);
		dest.writeString(this.icon);
		dest.writeValue(this.ownerId);
		dest.writeValue(this.level);
		dest.writeValue(this.status);
		dest.writeString(this.title);
		dest.writeString(this.address);
		dest.writeString(this.description);
		dest.writeString(this.nickName);
		dest.writeString(this.mobile);
		dest.writeString(this.areaName);
		dest.writeValue(this.unReadCount);
	}

	public NumberBean() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. Inserting or reordering a
	 * field in one method but not the other misreads every later field.
	 */
	protected NumberBean(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
		this.realName = in.readString();
		this.icon = in.readString();
		this.ownerId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.level = (Integer) in.readValue(Integer.class.getClassLoader());
		this.status = (Integer) in.readValue(Integer.class.getClassLoader());
		this.title = in.readString();
		this.address = in.readString();
		this.description = in.readString();
		this.nickName = in.readString();
		this.mobile = in.readString();
		this.areaName = in.readString();
		this.unReadCount = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	public static final Parcelable.Creator<NumberBean> CREATOR = new Parcelable.Creator<NumberBean>() {
		public NumberBean createFromParcel(Parcel source) {
			return new NumberBean(source);
		}

		public NumberBean[] newArray(int size) {
			return new NumberBean[size];
		}
	};
}
