/*
 * Holds the result and msg strings of a posting response, as in the sample above, and is
 * Parcelable.
 */
package com.vellarex.tzy_dk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PostWeiboBean implements Parcelable{
    /**
     * result : failure
     * msg : 内容重复
     */

    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both strings may be null, and writeString and readString carry null through unchanged.
        // The order, result then msg, must match the constructor below, or the two values swap.
        dest.writeString(this.result);
        dest.writeString(this.msg);
    }

    public PostWeiboBean() {
    }

    protected PostWeiboBean(Parcel in) {
        this.result = in.readString();
        this.msg = in.readString();
    }

    public static final Parcelable.Creator<PostWeiboBean> CREATOR = new Parcelable.Creator<PostWeiboBean>() {
        @Override
        public PostWeiboBean createFromParcel(Parcel source) {
            return new PostWeiboBean(source);
        }

        @Override
        public PostWeiboBean[] newArray(int size) {
            return new PostWeiboBean[size];
        }
    };
}
