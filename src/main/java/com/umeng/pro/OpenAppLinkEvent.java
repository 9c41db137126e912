package com.umeng.pro;

/**
 * 检查启动环境（EventBus 事件），url 为参数
 */
public class OpenAppLinkEvent {
    public String url;
}
