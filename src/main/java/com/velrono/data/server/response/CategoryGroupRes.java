/*
 * BaseRes subclass whose data is a three-level category tree. CategoryGroupDataBean holds a list
 * of GroupCategoryBean and a map from string keys to lists of NormalCategoryListBean, and each of
 * those holds a list of UnitListBean. Both getters of CategoryGroupDataBean return the held list
 * and map objects themselves, so edits made through them change this object.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CategoryGroupRes extends BaseRes {
    public CategoryGroupRes.CategoryGroupDataBean data;

    public static class CategoryGroupDataBean implements Serializable {
        private List<CategoryGroupRes.CategoryGroupDataBean.GroupCategoryBean> groupCategoryList;
        /**
         * Each map value is a list, so one key can hold several NormalCategoryListBean entries;
         * looking up a missing key with get gives null, not an empty list.
         */
        private Map<String,List<CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean>> normalCategoryList;

        public List<CategoryGroupRes.CategoryGroupDataBean.GroupCategoryBean> getGroupCategoryList() {
            return groupCategoryList;
        }

        public Map<String,List<CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean>> getNormalCategoryList() {
            return normalCategoryList;
        }

        /**
         * Mutable id and name pair; the public fields and the setters write the same values.
         */
        public static class GroupCategoryBean implements Serializable {
            public int groupId;
            public String groupName;

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }
        }

        public static class NormalCategoryListBean implements Serializable {
            private String name;
            private List<CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean> unitList;

            public String getName() {
                return name;
            }

            public List<CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean> getUnitList() {
                return unitList;
            }

            /**
             * categoryId, groupId and name have setters, while displayName and categoryName are
             * only ever read.
             */
            public static class UnitListBean implements Serializable {
                public int categoryId;
                public int groupId;
                public String name;
                private String displayName;
                private String categoryName;

                public int getCategoryId() {
                    return categoryId;
                }

                public void setCategoryId(int categoryId) {
                    this.categoryId = categoryId;
                }

                public void setGroupId(int groupId) {
                    this.groupId = groupId;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /** The name the screens show: the one set by setName, else the server's names. */
                public String getDisplayName() {
                    // Only null falls through to the next name: a name of "" is returned as is.
                    // With name null, displayName null and categoryName "Math", the result is
                    // "Math", and all three null gives null.
                    return name != null ? name : displayName != null ? displayName : categoryName;
                }

                public String getCategoryName() {
                    return categoryName;
                }
            }
        }
    }
}
