/*
 * Wraps a list of CourseGoods under data, on top of the fields AdminApiBaseRes supplies; data
 * stays null until set.
 */
package com.zaltenex.newclass.data.adminapi.courseschedule.response;

import com.zaltenex.newclass.data.adminapi.AdminApiBaseRes;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseGoods;

import java.util.List;

public class CourseGoodsListRes extends AdminApiBaseRes {
    private List<CourseGoods> data;

    public List<CourseGoods> getData() {
        return data;
    }

    public void setData(List<CourseGoods> data) {
        this.data = data;
    }
}
