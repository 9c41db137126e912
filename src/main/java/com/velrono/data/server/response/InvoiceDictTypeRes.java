/*
 * Response type whose private data holds an InvoiceDictTypeBean, read only through getData().
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class InvoiceDictTypeRes extends BaseRes {
    private InvoiceDictTypeBean data;

    public InvoiceDictTypeBean getData() {
        return data;
    }
}
