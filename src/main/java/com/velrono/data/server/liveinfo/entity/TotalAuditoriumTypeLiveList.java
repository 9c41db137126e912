/*
 * Public category name and id, both strings, alongside a list of GoodsLiveDetailBean.
 */
package com.velrono.data.server.liveinfo.entity;

import java.io.Serializable;
import java.util.List;

public class TotalAuditoriumTypeLiveList implements Serializable {
    public String secondCategoryName;
    public String secondCategoryId;
    public List<GoodsLiveDetailBean> list;
}
