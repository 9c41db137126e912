/*
 * Response type whose data maps Integer keys to lists of PrivateSchoolTask entries, grouping the
 * tasks per key.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.PrivateSchoolTask;
import java.util.List;
import java.util.Map;

public class PrivateSchoolTaskRes extends BaseRes {
    public Map<Integer,List<PrivateSchoolTask>> data;
}
