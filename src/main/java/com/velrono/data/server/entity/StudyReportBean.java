/*
 * Bundles four report parts, one each for video, paper, homework and live, and each part is its
 * own nested bean that may be null. Every part pairs counts with a finishPercent held as a String,
 * so nothing here works out the percentage from the counts. totalStudyLength in the video part is
 * likewise a String rather than a number.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class StudyReportBean implements Serializable {
    public StudyReportBean.VideoStudyReportBean videoStudyReportBean;
    public StudyReportBean.PaperStudyReportBean paperStudyReportBean;
    public StudyReportBean.HomeworkStudyReportBean homeworkStudyReportBean;
    public StudyReportBean.LiveStudyReportBean liveStudyReportBean;

    public static class HomeworkStudyReportBean implements Serializable {
        public int finishQuestionCount;
        public int totalHomeWorkCount;
        public int questionCount;
        /**
         * Stored text, not derived from finishQuestionCount or questionCount, so it can disagree
         * with them.
         */
        public String finishPercent;
    }

    public static class LiveStudyReportBean implements Serializable {
        public int finishLessonCount;
        public int lessonCount;
        public String finishPercent;
    }

    public static class PaperStudyReportBean implements Serializable {
        public int finishPercentCount;
        public int totalPaperCount;
        public String finishPercent;
    }

    public static class VideoStudyReportBean implements Serializable {
        public String totalStudyLength;
        public int lessonCount;
        public int finishLessonCount;
        public String finishPercent;
    }
}
