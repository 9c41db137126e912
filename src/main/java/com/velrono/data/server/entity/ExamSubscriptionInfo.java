/*
 * Serializable exam subscription with an id, a category name and a map from Integer keys to
 * strings.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.Map;

public class ExamSubscriptionInfo implements Serializable {
    public int id;
    public String second_category_name;
    public Map<Integer,String> exam_k_area_map;
}
