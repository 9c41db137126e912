/*
 * Holds a server reply whose data is a VideoTag: a list of TipInfo entries plus a VideoSize with
 * width and height kept as strings. Each nested type is Serializable, so a whole VideoTag can go
 * through Java serialization.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class VideoTagRes extends BaseRes {
    public VideoTagRes.VideoTag data;

    public static class TipInfo implements Serializable {
        public String title;
        public int ts;
        public int isShow;
        public int te;
        public Integer id;
        public String x;
        public String y;
        public String data;
    }

    public static class VideoSize implements Serializable {
        public String w;
        public String h;
    }

    /**
     * Either member can be null when the reply leaves it out.
     */
    public static class VideoTag implements Serializable {
        public List<VideoTagRes.TipInfo> tips;
        public VideoTagRes.VideoSize video;
    }
}
