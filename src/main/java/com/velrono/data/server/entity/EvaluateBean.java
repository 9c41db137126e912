/*
 * Serializable review with content, user name and face URL, creation time, an int star and reply
 * text.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class EvaluateBean implements Serializable {
    public String content;
    public String userName;
    public long createDate;
    public String faceUrl;
    public int star;
    public String replyContent;
}
