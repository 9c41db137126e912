/*
 * Server reply that extends BaseRes and exposes a list of DiscoverFansBean items through getData
 * only.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.entity.DiscoverFansBean;
import java.util.List;

public class DiscoverFansListRes extends BaseRes {
    private List<DiscoverFansBean> data;

    public List<DiscoverFansBean> getData() {
        return data;
    }
}
