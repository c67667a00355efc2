/*
 * A Parcelable organization node identified by string ids, with parentId pointing to its parent.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrganizationBean implements Parcelable {
	public String id;
	public String name;
	public String oalias;
    public String parentId;

    /**
     * Returns only the name, so anything that displays this object through toString shows the
     * name. A null name makes this return null.
     */
    @Override
	public String toString() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.oalias);
		dest.writeString(this.parentId);
	}

	public OrganizationBean() {
	}

	/**
	 * Reads the four strings in the order writeToParcel wrote them; null strings survive the round
	 * trip.
	 */
	protected OrganizationBean(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.oalias = in.readString();
		this.parentId = in.readString();
	}

	public static final Parcelable.Creator<OrganizationBean> CREATOR = new Parcelable.Creator<OrganizationBean>() {
		@Override
		public OrganizationBean createFromParcel(Parcel source) {
			return new OrganizationBean(source);
		}

		@Override
		public OrganizationBean[] newArray(int size) {
			return new OrganizationBean[size];
		}
	};
}
