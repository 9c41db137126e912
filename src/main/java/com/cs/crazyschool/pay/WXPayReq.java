/*
 * Holds the signed payment parameters that WXPay copies into the SDK request. Gson can fill it
 * from JSON by field name, with packageValue taken from the JSON key "package", because package is
 * a Java keyword. As a Parcelable it can be passed between Android components. writeToParcel and
 * the Parcel constructor write and read the seven strings in one fixed order, so any field change
 * must be made in both.
 */
package com.cs.crazyschool.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WXPayReq implements Parcelable {
    /**
     * The Parcelable mechanism looks up CREATOR to rebuild instances; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<WXPayReq> CREATOR = new Creator<WXPayReq>() {
        @Override
        public WXPayReq createFromParcel(Parcel in) {
            return new WXPayReq(in);
        }

        @Override
        public WXPayReq[] newArray(int size) {
            return new WXPayReq[size];
        }
    };

    public String appid;
    public String sign;
    public String timestamp;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    @SerializedName(value = "package")
    public String packageValue;

    @Override
    public String toString() {
        return "WXPayReq{" +
                "appid='" + appid + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", packageValue='" + packageValue + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appid);
        dest.writeString(this.sign);
        dest.writeString(this.timestamp);
        dest.writeString(this.noncestr);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.packageValue);
    }

    public WXPayReq() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; if the orders differ, values land in the
     * wrong fields.
     */
    protected WXPayReq(Parcel in) {
        this.appid = in.readString();
        this.sign = in.readString();
        this.timestamp = in.readString();
        this.noncestr = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.packageValue = in.readString();
    }
}
