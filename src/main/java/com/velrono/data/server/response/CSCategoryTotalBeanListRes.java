/*
 * BaseRes subclass whose public data field carries a list of CSCategoryTotalBean.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import java.util.List;

public class CSCategoryTotalBeanListRes extends BaseRes {
    public List<CSCategoryTotalBean> data;
}
