package com.zaltenex.im;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defaults until a setter runs: uid 0, empty nickname, status 4, enabled false.
 */
public class ImUserInfo {

    private long uid = 0;
    private String nickName = "";
    private int status = 4;
    private boolean enabled = false;

    /**
     * 获取用户uid
     */
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * 获取用户昵称
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads only uid, nickName and status, so enabled stays false. A missing or mistyped key
     * throws JSONException.
     */
    protected static ImUserInfo parseFromJson(JSONObject json) throws JSONException {
        ImUserInfo userInfo = new ImUserInfo();
        userInfo.setUid(json.getLong("uid"));
        userInfo.setNickName(json.getString("nickName"));
        userInfo.setStatus(json.getInt("status"));
        return userInfo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
