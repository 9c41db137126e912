/*
 * Carries one video play or download log record as public fields for Gson, with status read and
 * written under the key isComplete and startPosition under start_position.
 */
package com.velrono.data.server.cspro.entity;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.base.BaseEntity;

public class CSProVideoDPLog extends BaseEntity {

    public static final int TYPE_PLAY = 1;
    public static final int TYPE_DOWNLOAD = 2;
    public static final int TYPE_PLAY_DOWNLOAD = 3;

    /**
     * 视频观看结束标志
     */
    public static final int VIDEO_PLAY_FINISHED = 1;

    /**
     * 视频观看未结束，直接退出
     */
    public static final int VIDEO_PLAY_UNFINISHED = 0;

    public int resourceType;
    public long resourceId;
    public long position;
    public int length;
    /**
     * Defaults to 1.0 when the object is built by its constructor.
     */
    public float speed = 1.0f;
    public int type;
    public int videoLength;
    /**
     * Sent and read as isComplete; the VIDEO_PLAY_* constants give its two values, 1 and 0.
     */
    @SerializedName("isComplete")
    public int status;
    @SerializedName("start_position")
    public long startPosition;
    @SerializedName("startTime")
    public long startTime;

    @SerializedName("categoryId")
    public int categoryId;

}
