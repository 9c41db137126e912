/*
 * Response type whose data is an ArrayList of StageDataBean.StageTypeData entries, not a general
 * List.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.StageDataBean;
import java.util.ArrayList;

public class ProductSpecTypeBeanListRes extends BaseRes {
    public ArrayList<StageDataBean.StageTypeData> data;
}
