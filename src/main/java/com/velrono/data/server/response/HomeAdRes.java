/*
 * Response type whose data field holds a list of NewBanner entries.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.NewBanner;
import java.util.List;

public class HomeAdRes extends BaseRes {
    public List<NewBanner> data;
}
