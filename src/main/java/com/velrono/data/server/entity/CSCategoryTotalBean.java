/*
 * Category set for a class that can be handled as JSON through IJsonable, kept as a Serializable,
 * and passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must handle the same fields in the same order and types: classes, the category list as one
 * Serializable, secondCategory, taskEndTime, isChecked as a byte, then endTime. CREATOR rebuilds a
 * bean from a Parcel through the protected constructor.
 */
package com.velrono.data.server.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.lorlanex.android.platform.server.base.IJsonable;
import java.io.Serializable;
import java.util.List;

public class CSCategoryTotalBean implements Serializable, IJsonable, Parcelable {
    public String classes;
    /**
     * Goes into the Parcel as one Serializable, so the list object itself must be Serializable, as
     * ArrayList is, or the cast in writeToParcel throws ClassCastException.
     */
    public List<CSCategoryTotalBean.CSCategoryBean> category_list;
    public int secondCategory;
    public long taskEndTime;
    public boolean isChecked;
    public long endTime;

    public static class CSCategoryBean implements Serializable {
        public int categoryId;
        public String shortName;
        public String name;
    }

    /**
     * Leaves every field at its default: null strings and list, zero numbers and a false flag.
     */
    public CSCategoryTotalBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing one side without the other shifts
     * every later value, for example making taskEndTime come back as endTime.
     */
    protected CSCategoryTotalBean(Parcel in) {
        this.classes = in.readString();
        // Unchecked cast, because generics are erased, so a wrong element type only shows when an
        // element is used. A list written as null reads back as null.
        this.category_list = (List<CSCategoryTotalBean.CSCategoryBean>) in.readSerializable();
        this.secondCategory = in.readInt();
        this.taskEndTime = in.readLong();
        // Any non-zero byte reads as true, which matches the 1 or 0 written below.
        this.isChecked = in.readByte() != 0;
        this.endTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classes);
        // The cast must succeed for the whole bean to be written; elements are serialized along
        // with the list.
        dest.writeSerializable((Serializable) this.category_list);
        dest.writeInt(this.secondCategory);
        dest.writeLong(this.taskEndTime);
        // Written as 1 or 0 so the constructor can decode it with != 0.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeLong(this.endTime);
    }

    @Override
    public int describeContents() {
        // Zero, because the bean holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so the name
     * must stay.
     */
    public static final Creator<CSCategoryTotalBean> CREATOR = new Creator<CSCategoryTotalBean>() {
        @Override
        public CSCategoryTotalBean createFromParcel(Parcel source) {
            return new CSCategoryTotalBean(source);
        }

        @Override
        public CSCategoryTotalBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new CSCategoryTotalBean[size];
        }
    };
}
