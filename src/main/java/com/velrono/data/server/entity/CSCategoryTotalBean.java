package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class CSCategoryTotalBean implements Serializable {
    public String classes;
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
}
