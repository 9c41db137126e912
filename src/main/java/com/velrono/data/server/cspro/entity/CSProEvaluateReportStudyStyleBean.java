/*
 * Two-sided scale for a study-style report: a left and a right label, each with an int value, plus
 * a maximum value read through its getter.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;

public class CSProEvaluateReportStudyStyleBean implements Serializable {
    public String leftLabel;
    public int leftValue;
    public String rightLable;
    public int rightValue;
    private int maxValue;

    public String getLeftLabel() {
        return leftLabel;
    }

    public int getLeftValue() {
        return leftValue;
    }

    public String getRightLable() {
        return rightLable;
    }

    public int getRightValue() {
        return rightValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Writes the label and its value in one call, so the pair for that side stays in step.
     */
    public void setLeftLabelAndValue(String label, int value) {
        this.leftLabel = label;
        this.leftValue = value;
    }

    public void setRightLableAndValue(String label, int value) {
        this.rightLable = label;
        this.rightValue = value;
    }

}
