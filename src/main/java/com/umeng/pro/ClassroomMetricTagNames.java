/*
 * Metric tag names kept as static methods; Environment.name() returns the literal tag key.
 */
package com.umeng.pro;

/**
 * 指标上报用到的标签名
 */
public class ClassroomMetricTagNames {
    /**
     * 课堂页面所处的环境（前台/后台、横竖屏）
     */
    public static class Environment {
        public static String name() {
            return "environment";
        }
    }
}
