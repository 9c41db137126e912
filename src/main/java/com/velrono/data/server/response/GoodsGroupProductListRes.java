/*
 * Response type whose data field holds a list of GoodsGroupProductList entries, extending BaseRes.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GoodsGroupProductList;
import java.util.List;

public class GoodsGroupProductListRes extends BaseRes {
    public List<GoodsGroupProductList> data;
}
