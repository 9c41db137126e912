/*
 * Carries a study plan number and a list of category entries, each with category levels, a
 * required learning time and related product ids, read from JSON through Gson and passed between
 * Android components as a Parcelable. The outer bean writes its plan number and then its entries
 * as a typed list. Each entry writes its own fields in a fixed order. Each Parcel constructor
 * reads back in exactly that order, so a new field must go into both methods at the same position.
 */
package com.velrono.data.server.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StudyGoodsCategoryDataBean implements Parcelable {

    /**
     * Gson fills this from the JSON key study_plan, not from the field name.
     */
    @SerializedName("study_plan")
    public int studyPlay;

    public List<StudyGoodsCategoryBean> categoryIds;

    public boolean isCSPro() {
        return true;
    }

    public StudyGoodsCategoryDataBean() {
    }

    public static class StudyGoodsCategoryBean implements Parcelable {
        public int firstCategory; // 一级分类
        public int secondCategory; // 二级分类
        public int categoryId; // 分类id
        public long learningTime; // 所需学习时间
        public List<Integer> productIds; // 相关的课程

        /**
         * Joins the ids with commas into one string, e.g. [12, 34] gives "12,34"; a null or empty
         * list gives null, not an empty string.
         */
        public String getStringProductIds() {
            String goodsIds = null;
            if (productIds != null && productIds.size() > 0) {
                goodsIds = TextUtils.join(",", productIds);
            }
            return goodsIds;
        }

        public StudyGoodsCategoryBean() {

        }

        public static final Creator<StudyGoodsCategoryBean> CREATOR = new Creator<StudyGoodsCategoryBean>() {
            @Override
            public StudyGoodsCategoryBean createFromParcel(Parcel in) {
                return new StudyGoodsCategoryBean(in);
            }

            @Override
            public StudyGoodsCategoryBean[] newArray(int size) {
                return new StudyGoodsCategoryBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(firstCategory);
            dest.writeInt(secondCategory);
            dest.writeInt(categoryId);
            dest.writeLong(learningTime);
            dest.writeList(productIds);
        }

        /**
         * A fresh list is made before readList because readList only appends to the list it is
         * given; a productIds that was null when written comes back as an empty list.
         */
        protected StudyGoodsCategoryBean(Parcel in) {
            this.firstCategory = in.readInt();
            this.secondCategory = in.readInt();
            this.categoryId = in.readInt();
            this.learningTime = in.readLong();
            this.productIds = new ArrayList<>();
            in.readList(this.productIds, Integer.class.getClassLoader());
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.studyPlay);
        dest.writeTypedList(this.categoryIds);
    }

    public static final Creator<StudyGoodsCategoryDataBean> CREATOR = new Creator<StudyGoodsCategoryDataBean>() {
        @Override
        public StudyGoodsCategoryDataBean createFromParcel(Parcel in) {
            return new StudyGoodsCategoryDataBean(in);
        }

        @Override
        public StudyGoodsCategoryDataBean[] newArray(int size) {
            return new StudyGoodsCategoryDataBean[size];
        }
    };

    /**
     * createTypedArrayList rebuilds each entry through the nested CREATOR, and a list written as
     * null comes back as null.
     */
    protected StudyGoodsCategoryDataBean(Parcel in) {
        this.studyPlay = in.readInt();
        this.categoryIds = in.createTypedArrayList(StudyGoodsCategoryBean.CREATOR);
    }

}
