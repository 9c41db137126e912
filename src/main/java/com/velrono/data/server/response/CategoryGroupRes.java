package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class CategoryGroupRes extends BaseRes {
    public CategoryGroupRes.CategoryGroupDataBean data;

    public static class CategoryGroupDataBean implements Serializable {
        private List<?> groupCategoryList;
        private List<?> normalCategoryList;

        public List<?> getGroupCategoryList() {
            return groupCategoryList;
        }

        public List<?> getNormalCategoryList() {
            return normalCategoryList;
        }

        public static class GroupCategoryBean implements Serializable {
            private int groupId;
            private String groupName;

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
            private List<?> unitList;

            public String getName() {
                return name;
            }

            public List<?> getUnitList() {
                return unitList;
            }

            public static class UnitListBean implements Serializable {
                private int categoryId;
                private int groupId;
                private String name;
                private CharSequence displayName;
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

                public CharSequence getDisplayName() {
                    return displayName;
                }

                public String getCategoryName() {
                    return categoryName;
                }
            }
        }
    }
}
