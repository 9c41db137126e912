package com.zaltenex.liveclass.component;

/**
 * The student's camera in the old live room. The room's views only hold it; opening and closing
 * the camera belongs to the media engine, which is not part of this build.
 */
public class CameraComponent implements LiveComponent {

    @Override
    public void destroy() {
    }
}
