package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class DiscoverSimpleTopic implements Serializable {
    public int id;
    public String topicName;

    public void setId(int id) {
        this.id = id;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
