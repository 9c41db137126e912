/*
 * Response whose data is a list of ProductGroupBean.ProductTypeBean values, returned by getData as
 * the stored list.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.ProductGroupBean;
import java.util.List;

public class CSProLiveProductRes extends BaseRes {
    private List<ProductGroupBean.ProductTypeBean> data;

    public List<ProductGroupBean.ProductTypeBean> getData() {
        return data;
    }
}
