/*
 * BaseRes subclass whose public data field carries a list of IntegrationGoodsMultiSpecBean, null
 * until assigned.
 */
package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.integration.entity.IntegrationGoodsMultiSpecBean;
import java.util.List;

public class IntegrationGoodsMultiSpecRes extends BaseRes {
    public List<IntegrationGoodsMultiSpecBean> data;
}
