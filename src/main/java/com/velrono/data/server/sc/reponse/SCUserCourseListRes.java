/*
 * Server reply carrying a list of GoodsUserBuyerItemBean. The getter hands the field back
 * unchanged, which may be null.
 */
package com.velrono.data.server.sc.reponse;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GoodsUserBuyerItemBean;
import java.util.List;

public class SCUserCourseListRes extends BaseRes {
    private List<GoodsUserBuyerItemBean> data;

    public List<GoodsUserBuyerItemBean> getData() {
        return data;
    }
}
