/*
 * Bundles the live-course details with lists of recorded lessons keyed by integer group id.
 */
package com.velrono.data.models;

import com.velrono.data.server.entity.CourseLiveDetail;

import java.util.List;
import java.util.Map;

public class LiveDetailBundle {
    public List<CourseLiveDetail> liveDetails;
    public Map<Integer, List<CourseRecordDetail>> recordGroups;
}
