package com.umeng.pro;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded phases of one cloud-school category: a the category name, b its phases.
 */
public class DownloadedCategoryPhases {

    public String a;

    public List<DownloadedCategoryPhases.a> b = new ArrayList<>();

    /**
     * One phase: id, name and its time span.
     */
    public static class a {

        public int phaseId;

        public String phaseName;

        public long startTime;

        public long endTime;

        public a(Integer phaseId, String phaseName, Long startTime, Long endTime) {
            this.phaseId = phaseId != null ? phaseId : 0;
            this.phaseName = phaseName;
            this.startTime = startTime != null ? startTime : 0L;
            this.endTime = endTime != null ? endTime : 0L;
        }
    }
}
