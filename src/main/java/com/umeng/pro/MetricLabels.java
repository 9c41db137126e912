/*
 * Groups the label names used in metrics. The nested enum returns each media platform label as a
 * fixed string through getLabel.
 */
package com.umeng.pro;

/**
 * 指标上报用到的标签名
 */
public class MetricLabels {
    /**
     * 直播平台标签：a 为平台 appId，b 为区域，c 为平台名
     */
    public enum MediaLabel {
        a("media_appid"),
        b("media_area"),
        c("media_platform");

        private final String label;

        MediaLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
