/*
 * Holds four MaterialBean lists, one per kind of material, and makes them Parcelable so the whole
 * set can travel in an Intent or Bundle.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellarex.tzy_dk.entity.MaterialBean;

import java.util.ArrayList;

public class MaterialTemp implements Parcelable {
    public ArrayList<MaterialBean> imgType;
    public ArrayList<MaterialBean> imgAndCharType;
    public ArrayList<MaterialBean> videoType;
    public ArrayList<MaterialBean> audioType;

    /**
     * Starts with four empty lists so callers can add items without null checks.
     */
    public MaterialTemp() {
        imgType = new ArrayList<>();
        imgAndCharType = new ArrayList<>();
        videoType = new ArrayList<>();
        audioType = new ArrayList<>();
    }

    /**
     * Reads the lists in exactly the order writeToParcel writes them; changing the order on only
     * one side would put items into the wrong lists.
     */
    protected MaterialTemp(Parcel in) {
        imgType = in.createTypedArrayList(MaterialBean.CREATOR);
        imgAndCharType = in.createTypedArrayList(MaterialBean.CREATOR);
        videoType = in.createTypedArrayList(MaterialBean.CREATOR);
        audioType = in.createTypedArrayList(MaterialBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(imgType);
        dest.writeTypedList(imgAndCharType);
        dest.writeTypedList(videoType);
        dest.writeTypedList(audioType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special contents are reported.
        return 0;
    }

    /**
     * Parcelable requires this static creator to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MaterialTemp> CREATOR = new Creator<MaterialTemp>() {
        @Override
        public MaterialTemp createFromParcel(Parcel in) {
            return new MaterialTemp(in);
        }

        @Override
        public MaterialTemp[] newArray(int size) {
            return new MaterialTemp[size];
        }
    };
}
