/*
 * Result of one subject in an evaluation report: a name, a suggestion text and a list of
 * per-category scores, all exposed only through getters.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;
import java.util.List;

public class CSProEvaluateReportBasicSubjectResult implements Serializable {
    private String suggestion;
    private String name;
    private List<CSProEvaluateReportBasicSubjectResult.ScoresBean> scores;

    public String getSuggestion() {
        return suggestion;
    }

    public String getName() {
        return name;
    }

    public List<CSProEvaluateReportBasicSubjectResult.ScoresBean> getScores() {
        return scores;
    }

    /**
     * Static nested, so it serializes without an enclosing instance; each entry pairs one category
     * name with an int score.
     */
    public static class ScoresBean implements Serializable {
        private String categoryName;
        private int score;

        public String getCategoryName() {
            return categoryName;
        }

        public int getScore() {
            return score;
        }
    }
}
