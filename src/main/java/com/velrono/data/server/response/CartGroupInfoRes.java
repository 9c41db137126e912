/*
 * BaseRes subclass carrying one CartGroupInfo in data.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CartGroupInfo;

public class CartGroupInfoRes extends BaseRes {
    public CartGroupInfo data;
}
