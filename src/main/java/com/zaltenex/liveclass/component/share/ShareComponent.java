package com.zaltenex.liveclass.component.share;

import com.zaltenex.liveclass.component.LiveComponent;

/**
 * Sharing in the old live room. The room's views only hold it.
 */
public class ShareComponent implements LiveComponent {

    @Override
    public void destroy() {
    }
}
