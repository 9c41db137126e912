/*
 * Server reply that extends BaseRes and wraps a list of article items, together with a long
 * systime, in the nested DataBean under data.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import java.io.Serializable;
import java.util.List;

public class HomeDiscoverArticleResponse extends BaseRes {
    public HomeDiscoverArticleResponse.DataBean data;

    public static class DataBean implements Serializable {
        /**
         * Primitive long, so it reads 0 when the reply omits it.
         */
        public long systime;
        public List<HomeDiscoverArticleItemBean> list;
    }
}
