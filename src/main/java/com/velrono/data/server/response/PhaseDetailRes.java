/*
 * Response type whose data field holds a list of PrivateSchoolTask entries.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.PrivateSchoolTask;
import java.util.List;

public class PhaseDetailRes extends BaseRes {
    public List<PrivateSchoolTask> data;
}
