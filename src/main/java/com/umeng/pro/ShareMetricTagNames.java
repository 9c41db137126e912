package com.umeng.pro;

/**
 * 指标上报用到的标签名
 */
public class ShareMetricTagNames {
    /**
     * 分享信息接口的返回
     */
    public static class a {
        public static String a() {
            return "share_info_resp";
        }
    }
}
