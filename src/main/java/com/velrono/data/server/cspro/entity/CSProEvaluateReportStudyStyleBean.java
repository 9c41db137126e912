package com.velrono.data.server.cspro.entity;

import java.io.Serializable;

public class CSProEvaluateReportStudyStyleBean implements Serializable {
    private int leftValue;
    private int rightValue;
    private int maxValue;
    private CharSequence leftLabel;
    private CharSequence rightLable;

    public int getLeftValue() {
        return leftValue;
    }

    public int getRightValue() {
        return rightValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public CharSequence getLeftLabel() {
        return leftLabel;
    }

    public CharSequence getRightLable() {
        return rightLable;
    }

    // TODO generated
    public void setLeftLabelAndValue(String arg0, Integer arg1) {
        
    }

    // TODO generated
    public void setRightLableAndValue(String arg0, Integer arg1) {
        
    }
}
