/*
 * Response type whose data field holds the CreateAddressBean, extending BaseRes.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CreateAddressBean;

public class CreateAddressRes extends BaseRes {
    public CreateAddressBean data;
}
