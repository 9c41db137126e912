/*
 * Passed to SuiteListener.onProductPushEnable; SuiteService calls its three setters while parsing
 * the push JSON.
 */
package com.zaltenex.liveclass;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂跟卖信息
 */
public class ProductPushInfo {
    public ProductPushInfo() {
        new ArrayList<>();
    }

    public void setTeacherUid(long uid) {

    }

    public void setLessonId(int lessonId) {
    }

    public void setProductIds(List<Integer> productIds) {
    }
}
