/*
 * Holds a list of StudyPlan entries in a BaseRes response. Each entry has a date string, a stage
 * number, a stage name and an uncompleted flag, all read-only through getters.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class CSProStudyPlanRes extends BaseRes {
    private List<StudyPlan> data;

    public List<StudyPlan> getData() {
        return data;
    }

    public static class StudyPlan implements Serializable {
        /**
         * Kept as a raw string; no date parsing or formatting happens in this class.
         */
        private String date;
        private int stage;
        private boolean unCompleteStatus;
        private String stageName;

        public String getDate() {
            return date;
        }

        public int getStage() {
            return stage;
        }

        /**
         * Reports the stored flag as is; nothing here derives it from other fields.
         */
        public boolean isUnCompleteStatus() {
            return unCompleteStatus;
        }

        public String getStageName() {
            return stageName;
        }
    }
}
