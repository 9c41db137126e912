/*
 * Plain data holder pairing a text label with an integer rank.
 */
package com.zaltenex.newclass.studycenter.studyreport;

public class StudyReportSummary {
    /**
     * 文字描述
     */
    public String label;
    /**
     * 排名
     */
    public int rank;
}
