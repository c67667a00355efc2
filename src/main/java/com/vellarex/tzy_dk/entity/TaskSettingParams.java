/*
 * Holds task settings (keywords, notice types, deadline, level and material ids) plus the
 * previously chosen notice types as a list, and is Parcelable so they can be passed between
 * components.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TaskSettingParams implements Parcelable{
    public String keywords;
    public String informTypes;
    /**
     * dateLongline is the numeric deadline and dateLonglineStr its text; level and levelStr form
     * the same kind of pair. Each value is set independently, and nothing here keeps a pair in
     * step.
     */
    public long dateLongline;// 截止时间
    public String dateLonglineStr;
    public String levelStr;// 任务等级String
    public String materialIds;// 任务素材id
    public int level;// 任务等级

    public ArrayList<ConstantTypeBean> informTypeList;// 发布对象集合为了设置上次选中

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keywords);
        dest.writeString(this.informTypes);
        dest.writeLong(this.dateLongline);
        dest.writeString(this.dateLonglineStr);
        dest.writeString(this.levelStr);
        dest.writeString(this.materialIds);
        dest.writeInt(this.level);
        // The list is written with writeTypedList and rebuilt with ConstantTypeBean.CREATOR, so
        // every element must be a ConstantTypeBean. A null list comes back as null, and it is read
        // last because it is written last.
        dest.writeTypedList(this.informTypeList);
    }

    public TaskSettingParams() {
    }

    protected TaskSettingParams(Parcel in) {
        this.keywords = in.readString();
        this.informTypes = in.readString();
        this.dateLongline = in.readLong();
        this.dateLonglineStr = in.readString();
        this.levelStr = in.readString();
        this.materialIds = in.readString();
        this.level = in.readInt();
        this.informTypeList = in.createTypedArrayList(ConstantTypeBean.CREATOR);
    }

    public static final Parcelable.Creator<TaskSettingParams> CREATOR = new Parcelable.Creator<TaskSettingParams>() {
        @Override
        public TaskSettingParams createFromParcel(Parcel source) {
            return new TaskSettingParams(source);
        }

        @Override
        public TaskSettingParams[] newArray(int size) {
            return new TaskSettingParams[size];
        }
    };
}
