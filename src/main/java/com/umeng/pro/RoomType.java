/*
 * Room kinds whose numeric value is their declaration order.
 */
package com.umeng.pro;

/**
 * 房间类型
 *
 */
public enum RoomType {

    /**
     * 普通房间
     */
    COMMOM_ROOM,
    /**
     * 密码房间
     */
    ACCESSCODE_ROOM,
    PRIVATE_ROOM,
    MIC_PK_ROOM,
    MULTI_MIC_ROOM,
    CONTENTION_MIC_ROOM;

    RoomType() {
    }

    /**
     * Returns the ordinal, e.g. COMMOM_ROOM is 0 and MIC_PK_ROOM is 3, so inserting or reordering
     * constants changes later values.
     */
    public int getValue() {
        return this.ordinal();
    }

}
