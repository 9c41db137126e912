package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class ExamSubscriptionInfo implements Serializable {
    public int id;
    public String second_category_name;
    public List<?> exam_k_area_map;
}
