package com.zaltenex.liveclass.component;

/**
 * The whiteboard part of the old live room. The room's views only hold it; the drawing itself is the whiteboard service's.
 */
public class WhiteboardComponent implements LiveComponent {

    @Override
    public void destroy() {
    }
}
