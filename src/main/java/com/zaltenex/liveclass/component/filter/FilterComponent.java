package com.zaltenex.liveclass.component.filter;

import com.zaltenex.liveclass.component.LiveComponent;

/**
 * The discussion filter of the old live room. The room's views only hold it.
 */
public class FilterComponent implements LiveComponent {

    @Override
    public void destroy() {
    }
}
