/*
 * Pairs an OfficialPlatform with a separate PrincipalInfo list so both can be passed through a
 * Parcel together.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlatformInfo implements Parcelable {
	public OfficialPlatform hibuick;
	public List<PrincipalInfo> hibuickUser;


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable also records the class name, and the constructor resolves that class
		// with OfficialPlatform's class loader. A null hibuick comes back as null, and the list
		// that follows must then be read with PrincipalInfo.CREATOR.
		dest.writeParcelable(this.hibuick, flags);
		dest.writeTypedList(this.hibuickUser);
	}

	public PlatformInfo() {
	}

	protected PlatformInfo(Parcel in) {
		this.hibuick = in.readParcelable(OfficialPlatform.class.getClassLoader());
		this.hibuickUser = in.createTypedArrayList(PrincipalInfo.CREATOR);
	}

	public static final Parcelable.Creator<PlatformInfo> CREATOR = new Parcelable.Creator<PlatformInfo>() {
		@Override
		public PlatformInfo createFromParcel(Parcel source) {
			return new PlatformInfo(source);
		}

		@Override
		public PlatformInfo[] newArray(int size) {
			return new PlatformInfo[size];
		}
	};
}
