package com.zaltenex.liveclass.component;

/**
 * A part of the old live room that ComponentManager creates when the room starts and destroys when
 * it ends.
 */
public interface LiveComponent {
    void destroy();
}
