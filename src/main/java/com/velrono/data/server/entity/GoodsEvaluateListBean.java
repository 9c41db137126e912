/*
 * Serializable page of reviews: a total plus a list of EvaluateBean items, where total need not
 * equal the list size.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsEvaluateListBean implements Serializable {
    public int total;
    public List<EvaluateBean> commentList;
}
