package com.velrono.data.server.wechatsale.entity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WechatSaleBean implements Serializable {

    /** The mini program page to open. */
    public String pagePath;

    /**
     * The page path with the live id, the live state and the user name as query parameters.
     */
    public String getPllUpMiniPramaPath(long liveId, boolean isLiving, String userName) {
        String path = pagePath != null ? pagePath : "";
        return path + (path.contains("?") ? "&" : "?") + "liveId=" + liveId + "&isLiving=" + (isLiving ? 1 : 0)
                + "&userName=" + encodeQueryValue(String.valueOf(userName));
    }

    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
