package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class AriticleAuthorArticleListResponse extends BaseRes {
    public AriticleAuthorArticleListResponse.DataBean data;

    public static class DataBean implements Serializable {
        public List<?> list;
    }
}
