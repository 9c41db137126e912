package com.zaltenex.newclass.integration.entity;

/**
 * 积分中心 ItemViewType Contract
 */
public class IntegrationItemViewType {
    /**
     * Keep these values distinct. Each one stands for a different kind of list item.
     */
    public static final int TYPE_MY_INTEGRATION = 0; // 我的积分 item
    public static final int TYPE_EXCHANGE_INTEGRATION = 1; // 积分兑换 item
    public static final int TYPE_TASK_TITLE = 2; // 每日任务 、新手任务 标题 item
    public static final int TYPE_TASK_NEW = 3; // 新手任务 item
    public static final int TYPE_TASK_DAY = 4; // 每日任务 item
}
