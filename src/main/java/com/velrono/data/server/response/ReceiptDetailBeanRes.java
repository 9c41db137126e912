/*
 * Response type whose data field holds one ReceiptDetailBean, extending BaseRes.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.ReceiptDetailBean;

public class ReceiptDetailBeanRes extends BaseRes {
    public ReceiptDetailBean data;
}
