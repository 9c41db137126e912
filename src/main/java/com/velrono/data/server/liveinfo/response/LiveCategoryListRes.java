/*
 * BaseRes subclass whose public data field carries a list of SecondCategoryWindowBean.
 */
package com.velrono.data.server.liveinfo.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.SecondCategoryWindowBean;
import java.util.List;

public class LiveCategoryListRes extends BaseRes {
    public List<SecondCategoryWindowBean> data;
}
