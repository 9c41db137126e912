/*
 * Pairs a StageLive with a list of DBLesson entities from the local database in one serializable
 * holder.
 */
package com.velrono.data.server.entity;

import com.velrono.data.db.entity.DBLesson;
import java.io.Serializable;
import java.util.List;

public class CourseLiveDetail implements Serializable {
    public StageLive mStageLive;
    public List<DBLesson> mChildDBLessons;
}
