package com.velrono.data.server.entity;

import java.io.Serializable;

public class RecordSynPlayLogBean implements Serializable {
    public int lessonId;
    public int productId;
    public int goodsId;
    public int length;
    public int status;
    public int videoDuration;
}
