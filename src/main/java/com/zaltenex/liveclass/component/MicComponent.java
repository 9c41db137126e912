package com.zaltenex.liveclass.component;

/**
 * The student's microphone in the old live room. The room's views only hold it; opening and closing
 * the microphone belongs to the media engine, which is not part of this build.
 */
public class MicComponent implements LiveComponent {

    @Override
    public void destroy() {
    }
}
