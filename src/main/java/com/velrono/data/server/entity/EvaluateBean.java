package com.velrono.data.server.entity;

import java.io.Serializable;

public class EvaluateBean implements Serializable {
    public String content;
    public String userName;
    public String createDate;
    public String faceUrl;
    public String star;
    public String replyContent;
}
