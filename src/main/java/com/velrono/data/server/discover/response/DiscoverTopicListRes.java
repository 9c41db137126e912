package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.entity.DiscoverTopic;
import java.util.List;

public class DiscoverTopicListRes extends BaseRes {
    private boolean successful;
    private List<DiscoverTopic> data;

    public boolean isSuccessful() {
        return successful;
    }

    public List<DiscoverTopic> getData() {
        return data;
    }
}
