/*
 * Groups products under a name. productList holds ProductTypeBean entries with lesson counts and
 * category and object numbers, and each entry carries its own inner group index, name and flag
 * beside the outer isGroup and groupName.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class ProductGroupBean implements Serializable {
    public List<ProductGroupBean.ProductTypeBean> productList;
    public boolean isGroup;
    public String groupName;

    public static class ProductTypeBean implements Serializable {
        public String name;
        public int lessonCount;
        public int playBack;
        public int finishLessonCount;
        public int objId;
        public int secondCategory;
        public int objType;
        public int innerGroupIndex;
        public String innerGroupName;
        public boolean innerIsGroup;
    }
}
