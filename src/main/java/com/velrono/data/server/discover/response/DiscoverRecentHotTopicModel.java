package com.velrono.data.server.discover.response;

import com.velrono.data.server.discover.entity.DiscoverTopic;
import java.io.Serializable;
import java.util.List;

/**
 * Holds two lists of DiscoverTopic, recentTopicList and hotTopicList, in one serializable object
 * that does not extend BaseRes. The fields are public and also reachable through getters and
 * setters that store and return the same list reference.
 */
public class DiscoverRecentHotTopicModel implements Serializable {
    public List<DiscoverTopic> recentTopicList;
    public List<DiscoverTopic> hotTopicList;

    public List<DiscoverTopic> getRecentTopicList() {
        return recentTopicList;
    }

    /**
     * Stores the caller's list itself, not a copy, and accepts null.
     */
    public void setRecentTopicList(List<DiscoverTopic> recentTopicList) {
        this.recentTopicList = recentTopicList;
    }

    public List<DiscoverTopic> getHotTopicList() {
        return hotTopicList;
    }

    public void setHotTopicList(List<DiscoverTopic> hotTopicList) {
        this.hotTopicList = hotTopicList;
    }
}
