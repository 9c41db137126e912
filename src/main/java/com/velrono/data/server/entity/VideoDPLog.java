/*
 * Extends BaseEntity with playback numbers. lessonId and status are boxed and can be null, while
 * length, position and startPosition are longs that default to 0.
 */
package com.velrono.data.server.entity;

import com.lorlanex.android.platform.server.base.BaseEntity;

public class VideoDPLog extends BaseEntity {
    public Integer lessonId;
    public long length;
    public long position;
    public int type;
    public int video_src;
    public int tutorType;
    public long startTime;
    public Integer status;
    public int goods_id;
    public String classes;
    public long startPosition;
}
