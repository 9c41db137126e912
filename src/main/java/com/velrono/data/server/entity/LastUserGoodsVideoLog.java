/*
 * Records a start time plus the course, goods and lesson numbers and names, all as plain public
 * fields.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class LastUserGoodsVideoLog implements Serializable {
    public long startTime;
    public int courseId;
    public int goodsId;
    public String goodsName;
    public int lessonId;
    public String lessonName;
}
