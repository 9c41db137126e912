/*
 * Wraps a server response whose data is a list of categories, each carrying ids and names for
 * itself and for its second-level category. getCategoryAliasOrName gives the display label and
 * prefers the alias.
 */
package com.velrono.data.server.cspro.response;

import android.text.TextUtils;

import com.lorlanex.android.platform.server.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 刷课题的题库类型
 */

public class CSProCategoryRes extends BaseRes {
    /**
     * Stays null if the response carried no data field.
     */
    private List<CSProCategory> data;

    public List<CSProCategory> getData() {
        return data;
    }

    public void setData(List<CSProCategory> data) {
        this.data = data;
    }

    /**
     * Serializable so a category can travel inside Java serialization, as the allCategorys list of
     * CSProStudyScheduleBean does.
     */
    public static class CSProCategory implements Serializable {
        private String categoryAlias;
        private int categoryId;
        private String categoryName;
        private int isLast;
        private int secondCategoryId;
        private String secondCategoryName;
        /**
         * Defaults to false unless the JSON carries hasSchedule or setHasSchedule is called.
         */
        private boolean hasSchedule;

        public String getCategoryAlias() {
            return categoryAlias;
        }

        /**
         * Falls back to categoryName when the alias is null or empty; for alias "" and name "Math"
         * it returns "Math". The result is null only when the alias is empty and the name is null.
         */
        public String getCategoryAliasOrName() {
            if (!TextUtils.isEmpty(categoryAlias)) {
                return categoryAlias;
            } else {
                return categoryName;
            }
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getIsLast() {
            return isLast;
        }

        public int getSecondCategoryId() {
            return secondCategoryId;
        }

        public String getSecondCategoryName() {
            return secondCategoryName;
        }

        public boolean isHasSchedule() {
            return hasSchedule;
        }

        public void setCategoryAlias(String categoryAlias) {
            this.categoryAlias = categoryAlias;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setHasSchedule(boolean hasSchedule) {
            this.hasSchedule = hasSchedule;
        }

        public void setIsLast(int isLast) {
            this.isLast = isLast;
        }

        public void setSecondCategoryId(int secondCategoryId) {
            this.secondCategoryId = secondCategoryId;
        }

        public void setSecondCategoryName(String secondCategoryName) {
            this.secondCategoryName = secondCategoryName;
        }
    }
}
