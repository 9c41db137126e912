/*
 * Carries a single string as the payload of a BaseRes response.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CSProSubmitEvaluatePaperResultRes extends BaseRes {
    private String data;

    public String getData() {
        return data;
    }
}
