/*
 * Unit record passed between Android components as a Parcelable, with getters only. writeToParcel
 * and the Parcel constructor handle the six fields in the same order, and CREATOR uses that
 * constructor to rebuild instances.
 */
package com.umeng.pro;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableRecord implements Parcelable {

  /**
   * Android finds this static field by name when unparcelling; newArray only allocates, so its
   * elements start as null.
   */
  public static final Parcelable.Creator<ParcelableRecord> CREATOR = new Parcelable.Creator<ParcelableRecord>() {
    @Override
    public ParcelableRecord createFromParcel(Parcel source) {
      return new ParcelableRecord(source);
    }

    @Override
    public ParcelableRecord[] newArray(int size) {
      return new ParcelableRecord[size];
    }
  };

  private int unitId;
  private String unitName;
  private int sort;
  private String code;
  private int level;
  private String title;

  public ParcelableRecord(int unitId, String unitName, int sort, String code, int level, String title) {
    this.unitId = unitId;
    this.unitName = unitName;
    this.sort = sort;
    this.code = code;
    this.level = level;
    this.title = title;
  }

  public int getSort() {
    return sort;
  }

  public String getCode() {
    return code;
  }

  public int getUnitId() {
    return unitId;
  }

  public String getUnitName() {
    return unitName;
  }

  public int getLevel() {
    return level;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The order is int, String, int, String, int, String. Changing it here without the same change
   * in the Parcel constructor would put values into the wrong fields.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.unitId);
    dest.writeString(this.unitName);
    dest.writeInt(this.sort);
    dest.writeString(this.code);
    dest.writeInt(this.level);
    dest.writeString(this.title);
  }

  /**
   * Leaves the int fields at 0 and the strings null.
   */
  public ParcelableRecord() {
  }

  protected ParcelableRecord(Parcel in) {
    this.unitId = in.readInt();
    this.unitName = in.readString();
    this.sort = in.readInt();
    this.code = in.readString();
    this.level = in.readInt();
    this.title = in.readString();
  }


}
