/*
 * Groups metric tag names as nested classes, each with a static name() that returns the tag
 * string.
 */
package com.umeng.pro;

/**
 * 指标上报用到的标签名
 */
public class ShareMetricTagNames {
    /**
     * 分享信息接口的返回
     */
    public static class ShareInfoResp {
        public static String name() {
            return "share_info_resp";
        }
    }
}
