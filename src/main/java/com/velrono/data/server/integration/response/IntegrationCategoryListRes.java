/*
 * BaseRes subclass whose public data field carries a list of IntegrationCategoryEntity, null until
 * assigned.
 */
package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.integration.entity.IntegrationCategoryEntity;
import java.util.List;

public class IntegrationCategoryListRes extends BaseRes {
    public List<IntegrationCategoryEntity> data;
}
