/*
 * Describes an official platform account attached to a number, with region codes and names, login
 * data and a list of PrincipalInfo contacts, and makes it Parcelable. writeToParcel and the Parcel
 * constructor walk the same twenty-one fields in the same order, ending with the typed list.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// 直播号详情的官方平台信息
public class OfficialPlatform implements Parcelable {
	// 应用类型1、搜狐微博
	public int appType;
	public String appId;
	public String appSecret;
	public String userName;
	public String nickName;
	public String principal;
	public String mobile;
	// 账号状态：1、启用2、不启用
	public int accountType;
	// 省
	public int prince;
	// 市
	public int city;
	// 区
	public int county;
	// 登录名
	public String weiboLogin;
	public String weiboPwd;
	public String id;
	public String princeName;
	public String cityName;
	public String countyName;
	public String accountTypeName;
	public String token;
	public String expiresIn;
	/**
	 * Written with writeTypedList and rebuilt with PrincipalInfo.CREATOR, so every element must be
	 * a PrincipalInfo. A null list is written as a -1 length and comes back as null, and an empty
	 * list comes back as an empty ArrayList.
	 */
	public List<PrincipalInfo> hibuickUser;

	public OfficialPlatform() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.appType);
		dest.writeString(this.appId);
		dest.writeString(this.appSecret);
		dest.writeString(this.userName);
		dest.writeString(this.nickName);
		dest.writeString(this.principal);
		dest.writeString(this.mobile);
		dest.writeInt(this.accountType);
		// The province, city and county codes are primitive ints, so an unset region round-trips
		// as 0, not null. The matching princeName, cityName and countyName strings are carried
		// separately and nothing here keeps them in step with the codes.
		dest.writeInt(this.prince);
		dest.writeInt(this.city);
		dest.writeInt(this.county);
		dest.writeString(this.weiboLogin);
		dest.writeString(this.weiboPwd);
		dest.writeString(this.id);
		dest.writeString(this.princeName);
		dest.writeString(this.cityName);
		dest.writeString(this.countyName);
		dest.writeString(this.accountTypeName);
		dest.writeString(this.token);
		dest.writeString(this.expiresIn);
		dest.writeTypedList(this.hibuickUser);
	}

	/**
	 * Must mirror writeToParcel field for field. The typed list is written last, so it is read
	 * last.
	 */
	protected OfficialPlatform(Parcel in) {
		this.appType = in.readInt();
		this.appId = in.readString();
		this.appSecret = in.readString();
		this.userName = in.readString();
		this.nickName = in.readString();
		this.principal = in.readString();
		this.mobile = in.readString();
		this.accountType = in.readInt();
		this.prince = in.readInt();
		this.city = in.readInt();
		this.county = in.readInt();
		this.weiboLogin = in.readString();
		this.weiboPwd = in.readString();
		this.id = in.readString();
		this.princeName = in.readString();
		this.cityName = in.readString();
		this.countyName = in.readString();
		this.accountTypeName = in.readString();
		this.token = in.readString();
		this.expiresIn = in.readString();
		this.hibuickUser = in.createTypedArrayList(PrincipalInfo.CREATOR);
	}

	public static final Parcelable.Creator<OfficialPlatform> CREATOR = new Parcelable.Creator<OfficialPlatform>() {
		@Override
		public OfficialPlatform createFromParcel(Parcel source) {
			return new OfficialPlatform(source);
		}

		@Override
		public OfficialPlatform[] newArray(int size) {
			return new OfficialPlatform[size];
		}
	};
}
