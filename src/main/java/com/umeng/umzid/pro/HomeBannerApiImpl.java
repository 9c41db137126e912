/*
 * Sends the two home-page requests of HomeBannerApi. Each one builds its URL from the configured
 * base URL, starts from the inherited commonParams and passes the response class to the inherited
 * dnsClient's getJson. The base URL is read on every call, so a change to the config applies to
 * the next request.
 */
package com.umeng.umzid.pro;

import com.velrono.data.ApiConfigHolder;
import com.velrono.data.server.BaseServerApi;
import com.velrono.data.server.response.ActivityRes;
import com.velrono.data.server.response.HomeBannerRes;
import com.zaltenex.android.hqdns.HttpService;

import java.util.Hashtable;

/**
 * The home banner and home activity requests on the main API base URL.
 */
public class HomeBannerApiImpl extends BaseServerApi implements HomeBannerApi {

    public HomeBannerApiImpl(HttpService client, String platform, String channel) {
        super(client, platform, channel);
    }

    @Override
    public HomeBannerRes getHomeBanners(int classId, int page, int avatarSize) throws Exception {
        String url = ApiConfigHolder.getConfig().getBaseUrl() + "/mobile/v2/banner/home_banners";
        Hashtable<String, String> params = commonParams();
        // Each int goes out as its decimal text, so class 12, page 1 and size 80 become
        // class_id=12, page=1 and avatar_size=80.
        params.put("class_id", String.valueOf(classId));
        params.put("page", String.valueOf(page));
        params.put("avatar_size", String.valueOf(avatarSize));
        return dnsClient.getJson(url, params, HomeBannerRes.class);
    }

    @Override
    public ActivityRes getHomeActivity() throws Exception {
        String url = ApiConfigHolder.getConfig().getBaseUrl() + "/mobile/v2/activity/home_activity";
        Hashtable<String, String> params = commonParams();
        return dnsClient.getJson(url, params, ActivityRes.class);
    }
}
