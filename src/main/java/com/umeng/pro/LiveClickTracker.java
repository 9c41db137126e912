package com.umeng.pro;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播相关
 */
public class LiveClickTracker extends SensorsTrackUtil {


    /**
     * 直播间点击tracker
     *
     * @param context
     * @param belongPage       所属页面
     * @param belongSeat       所属模块
     * @param buttonName       按钮名称
     * @param classID          直播课ID
     * @param className        直播课名称
     * @param CourselessonID   课节ID
     * @param CourselessonName 课节名称
     * @param examinationID    考试ID
     * @param examinationName  考试名称
     * @param isFullScreen     是否全屏
     */
    public static void trackLiveRoomClick(Context context, String belongPage, String belongSeat, String buttonName, String classID, String className, String CourselessonID, String CourselessonName, String examinationID, String examinationName, boolean isFullScreen) {
        // Empty page, seat, button and exam values are left out of the event, but class and lesson
        // IDs and names are always put, even when null or empty.
        Map<String, Object> params = new HashMap<>(6);
        if (!TextUtils.isEmpty(belongPage)) {
            params.put("belongPage", belongPage);
        }
        if (!TextUtils.isEmpty(belongSeat)) {
            params.put("belongSeat", belongSeat);
        }
        if (!TextUtils.isEmpty(buttonName)) {
            params.put("buttonName", buttonName);
        }

        params.put("classID", classID);
        params.put("className", className);

        params.put("CourselessonID", CourselessonID);
        params.put("CourselessonName", CourselessonName);

        if (!TextUtils.isEmpty(examinationID)) {
            params.put("examinationID", examinationID);
        }
        if (!TextUtils.isEmpty(examinationName)) {
            params.put("examinationName", examinationName);
        }

        // isFullScreen is a primitive, so it is present in every LiveRoomClick event.
        params.put("isFullScreen", isFullScreen);
        SensorsTrackUtil.trackEvent(context, "LiveRoomClick", params);
    }


    /**
     * 直播间弹窗点击
     *
     * @param context
     * @param belongPage       所属页面
     * @param belongSeat       所属模块
     * @param cardType         卡片类型
     * @param classID          直播课ID
     * @param className        直播课名称
     * @param CourselessonID   课节ID
     * @param CourselessonName 课节名称
     */
    public static void trackLivePopClick(Context context, String belongPage, String belongSeat, String cardType, String classID, String className, String CourselessonID, String CourselessonName) {
        Map<String, Object> params = new HashMap<>(6);
        if (!TextUtils.isEmpty(belongPage)) {
            params.put("belongPage", belongPage);
        }
        if (!TextUtils.isEmpty(belongSeat)) {
            params.put("belongSeat", belongSeat);
        }
        if (!TextUtils.isEmpty(cardType)) {
            params.put("cardType", cardType);
        }

        // Here only the class fields are unconditional; unlike trackLiveRoomClick, empty lesson ID
        // and name are dropped.
        params.put("classID", classID);
        params.put("className", className);

        if (!TextUtils.isEmpty(CourselessonID)) {
            params.put("CourselessonID", CourselessonID);
        }
        if (!TextUtils.isEmpty(CourselessonName)) {
            params.put("CourselessonName", CourselessonName);
        }

        SensorsTrackUtil.trackEvent(context, "LivePopClick", params);
    }

}
