/*
 * Server reply that extends BaseRes and exposes a list of GoodsArea items through getData only.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.entity.GoodsArea;
import java.util.List;

public class GoodsAreaRes extends BaseRes {
    private List<GoodsArea> data;

    public List<GoodsArea> getData() {
        return data;
    }
}
