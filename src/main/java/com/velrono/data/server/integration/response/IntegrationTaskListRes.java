/*
 * BaseRes subclass whose public data field carries a list of IntegrationTask.
 */
package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.integration.entity.IntegrationTask;
import java.util.List;

public class IntegrationTaskListRes extends BaseRes {
    public List<IntegrationTask> data;
}
