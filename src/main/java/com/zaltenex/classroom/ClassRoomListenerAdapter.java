/*
 * Implements every classroom callback as an empty method, so a listener can extend it and override
 * only the events it cares about.
 */
package com.zaltenex.classroom;

/**
 * Must stay in step with the interface: a callback added there needs a no-op body here, or this
 * class no longer compiles.
 */
public class ClassRoomListenerAdapter implements ClassRoomListener {
    @Override
    public void onBeKickedOut(String reason) {

    }

    @Override
    public void onNetStatusChanged(final int status) {

    }

    @Override
    public void onBeOther(String other) {

    }

    @Override
    public void onNickName(String nickName) {

    }

    @Override
    public void onSwitchLiveToken(int nSeqId, int mediaIndex, String token) {

    }

    @Override
    public void onLeaveClassroom(int errorCode) {

    }

    @Override
    public void onEnterClassroom(boolean isSuc, boolean isReconnect, String errMsg) {

    }

    @Override
    public void onUpdateLiveToken(byte[] token) {

    }

    @Override
    public void onLivePlatformChanged(LivePlatform platform) {

    }

    @Override
    public void onLogin(boolean loginRet, int netStatus, String errMsg) {

    }

    @Override
    public void onUserCountChanged(int userCount) {

    }

    @Override
    public void onTokenExpire() {

    }
}
