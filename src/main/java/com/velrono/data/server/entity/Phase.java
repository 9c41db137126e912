/*
 * categoryId, allCount and completeCount are boxed and may be null. mTutorPhases lists TutorPhase
 * entries, each with a start and end time, a name and a nested bean holding count and complete
 * totals.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class Phase implements Serializable {
    public Integer categoryId;
    public String categoryName;
    public Integer allCount;
    public Integer completeCount;
    public List<Phase.TutorPhase> mTutorPhases;

    public static class TutorPhase implements Serializable {
        public long startTime;
        public Phase.TutorPhase.MTutorStudentTaskCountBean mTutorStudentTaskCount;
        public int id;
        public String name;
        public long endTime;

        public static class MTutorStudentTaskCountBean implements Serializable {
            public int count;
            public int complete;
        }
    }
}
