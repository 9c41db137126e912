/*
 * Adds a PtrClassicDefaultHeader to PtrFrameLayout, as both the header view and a UI handler, and
 * forwards the last-update-time settings to it. Only the single-Context constructor exists, and it
 * is where the header gets created.
 */
package com.zaltenex.newclass.widget.ptr;

import android.content.Context;

/**
 *  * description: 此类表示经典
 *  *
 *  
 */

public class PtrClassicFrameLayout extends PtrFrameLayout {

    private PtrClassicDefaultHeader header;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    private void initHeader() {
        setHeaderView(header = new PtrClassicDefaultHeader(getContext()));
        // Registering the header with addUIHandler makes it follow the layout's pull and refresh
        // state, not just display as a view.
        addUIHandler(header);
    }

    public PtrClassicDefaultHeader getHeader() {
        return header;
    }

    public void setLastUpdateTimeKey(String key) {
        // The header is set in the constructor; the guard only covers calls made before initHeader
        // has run.
        if (header != null) {
            header.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null) {
            header.setLastUpdateTimeRelateObject(object);
        }
    }
}
