package com.zaltenex.liveclass.model;

/**
 * What the portrait page below the video shows: the class discussion or the consultation chat.
 */
public enum RoomType {
    Discuss,
    Consultation
}
