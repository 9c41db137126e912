/*
 * Carries what is needed to start a payment: a title, a serial number, an amount and an order
 * payload for each of two channels. It is Parcelable so it can pass between Android components.
 * writeToParcel and the Parcel constructor must keep the same field order: title, sn, amount,
 * wxpayOrderInfo, alipayOrderInfo. Changing the order on one side alone misreads every later
 * field.
 */
package com.cs.crazyschool.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cs.crazyschool.pay.WXPayReq;

public class PayInfo implements Parcelable {
    public String title;
    public String sn;
    public double amount;
    public WXPayReq wxpayOrderInfo;
    public String alipayOrderInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.sn);
        dest.writeDouble(this.amount);
        dest.writeParcelable(this.wxpayOrderInfo, flags);
        dest.writeString(this.alipayOrderInfo);
    }

    public PayInfo() {
    }

    protected PayInfo(Parcel in) {
        this.title = in.readString();
        this.sn = in.readString();
        this.amount = in.readDouble();
        // The WXPayReq class loader lets the nested Parcelable be rebuilt; a null wxpayOrderInfo
        // is written and read back as null.
        this.wxpayOrderInfo = in.readParcelable(WXPayReq.class.getClassLoader());
        this.alipayOrderInfo = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild PayInfo objects from a Parcel.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) {
            return new PayInfo(source);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };
}
