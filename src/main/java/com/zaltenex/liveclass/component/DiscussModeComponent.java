package com.zaltenex.liveclass.component;

import com.zaltenex.liveclass.model.RoomType;

/**
 * Which page the portrait layout shows below the video; a room starts on the discussion.
 */
public class DiscussModeComponent implements LiveComponent {

    private RoomType mode = RoomType.Discuss;

    public RoomType getMode() {
        return mode;
    }

    @Override
    public void destroy() {
    }
}
