/*
 * Wraps one TargetBean in a BaseRes response. The bean holds read-only study figures: streak days,
 * the current amount against a target for both study length and knowledge count, and overall
 * totals. Some totals are ints and others strings, so numeric use of the string ones needs
 * parsing.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class CSProTargetRes extends BaseRes {
    private CSProTargetRes.TargetBean data;

    public CSProTargetRes.TargetBean getData() {
        return data;
    }

    public static class TargetBean implements Serializable {
        private int continuousStudyDays;
        private int studyLength;
        /**
         * Paired with studyLength; both are ints stored as received, and no ratio is computed
         * here.
         */
        private int targetStudyLength;
        private int finishKnowledgeCount;
        /**
         * Paired with finishKnowledgeCount; the progress of finished against target is left to
         * callers.
         */
        private int targetKnowledgeCount;
        /**
         * passRate, totalFinishKnowledgeCount, avgStudyLength and totalKnowledgeCount are strings,
         * unlike the int counts. Callers that do arithmetic must parse them and handle null or
         * non-numeric text.
         */
        private String passRate;
        private int totalStudyLength;
        private String totalFinishKnowledgeCount;
        private String avgStudyLength;
        private String totalKnowledgeCount;

        public int getContinuousStudyDays() {
            return continuousStudyDays;
        }

        public int getStudyLength() {
            return studyLength;
        }

        public int getTargetStudyLength() {
            return targetStudyLength;
        }

        public int getFinishKnowledgeCount() {
            return finishKnowledgeCount;
        }

        public int getTargetKnowledgeCount() {
            return targetKnowledgeCount;
        }

        public String getPassRate() {
            return passRate;
        }

        public int getTotalStudyLength() {
            return totalStudyLength;
        }

        public String getTotalFinishKnowledgeCount() {
            return totalFinishKnowledgeCount;
        }

        public String getAvgStudyLength() {
            return avgStudyLength;
        }

        public String getTotalKnowledgeCount() {
            return totalKnowledgeCount;
        }
    }
}
