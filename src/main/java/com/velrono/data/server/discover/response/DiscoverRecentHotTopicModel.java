package com.velrono.data.server.discover.response;

import java.io.Serializable;

public class DiscoverRecentHotTopicModel implements Serializable {
    private String recentTopicList;
    private String hotTopicList;

    public String getRecentTopicList() {
        return recentTopicList;
    }

    public void setRecentTopicList(String recentTopicList) {
        this.recentTopicList = recentTopicList;
    }

    public String getHotTopicList() {
        return hotTopicList;
    }

    public void setHotTopicList(String hotTopicList) {
        this.hotTopicList = hotTopicList;
    }
}
