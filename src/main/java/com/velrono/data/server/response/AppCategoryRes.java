/*
 * Response wrapper whose data list carries category entries, each with ids, image URLs, an alias,
 * sort, status and an int flag marking the entry that stands for all categories. Besides plain
 * accessors, the bean derives two display values. getImage falls back from the big image to the
 * middle one to the small one. getName returns a fixed all-categories label when the flag is set,
 * otherwise the alias, otherwise the second category name.
 */
package com.velrono.data.server.response;

import android.text.TextUtils;

import com.lorlanex.android.platform.server.BaseRes;

import java.io.Serializable;
import java.util.List;

public class AppCategoryRes extends BaseRes {
    public List<CourseCategoryBean> data;

    public List<CourseCategoryBean> getData() {
        return data;
    }

    public void setData(List<CourseCategoryBean> data) {
        this.data = data;
    }

    /**
     * Serializable; every field here is a primitive or a String, so the bean serializes without
     * extra types.
     */
    public static class CourseCategoryBean implements Serializable {
        private int id;
        private int firstCategory;
        private int secondCategory;
        private String secondCategoryName;
        private String bigImage;
        private String middleImage;
        private String smallImage;
        // APP分类别名
        private String alias;
        private int sort;
        private String iconName;
        private int status;
        private String recommendationMethod;

        /**
         * Stored as an int; isAll() treats only the value 1 as true, so 0, 2 or any other value
         * counts as a normal category.
         */
        private int isAll;

        public String getBigImage() {
            return bigImage;
        }

        public int getFirstCategory() {
            return firstCategory;
        }

        public String getIconName() {
            return iconName;
        }

        public int getId() {
            return id;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so a blank bigImage falls through. E.g.
         * bigImage null and middleImage "m.png" return "m.png". When all three are blank,
         * smallImage is returned as is, possibly null.
         */
        public String getImage() {
            if (!TextUtils.isEmpty(bigImage)) {
                return bigImage;
            } else if (!TextUtils.isEmpty(middleImage)) {
                return middleImage;
            } else {
                return smallImage;
            }
        }

        public int getIsAll() {
            return isAll;
        }

        public String getMiddleImage() {
            return middleImage;
        }

        /**
         * The all-categories flag wins even over a set alias; e.g. isAll 1 with alias "X" still
         * returns the fixed label. Otherwise a null or empty alias falls back to
         * secondCategoryName, which may itself be null.
         */
        public String getName() {
            if (isAll()) {
                return "全部分类";
            }

            if (!TextUtils.isEmpty(alias)) {
              return alias;
            } else {
              return secondCategoryName;
            }
        }

        public String getRecommendationMethod() {
            return recommendationMethod;
        }

        public int getSecondCategory() {
            return secondCategory;
        }

        public String getSecondCategoryName() {
            return secondCategoryName;
        }

        public String getSmallImage() {
            return smallImage;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public boolean isAll() {
            return isAll == 1;
        }

        public void setBigImage(String bigImage) {
            this.bigImage = bigImage;
        }

        public void setFirstCategory(int firstCategory) {
            this.firstCategory = firstCategory;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsAll(int isAll) {
            this.isAll = isAll;
        }

        public void setMiddleImage(String middleImage) {
            this.middleImage = middleImage;
        }

        public void setRecommendationMethod(String recommendationMethod) {
            this.recommendationMethod = recommendationMethod;
        }

        public void setSecondCategory(int secondCategory) {
            this.secondCategory = secondCategory;
        }

        public void setSecondCategoryName(String secondCategoryName) {
            this.secondCategoryName = secondCategoryName;
        }

        public void setSmallImage(String smallImage) {
            this.smallImage = smallImage;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
