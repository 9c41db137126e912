/*
 * Every field is boxed, so any of lessonId, productId, goodsId, length, status and videoDuration
 * may be null.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class RecordSynPlayLogBean implements Serializable {
    public Integer lessonId;
    public Integer productId;
    public Integer goodsId;
    public Long length;
    public Integer status;
    public Long videoDuration;
}
