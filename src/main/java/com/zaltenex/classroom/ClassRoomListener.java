/*
 * Callback contract for classroom events: kick-outs, network status, login and room entry or exit,
 * live-token changes, platform switches and user counts, delivered to listeners registered with
 * the classroom service.
 */
package com.zaltenex.classroom;

public interface ClassRoomListener {

    void onBeKickedOut(String reason);

    void onNetStatusChanged(final int status);

    void onBeOther(String other);

    void onNickName(String nickName);

    void onSwitchLiveToken(int nSeqId, int mediaIndex, String token);

    void onLeaveClassroom(int errorCode);

    void onEnterClassroom(boolean isSuc, boolean isReconnect, String errMsg);

    void onUpdateLiveToken(byte[] token);

    void onLivePlatformChanged(LivePlatform platform);

    void onLogin(boolean loginRet, int netStatus, String errMsg);

    void onUserCountChanged(int userCount);

    void onTokenExpire();
}
