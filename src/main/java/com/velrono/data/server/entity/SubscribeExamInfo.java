/*
 * Holds a subscription entry; second_category is a long here, unlike the int used in several other
 * beans.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class SubscribeExamInfo implements Serializable {
    public int id;
    public String second_category_name;
    public String area_name;
    public long second_category;
}
