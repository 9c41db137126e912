/*
 * Wraps one StudyStatusBean in a BaseRes response. The bean holds the day's task counts, a percent
 * string and several flags. Two helpers derive yes/no answers from those fields: canStudy() from
 * finished alone, hasStartStudy() from finishCount alone.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class CSProStudyStatusRes extends BaseRes {
    private CSProStudyStatusRes.StudyStatusBean data;

    public CSProStudyStatusRes.StudyStatusBean getData() {
        return data;
    }

    public static class StudyStatusBean implements Serializable {
        private int totalCount;
        private int finishCount;
        /**
         * A string as given; it is not computed from finishCount and totalCount here.
         */
        private String percent;
        private boolean finished;
        /**
         * Both more and isMore are stored with separate getters, one boolean and one int. This
         * class does not keep them in step.
         */
        private boolean more;
        private int isMore;

        public int getTotalCount() {
            return totalCount;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public String getPercent() {
            return percent;
        }

        public boolean isFinished() {
            return finished;
        }

        public boolean isMore() {
            return more;
        }

        public int getIsMore() {
            return isMore;
        }

        /** Studying goes on until the day's tasks are finished. */
        public boolean canStudy() {
            // Ignores the counts: finished false gives true even when finishCount equals
            // totalCount.
            return !finished;
        }

        /** At least one task of the day is done. */
        public boolean hasStartStudy() {
            // finishCount 0 gives false and 3 gives true; a negative value also gives false.
            return finishCount > 0;
        }

    }
}
