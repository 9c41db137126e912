/*
 * Response type whose data field holds a single CheckPointLessonWeiKeTask, extending BaseRes.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CheckPointLessonWeiKeTask;

public class CheckPointLessonWeiKeTaskRes extends BaseRes {
    public CheckPointLessonWeiKeTask data;
}
