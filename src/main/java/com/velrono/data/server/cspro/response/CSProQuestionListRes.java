/*
 * Response whose data is a plain list of Long values, with no setter.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class CSProQuestionListRes extends BaseRes {
    private List<Long> data;

    public List<Long> getData() {
        return data;
    }
}
