/*
 * Push service contract: broadcast, per-user sends over a chosen PushWay with extras, tags,
 * PushConfig message send and cancel, and a status query. Each operation returns an int. The enums
 * list platforms and delivery channels.
 */
package com.umeng.pro;

import java.util.Map;

public interface PushManager {

    enum PushPlatform {
        KPUSH_PLATFORM_UNKNOWN,
        KPUSH_PLATFORM_ANDROID,
        KPUSH_PLATFORM_IOS,
    }

    enum PushWay {
        KPUSH_WAY_EDU,
        KPUSH_WAY_MIPUSH,
        KPUSH_WAY_HUAWEI,
        KPUSH_WAY_OPPO,
        KPUSH_WAY_VIVO
    }

    int sendPushToAll(String token, long deviceId, String message, String[] platform);

    int sendPush(String token, long userId, String alias, PushWay way, Map<String, String> extra);

    int setTag(String key, int value);

    int sendMessage(PushConfig config);
    int cancelMessage(PushConfig config);

    int getStatus();
}
