package com.umeng.pro;

/**
 * 指标上报用到的标签名
 */
public class qq {
    /**
     * 分享信息接口的返回
     */
    public enum a {
        a("share_info_resp");

        private final String label;

        a(String label) {
            this.label = label;
        }

        public String a() {
            return label;
        }
    }
}
