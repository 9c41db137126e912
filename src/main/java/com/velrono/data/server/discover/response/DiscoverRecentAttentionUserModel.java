package com.velrono.data.server.discover.response;

import java.io.Serializable;

public class DiscoverRecentAttentionUserModel implements Serializable {
    private String recentUserList;
    private String attentionUserList;

    public String getRecentUserList() {
        return recentUserList;
    }

    public void setRecentUserList(String recentUserList) {
        this.recentUserList = recentUserList;
    }

    public String getAttentionUserList() {
        return attentionUserList;
    }

    public void setAttentionUserList(String attentionUserList) {
        this.attentionUserList = attentionUserList;
    }
}
