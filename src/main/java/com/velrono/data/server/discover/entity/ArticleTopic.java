package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class ArticleTopic implements Serializable {
    private CharSequence topicName;
    private int id;
    public static final int CREATOR = 0;

    public CharSequence getTopicName() {
        return topicName;
    }

    public int getId() {
        return id;
    }
}
