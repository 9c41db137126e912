package com.umeng.pro;

import com.velrono.data.server.discover.entity.DiscoverSimpleTopic;

import java.util.List;

/**
 * The topics found by a search, shown together as one row.
 */
public class SearchTopicGroup {

    private List<DiscoverSimpleTopic> topics;

    public List<DiscoverSimpleTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<DiscoverSimpleTopic> topics) {
        this.topics = topics;
    }
}
