/*
 * Serializable exchange entry with goods, course and category ids; second_category is boxed and
 * can be null.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class ExchangeCourse implements Serializable {
    public int goods_id;
    public Integer second_category;
    public int course_id;
    public int category_id;
}
