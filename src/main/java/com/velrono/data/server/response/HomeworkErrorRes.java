/*
 * Response type whose data maps string keys to lists of HomeworkError entries.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.HomeworkError;
import java.util.List;
import java.util.Map;

public class HomeworkErrorRes extends BaseRes {
    public Map<String,List<HomeworkError>> data;
}
