/*
 * Parcelable record of one level-by-level area pick, holding an id and name for each of the three
 * levels plus the current level and the earlier selected ids. All ten values are copied one to one
 * into and out of a Parcel, so it can be handed between the level screens.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The province / city / county picked level by level in the area list. eventCount is the level
 * being picked (0 province, 1 city, 2 county); the event is posted once the county is picked.
 * selectedPrince/City/County are the earlier picks, shown as the header of each level.
 */
public class AreaSelectEvent implements Parcelable {
    public int prince;
    public String princeName;
    public int city;
    public String cityName;
    public int county;
    public String countyName;
    public int eventCount;
    public int selectedPrince;
    public int selectedCity;
    public int selectedCounty;

    /**
     * The no-argument constructor leaves every id and level at 0 and every name null, so a level
     * that has not been picked reads as 0.
     */
    public AreaSelectEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is three id/name pairs, then eventCount, then the three selected ids, and
        // the Parcel constructor reads in exactly this order. Swapping two int writes would not
        // fail; it would silently mix up the levels.
        dest.writeInt(this.prince);
        dest.writeString(this.princeName);
        dest.writeInt(this.city);
        dest.writeString(this.cityName);
        dest.writeInt(this.county);
        dest.writeString(this.countyName);
        dest.writeInt(this.eventCount);
        dest.writeInt(this.selectedPrince);
        dest.writeInt(this.selectedCity);
        dest.writeInt(this.selectedCounty);
    }

    protected AreaSelectEvent(Parcel in) {
        this.prince = in.readInt();
        this.princeName = in.readString();
        this.city = in.readInt();
        this.cityName = in.readString();
        this.county = in.readInt();
        this.countyName = in.readString();
        this.eventCount = in.readInt();
        this.selectedPrince = in.readInt();
        this.selectedCity = in.readInt();
        this.selectedCounty = in.readInt();
    }

    public static final Parcelable.Creator<AreaSelectEvent> CREATOR = new Parcelable.Creator<AreaSelectEvent>() {
        @Override
        public AreaSelectEvent createFromParcel(Parcel source) {
            return new AreaSelectEvent(source);
        }

        @Override
        public AreaSelectEvent[] newArray(int size) {
            return new AreaSelectEvent[size];
        }
    };
}
