package com.umeng.pro;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded phases of one cloud-school category: categoryName the category name, phases its phases.
 */
public class DownloadedCategoryPhases {

    public String categoryName;

    public List<DownloadedCategoryPhases.Phase> phases = new ArrayList<>();

    /**
     * One phase: id, name and its time span.
     */
    public static class Phase {

        public int phaseId;

        public String phaseName;

        public long startTime;

        public long endTime;

        public Phase(Integer phaseId, String phaseName, Long startTime, Long endTime) {
            this.phaseId = phaseId != null ? phaseId : 0;
            this.phaseName = phaseName;
            this.startTime = startTime != null ? startTime : 0L;
            this.endTime = endTime != null ? endTime : 0L;
        }
    }
}
