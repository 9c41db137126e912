/*
 * Response type whose data field holds a list of ProductGroupBean entries.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.ProductGroupBean;
import java.util.List;

public class ProductGroupBeanListRes extends BaseRes {
    public List<ProductGroupBean> data;
}
