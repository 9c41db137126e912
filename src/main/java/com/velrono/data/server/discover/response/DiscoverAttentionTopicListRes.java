/*
 * Server reply that extends BaseRes and exposes a list of DiscoverTopic items through getData
 * only.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.entity.DiscoverTopic;
import java.util.List;

public class DiscoverAttentionTopicListRes extends BaseRes {
    private List<DiscoverTopic> data;

    public List<DiscoverTopic> getData() {
        return data;
    }
}
