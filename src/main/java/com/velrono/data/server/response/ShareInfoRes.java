/*
 * Response type whose data wraps a list of ShareInfo.ListBean entries under data.list, so callers
 * go through the wrapper.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.ShareInfo;
import java.io.Serializable;
import java.util.List;

public class ShareInfoRes extends BaseRes {
    public ShareInfoRes.DataBean data;

    public static class DataBean implements Serializable {
        public List<ShareInfo.ListBean> list;
    }
}
