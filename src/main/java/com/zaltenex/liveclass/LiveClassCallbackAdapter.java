/*
 * Gives an empty implementation of every SuiteListener callback, so a class extending it can
 * override just the events it handles, such as class start and end, hand-raising, product and
 * coupon pushes or login results, and inherit a no-op for the rest.
 */
package com.zaltenex.liveclass;

import com.zaltenex.liveclass.model.LiveMessage;

import java.util.List;
import java.util.Map;

/**
 * None of the methods keep state or call anything, so an override never needs to call super, and a
 * callback left alone simply drops its arguments.
 */
public class LiveClassCallbackAdapter implements SuiteListener {

    @Override
    public void onClassBegin(long timestamp, long serverTime) {
    }

    @Override
    public void onClassEnd(int reason) {
    }

    @Override
    public void onHandupResp(int sn) {
    }

    @Override
    public void onCancelHandupResp(int sn) {
    }

    @Override
    public void onShareWebOn(String url) {
    }

    @Override
    public void onShareWebOff() {
    }

    @Override
    public void onHandupStudentUpdate(List<Long> uids) {
    }

    @Override
    public void onVideoSizeChanged(boolean shareOn, long uid, int width, int height) {
    }

    /**
     * Notice and ad lists arrive with an isEnd flag that this adapter ignores, so a subclass that
     * wants either list must override its method and handle isEnd itself.
     */
    @Override
    public void onNoticeListUpdate(List<ClassNotice> noticeList, boolean isEnd) {
    }

    @Override
    public void onAdListUpdate(List<ClassNotice> adList, boolean isEnd) {
    }

    @Override
    public void onCoursewareInfoUpdate(boolean isFileOn, List<LiveMessage> fileList) {
    }

    @Override
    public void onFetchLog(String logFilePath) {
    }

    @Override
    public void onProductPushEnable(boolean enable, ProductPushInfo pushInfo) {
    }

    @Override
    public void onProductPurchaseCfg(boolean enablePurchase, int purchaseDeadlineTime) {
    }

    @Override
    public void onProductPurchaseData(Map<Integer, Integer> purchasedMap, Map<Integer, Integer> totalMap) {
    }

    @Override
    public void onNoMoreCouponBroadcast() {
    }

    @Override
    public void onCouponPush(boolean enable, List<Integer> list) {
    }

    @Override
    public void onLoginResp(boolean success, int state, String roomId, long uid) {
    }

    @Override
    public void onRobotUpdate(boolean enable, int robotNum) {
    }

    @Override
    public void onTeachingAppUse(int teachingMode) {
    }

    @Override
    public void onTopPublicMsgNoticeChanged(String notice) {
    }

    @Override
    public void onClassroomBehaviorBegin(int type) {
    }

    @Override
    public void onClassroomBehaviorEnd(int type) {
    }

    @Override
    public void onClassPermissionUpdate(int type, boolean hasPermission) {
    }
}
