/*
 * Holds one user's profile, location, organisation, rank and follow-state data and moves it
 * between Android components as a Parcelable. writeToParcel writes the fields in one fixed
 * sequence, the Parcel constructor reads them back in that same sequence, and CREATOR calls that
 * constructor when the system rebuilds the object. The parcel sequence differs from the
 * declaration order (remark first, address near the end). A new field therefore has to go in at
 * the matching position in both methods, or every later read lands on the wrong value.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserInfoBean implements Parcelable {
    /**
     * 地址
     */
    public String address;
    public String remark;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 真实姓名
     */
    public String realName;
    /**
     * 性别 值为：1 或 2，取值时请根据 title 进行对应取值
     */
    public int sex; // 性别
    /**
     * 生日
     */
    public long birthdayLong;
    /**
     * 省
     */
    public int prince;
    /**
     * 省名
     */
    public String princeName;
    /**
     * 市
     */
    public int city;
    /**
     * 市名
     */
    public String cityName;
    /**
     * 区／县
     */
    public int county;
    /**
     * 区／县名
     */
    public String countyName;
    /**
     * 学历
     */
    public int educationId;
    /**
     * 学历
     */
    public String educationName;
    /**
     * 远程用户职位表Id
     */
    public String post;
    /**
     * 职位名
     */
    public String postName;
    /**
     * 远程用户部门表Id，存在多个部门的情况。
     */
    public List<Integer> orgIds;
    /**
     * 部门节点名称
     */
    public String orgName;
    /**
     * 等级Id
     */
    public int level;
    /**
     * 等级名称
     */
    public String levelName;
    /**
     * 国家Id
     */
    public int nationId;
    /**
     * 国家名
     */
    public String nationName;
    /**
     * 活跃度
     */
    public int ratio;
    /**
     * 积分
     */
    public int count;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 微热点数，即用户发表的所有地图点数和文章点数（城市地图和舆情工作台所有地图）
     */
    public int articleCount;
    /**
     * 性别名称
     */
    public String sexName;
    /**
     * 头像url地址
     */
    public String imgurl;
    /**
     * 官方平台
     */
    public List<OfficialPlatform> hibuickList;
    /**
     * true，当前登录用户与其存在关注的关系
     */
    public boolean iFollow;
    /**
     * true，当前登录用户与其存在粉丝的关系
     */
    public boolean followMe;
    /**
     * 当前用户的id,如果登录用户与其存在关注的关系。
     */
    public Integer owner;
    /**
     * 用户id
     */
    public int userId;
    /**
     * 用户组主键
     */
    public int id;
    /**
     * 工作单位
     */
    public String workUnit;
    /**
     * 地区编码
     */
    public String areacode;
    /**
     * 单位类型；1：新闻单位；2：企业单位；3：司法机关；4：行政机关；5：其他单位
     */
    public int unitType;
    /**
     * 是否是团干部；1：是；0：否
     */
    public int leagueCadres;
    /**
     * 团干部省份区域级别
     */
    public int proviceLeague;
    /**
     * 团干部省份区域名称
     */
    public String proviceLeagueName;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here must be paired with a read of the same type at the same place in the Parcel
     * constructor, because a Parcel stores values by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remark);
        dest.writeString(this.nickName);
        dest.writeString(this.realName);
        dest.writeInt(this.sex);
        dest.writeLong(this.birthdayLong);
        dest.writeInt(this.prince);
        dest.writeString(this.princeName);
        dest.writeInt(this.city);
        dest.writeString(this.cityName);
        dest.writeInt(this.county);
        dest.writeString(this.countyName);
        dest.writeInt(this.educationId);
        dest.writeString(this.educationName);
        dest.writeString(this.post);
        dest.writeString(this.postName);
        // A null orgIds is written as a -1 length, which the reader turns into an empty list
        // rather than null.
        dest.writeList(this.orgIds);
        dest.writeString(this.orgName);
        dest.writeInt(this.level);
        dest.writeString(this.levelName);
        dest.writeInt(this.nationId);
        dest.writeString(this.nationName);
        dest.writeInt(this.ratio);
        dest.writeInt(this.count);
        dest.writeLong(this.createTime);
        dest.writeInt(this.articleCount);
        dest.writeString(this.sexName);
        dest.writeString(this.imgurl);
        // Each flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.iFollow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followMe ? (byte) 1 : (byte) 0);
        // writeValue is used for the boxed owner so a null survives the round trip; writeInt would
        // need an unboxed int and fail on null.
        dest.writeValue(this.owner);
        dest.writeInt(this.userId);
        dest.writeInt(this.id);
        dest.writeInt(this.unitType);
        dest.writeInt(this.leagueCadres);
        dest.writeString(this.workUnit);
        dest.writeString(this.areacode);
        dest.writeString(this.address);
        dest.writeInt(this.proviceLeague);
        dest.writeString(this.proviceLeagueName);
        // Each OfficialPlatform element is flattened by its own writeToParcel; a null list is
        // recorded as -1 and comes back as null.
        dest.writeTypedList(hibuickList);
    }

    public UserInfoBean() {
    }

    /**
     * CREATOR calls this to rebuild the object, reading values in exactly the sequence
     * writeToParcel produced.
     */
    protected UserInfoBean(Parcel in) {
        this.remark = in.readString();
        this.nickName = in.readString();
        this.realName = in.readString();
        this.sex = in.readInt();
        this.birthdayLong = in.readLong();
        this.prince = in.readInt();
        this.princeName = in.readString();
        this.city = in.readInt();
        this.cityName = in.readString();
        this.county = in.readInt();
        this.countyName = in.readString();
        this.educationId = in.readInt();
        this.educationName = in.readString();
        this.post = in.readString();
        this.postName = in.readString();
        // readList adds into an existing list, so one is created first; a written list that was
        // empty or null both end up as an empty ArrayList here.
        this.orgIds = new ArrayList<Integer>();
        in.readList(this.orgIds, Integer.class.getClassLoader());
        this.orgName = in.readString();
        this.level = in.readInt();
        this.levelName = in.readString();
        this.nationId = in.readInt();
        this.nationName = in.readString();
        this.ratio = in.readInt();
        this.count = in.readInt();
        this.createTime = in.readLong();
        this.articleCount = in.readInt();
        this.sexName = in.readString();
        this.imgurl = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
        this.iFollow = in.readByte() != 0;
        this.followMe = in.readByte() != 0;
        // readValue returns null when null was written, so the cast keeps owner null instead of
        // defaulting to 0.
        this.owner = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = in.readInt();
        this.id = in.readInt();
        // same order as writeToParcel
        this.unitType = in.readInt();
        this.leagueCadres = in.readInt();
        this.workUnit = in.readString();
        this.areacode = in.readString();
        this.address = in.readString();
        this.proviceLeague = in.readInt();
        this.proviceLeagueName = in.readString();
        // Read last, as it was written, with OfficialPlatform.CREATOR rebuilding each element.
        hibuickList = in.createTypedArrayList(OfficialPlatform.CREATOR);
    }

    /**
     * The Android framework looks up this static field by name to rebuild UserInfoBean objects and
     * arrays from a Parcel.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
