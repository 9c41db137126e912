/*
 * Serializable exchange entry with class, category and goods ids.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class ExchangeLiveClass implements Serializable {
    public int cls_id;
    public int category_id;
    public int goods_id;
}
