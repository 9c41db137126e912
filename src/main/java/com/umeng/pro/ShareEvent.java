/*
 * Immutable event carrying one ShareParams, fixed at construction and read back through getParams.
 */
package com.umeng.pro;

/**
 * 分享到微信（EventBus 事件）
 */
public class ShareEvent {
    private final ShareParams params;

    public ShareEvent(ShareParams params) {
        this.params = params;
    }

    public ShareParams getParams() {
        return params;
    }
}
