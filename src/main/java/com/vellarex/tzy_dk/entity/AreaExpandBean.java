/*
 * Group entry of a two-level selectable list. It exposes its id, name and children through
 * ISelectGroup and parcels itself together with its AreaBean children. The isCheck and isExpand
 * flags travel through the Parcel, so a group keeps its selection and open state when passed
 * between screens.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellarex.framework.entity.ISelectGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An area with its child areas (getAreasByPids with areaPids), shown as one group of the
 * expandable area picker. isCheck means the whole group is selected.
 */
public class AreaExpandBean implements Parcelable, ISelectGroup {
    public String id;
    public String name;
    /**
     * May be null until getChildList() runs; after unparcelling it is null only if it was null
     * when written.
     */
    public List<AreaBean> childList;
    public boolean isCheck;
    public boolean isExpand;

    public AreaExpandBean() {
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * 下级地区，没有时为空列表
     */
    @Override
    public List<AreaBean> getChildList() {
        // The new list is stored in the field, so items a caller adds to the returned list stay in
        // this bean.
        if (childList == null) {
            childList = new ArrayList<>();
        }
        return childList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeTypedList writes each AreaBean through its own writeToParcel; a null list is
        // written as a marker and comes back null from createTypedArrayList.
        dest.writeTypedList(this.childList);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    protected AreaExpandBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.childList = in.createTypedArrayList(AreaBean.CREATOR);
        this.isCheck = in.readByte() != 0;
        this.isExpand = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AreaExpandBean> CREATOR = new Parcelable.Creator<AreaExpandBean>() {
        @Override
        public AreaExpandBean createFromParcel(Parcel source) {
            return new AreaExpandBean(source);
        }

        @Override
        public AreaExpandBean[] newArray(int size) {
            return new AreaExpandBean[size];
        }
    };
}
