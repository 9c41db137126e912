/*
 * Response type whose data field holds a list of UserAddressDetailBean entries, extending BaseRes.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.UserAddressDetailBean;
import java.util.List;

public class UserAddressDetailListRes extends BaseRes {
    public List<UserAddressDetailBean> data;
}
