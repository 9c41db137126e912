/*
 * Carries a single conclusion string for an evaluation report, read-only.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;

public class CSProEvaluateReportBean implements Serializable {
    private String conclusion;

    public String getConclusion() {
        return conclusion;
    }
}
