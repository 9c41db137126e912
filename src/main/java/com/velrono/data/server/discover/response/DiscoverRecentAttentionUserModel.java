/*
 * Holds two lists of DiscoverAttentionUserBean, recentUserList and attentionUserList, in one
 * serializable object; unlike the reply classes beside it, it does not extend BaseRes. The fields
 * are public and also have getters and setters. The setters store the given list reference as is,
 * so later changes to that list show through this model.
 */
package com.velrono.data.server.discover.response;

import com.velrono.data.server.discover.entity.DiscoverAttentionUserBean;
import java.io.Serializable;
import java.util.List;

public class DiscoverRecentAttentionUserModel implements Serializable {
    public List<DiscoverAttentionUserBean> recentUserList;
    public List<DiscoverAttentionUserBean> attentionUserList;

    public List<DiscoverAttentionUserBean> getRecentUserList() {
        return recentUserList;
    }

    /**
     * Assigns the reference without copying, and passing null is accepted.
     */
    public void setRecentUserList(List<DiscoverAttentionUserBean> recentUserList) {
        this.recentUserList = recentUserList;
    }

    public List<DiscoverAttentionUserBean> getAttentionUserList() {
        return attentionUserList;
    }

    public void setAttentionUserList(List<DiscoverAttentionUserBean> attentionUserList) {
        this.attentionUserList = attentionUserList;
    }
}
