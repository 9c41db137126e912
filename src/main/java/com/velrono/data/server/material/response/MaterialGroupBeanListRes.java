/*
 * BaseRes subclass whose public data field carries a list of MaterialGroupBean.
 */
package com.velrono.data.server.material.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.material.entity.MaterialGroupBean;
import java.util.List;

public class MaterialGroupBeanListRes extends BaseRes {
    public List<MaterialGroupBean> data;
}
