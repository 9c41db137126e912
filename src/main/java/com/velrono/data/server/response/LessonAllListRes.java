/*
 * Response type whose data splits DBLesson items into newLessons and oldLessons, next to the last
 * learned lesson and a course header. Its helper methods read those two lists and treat a null
 * data or a null list as empty rather than failing.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.server.entity.LastLearnLesson;
import com.velrono.data.server.entity.LessonListHeaderCourseInfo;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LessonAllListRes extends BaseRes {
    public LessonAllListRes.DataBean data;

    /** The page's lesson ids, comma separated (new lessons, then old ones); null when it has none. */
    public String getLessonIds() {
        StringBuilder ids = new StringBuilder();
        if (data != null) {
            for (List<DBLesson> lessons : Arrays.asList(data.newLessons, data.oldLessons)) {
                // A null list is replaced by an empty one, so the inner loop simply skips it. Each
                // element of a list must be non-null.
                for (DBLesson lesson : lessons == null ? Collections.<DBLesson>emptyList() : lessons) {
                    // The separator is added only once the builder is non-empty, so the string
                    // never starts with a comma. For example, new ids 5 and 7 followed by old id 9
                    // yield "5,7,9".
                    ids.append(ids.length() > 0 ? "," : "").append(lesson.getSafeLesson_id());
                }
            }
        }
        return ids.length() > 0 ? ids.toString() : null;
    }

    public boolean hasNewLesson() {
        return data != null && data.newLessons != null && data.newLessons.size() > 0;
    }

    public boolean hasOldLesson() {
        return data != null && data.oldLessons != null && data.oldLessons.size() > 0;
    }


    public static class DataBean implements Serializable {
        public LessonAllListRes.DataBean.LastLearnLessonBean lastLearnLesson;
        public LessonListHeaderCourseInfo course;
        public List<DBLesson> newLessons;
        public List<DBLesson> oldLessons;

        public static class LastLearnLessonBean implements Serializable {
            public LastLearnLesson.LastLesson lastLesson;
        }
    }
}
