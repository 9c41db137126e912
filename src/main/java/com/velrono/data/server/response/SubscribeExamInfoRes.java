/*
 * Response type whose data field holds a list of SubscribeExamInfo entries.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.SubscribeExamInfo;
import java.util.List;

public class SubscribeExamInfoRes extends BaseRes {
    public List<SubscribeExamInfo> data;
}
