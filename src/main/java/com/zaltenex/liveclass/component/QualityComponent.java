package com.zaltenex.liveclass.component;

/**
 * The video quality choice of the old live room. The room's views only hold it; the streams belong to the media engine, which is not part of this build.
 */
public class QualityComponent implements LiveComponent {

    @Override
    public void destroy() {
    }
}
