/*
 * Wraps a list of error strings so it can travel in a Parcel.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SyncErrorBean implements Parcelable {
    private List<String> errorList;

    public List<String> getErrorList() {
        return errorList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show
     * through getErrorList.
     */
    public void setErrorList(List<String> error) {
        this.errorList = error;
    }

    public SyncErrorBean() {
    }

    protected SyncErrorBean(Parcel in) {
        // createStringArrayList returns null when a null list was written, so getErrorList may
        // return null after unparceling.
        this.errorList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.errorList);
    }

    public static final Parcelable.Creator<SyncErrorBean> CREATOR = new Parcelable.Creator<SyncErrorBean>() {
        @Override
        public SyncErrorBean createFromParcel(Parcel source) {
            return new SyncErrorBean(source);
        }

        @Override
        public SyncErrorBean[] newArray(int size) {
            return new SyncErrorBean[size];
        }
    };
}
