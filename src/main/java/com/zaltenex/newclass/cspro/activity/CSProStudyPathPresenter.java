/*
 * Contract for loading the study path and refreshing report status.
 */
package com.zaltenex.newclass.cspro.activity;

public interface CSProStudyPathPresenter {

    void loadStudyPath(String authToken, int reqId, boolean Stage);

    void updateStatus(final String authToken, final int reqId);
}
