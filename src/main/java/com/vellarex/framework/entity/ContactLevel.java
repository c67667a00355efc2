/*
 * Parcelable record for a contact level node with an id, an index, a name, a parent id and a
 * selection flag, so instances can be passed between Android components.
 */
package com.vellarex.framework.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactLevel implements Parcelable {
    public int id;
    public int index;
    public String name;
    public boolean isSelected;
    public int parentId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, index, name, parentId, then isSelected as a single byte; the Parcel
        // constructor reads in the same order, so both must change together.
        dest.writeInt(this.id);
        dest.writeInt(this.index);
        dest.writeString(this.name);
        dest.writeInt(this.parentId);
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ContactLevel> CREATOR = new Creator<ContactLevel>() {
        @Override
        public ContactLevel createFromParcel(Parcel source) {
            return new ContactLevel(source);
        }

        @Override
        public ContactLevel[] newArray(int size) {
            return new ContactLevel[size];
        }
    };

    public ContactLevel() {
    }

    protected ContactLevel(Parcel in) {
        this.id = in.readInt();
        this.index = in.readInt();
        this.name = in.readString();
        this.parentId = in.readInt();
        // Any nonzero byte reads back as selected.
        this.isSelected = in.readByte() != 0;
    }
}
