package com.umeng.umzid.pro;

import com.velrono.data.server.response.ActivityRes;
import com.velrono.data.server.response.HomeBannerRes;

/**
 * The home banners and the home activity, read by ServerApiOkClientImpl.
 */
public interface HomeBannerApi {

    HomeBannerRes getHomeBanners(int classId, int page, int avatarSize) throws Exception;

    ActivityRes getHomeActivity() throws Exception;
}
