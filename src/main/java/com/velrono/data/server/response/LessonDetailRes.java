/*
 * Response type whose data field holds a single DBLesson.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.db.entity.DBLesson;

public class LessonDetailRes extends BaseRes {
    public DBLesson data;
}
