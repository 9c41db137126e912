/*
 * Carries goods, lesson and course numbers with their names, two category numbers, an isCourseLive
 * flag and liveProductId.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class ShowLastUserGoodsVideoLogBean implements Serializable {
    public int goodsId;
    public String goodsName;
    public int lessonId;
    public String lessonName;
    public int courseId;
    public String courseName;
    public int category;
    public int secondCategory;
    public boolean isCourseLive;
    public int liveProductId;
}
