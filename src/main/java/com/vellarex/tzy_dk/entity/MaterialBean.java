/*
 * Parcelable material whose identity is media_id alone. equals and hashCode ignore title, remark
 * and selected, so contains, indexOf and remove on lists or sets find a material even when its
 * selected flag or text differ.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A WeChat material (queryWxMaterials). Two beans are equal when they have the same media_id,
 * so a selection that went through a Parcel still matches the listed material.
 */
public class MaterialBean implements Parcelable {
    private String media_id;
    private String title;
    private String remark;
    private boolean selected;

    public MaterialBean() {
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MaterialBean)) {
            return false;
        }
        String other = ((MaterialBean) o).media_id;
        // Two beans with a null media_id count as equal; for example, "a" and "a" match, while "a"
        // and null do not.
        return media_id == null ? other == null : media_id.equals(other);
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal beans always produce the same hash; a null id
        // hashes to 0.
        return media_id == null ? 0 : media_id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.media_id);
        dest.writeString(this.title);
        dest.writeString(this.remark);
        // The selected flag travels through the Parcel, so a picked material comes back still
        // marked.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected MaterialBean(Parcel in) {
        this.media_id = in.readString();
        this.title = in.readString();
        this.remark = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MaterialBean> CREATOR = new Parcelable.Creator<MaterialBean>() {
        @Override
        public MaterialBean createFromParcel(Parcel source) {
            return new MaterialBean(source);
        }

        @Override
        public MaterialBean[] newArray(int size) {
            return new MaterialBean[size];
        }
    };
}
