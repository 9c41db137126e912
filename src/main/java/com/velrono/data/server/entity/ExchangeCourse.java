package com.velrono.data.server.entity;

import java.io.Serializable;

public class ExchangeCourse implements Serializable {
    public int goods_id;
    public String second_category;
    public int course_id;
    public int category_id;
}
