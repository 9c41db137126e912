/*
 * Response type whose data field holds a list of UserOrderBean entries.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.UserOrderBean;
import java.util.List;

public class UserOrderBeanListRes extends BaseRes {
    public List<UserOrderBean> data;
}
