/*
 * A principal name and mobile number pair. It is Parcelable so that OfficialPlatform and
 * PlatformInfo can carry lists of it through writeTypedList.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PrincipalInfo implements Parcelable {
    public String principal;
	public String mobile;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.principal);
        dest.writeString(this.mobile);
    }

    public PrincipalInfo() {
    }

    protected PrincipalInfo(Parcel in) {
        this.principal = in.readString();
        this.mobile = in.readString();
    }

    /**
     * createTypedArrayList in those classes calls this CREATOR once for each element, so it must
     * stay a public static final field named CREATOR.
     */
    public static final Parcelable.Creator<PrincipalInfo> CREATOR = new Parcelable.Creator<PrincipalInfo>() {
        @Override
        public PrincipalInfo createFromParcel(Parcel source) {
            return new PrincipalInfo(source);
        }

        @Override
        public PrincipalInfo[] newArray(int size) {
            return new PrincipalInfo[size];
        }
    };
}
