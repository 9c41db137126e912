/*
 * BaseRes subclass with a public list of Agreement and a private int statusCode, which is read via
 * getStatusCode and is 0 when unset.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.Agreement;
import java.util.List;

public class AgreementListRes extends BaseRes {
    public List<Agreement> data;
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
