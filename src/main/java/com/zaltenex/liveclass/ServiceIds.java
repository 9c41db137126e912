/*
 * Holds the numeric ids that LiveClassManager uses to subscribe, route and send channel data. The
 * fields are public and not final, so a change made anywhere applies to every later call.
 */
package com.zaltenex.liveclass;

public class ServiceIds {

    public static int teacherAppId = 31;

    public static int suiteServiceId = 10404;

    public static int growthServiceId = 10197;

    public static int growthServiceIdAlt = 10199;

    public static int whiteboardServiceId = 10403;

    public static int suiteAppId = 10085;

    public static int appIdSecondary = 22;

    public static int serviceIdExtra = 10039;

    public static int serviceIdMisc = 17;

    // 加入频道后订阅的服务
    public static int[] getServiceIds() {
        return new int[]{teacherAppId, suiteServiceId, growthServiceId, growthServiceIdAlt, whiteboardServiceId};
    }
}
