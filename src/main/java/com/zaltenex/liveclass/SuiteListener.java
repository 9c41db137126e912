package com.zaltenex.liveclass;

import java.util.List;
import java.util.Map;

import com.zaltenex.liveclass.model.LiveMessage;

/**
 * Methods run synchronously inside SuiteService callback loops. An exception stops the event for
 * the listeners after it. Lists and maps are shared among listeners for one event. onLoginResp's
 * timestampMS receives websocketTimestamp, and onClassPermissionUpdate's enable receives
 * overwrite.
 */
public interface SuiteListener {
    /**
     * 登录结果
     *
     * @param success      是否成功
     * @param code         错误码
     * @param tokenId      tokenid
     * @param timestampMS
     */
    void onLoginResp(boolean success, int code, String tokenId, long timestampMS);

    /**
     * 班级优惠券通知
     *
     * @param isReceive
     * @param couponIds 优惠券
     */
    void onCouponPush(boolean isReceive, List<Integer> couponIds);

    /**
     * 视频大小变化
     *
     * @param isTeacher
     * @param uid
     * @param width
     * @param height
     */
    void onVideoSizeChanged(boolean isTeacher, long uid, int width, int height);

    /**
     * 可领优惠券已领完
     */
    void onNoMoreCouponBroadcast();

    /**
     * 班级通知变化
     * @param classNoticeList
     */
    void onNoticeListUpdate(List<ClassNotice> classNoticeList, boolean reset);

    /**
     * 广告位通知变化
     * @param classAdList
     */
    void onAdListUpdate(List<ClassNotice> classAdList, boolean reset);

    /**
     * 班级权限变化
     * @param permission 权限类型
     * @param enable
     */
    void onClassPermissionUpdate(int permission, boolean enable);

    /**
     * 课程开始
     *
     * @param timestampMS
     * @param websocketTimestamp
     */
    void onClassBegin(long timestampMS, long websocketTimestamp);

    /**
     * 课程结束
     *
     * @param reason
     */
    void onClassEnd(int reason);

    /**
     * 微教室开启
     *
     * @param shareWebUrl  h5地址
     */
    void onShareWebOn(String shareWebUrl);

    /**
     * 微教室关闭
     */
    void onShareWebOff();

    /**
     * 课堂欢乐键开启
     *
     * @param type
     */
    void onClassroomBehaviorBegin(int type);

    /**
     * 课堂欢乐键结束
     *
     * @param type
     */
    void onClassroomBehaviorEnd(int type);

    /**
     * 教学app开始使用
     *
     * @param teachingAppState
     */
    void onTeachingAppUse(int teachingAppState);

    /**
     * 举手请求释放
     *
     * @param code
     */
    void onHandupResp(int code);

    /**
     * 取消举手请求释放
     *
     * @param code
     */
    void onCancelHandupResp(int code);

    /**
     * 举手列表更新
     * @param uids 举手学生uid
     */
    void onHandupStudentUpdate(List<Long> uids);

    /**
     * 机器人更新
     * @param isAdd
     * @param uid
     */
    void onRobotUpdate(boolean isAdd, int uid);

    /**
     * 日志上报请求
     * @param logContent
     */
    void onFetchLog(String logContent);

    /**
     * 课件信息更新
     * @param ifFetchAll
     * @param courseWareInfo
     */
    void onCoursewareInfoUpdate(boolean ifFetchAll, List<LiveMessage> courseWareInfo);

    /**
     * 商品推送配置更新
     * @param ifFetchAll
     * @param cfg
     */
    void onProductPurchaseCfg(boolean ifFetchAll, int cfg);

    /**
     * 跟卖商品更新
     * @param ifFetchAll
     * @param pushInfo
     */
    void onProductPushEnable(boolean ifFetchAll, ProductPushInfo pushInfo);

    /**
     * 商品购买数量更新
     * @param purchased
     * @param add
     */
    void onProductPurchaseData(Map<Integer, Integer> purchased, Map<Integer, Integer> add);

    /**
     * notice is null when the native side sends no bytes.
     */
    void onTopPublicMsgNoticeChanged(String notice);
}
