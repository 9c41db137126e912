/*
 * Server reply that extends BaseRes and exposes a list of DiscoverAttentionUserBean items through
 * getData, since the field itself is private.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.entity.DiscoverAttentionUserBean;
import java.util.List;

public class DiscoverAttentionUserListRes extends BaseRes {
    private List<DiscoverAttentionUserBean> data;

    public List<DiscoverAttentionUserBean> getData() {
        return data;
    }
}
