/*
 * Mutable bean holding a user's id, token, nickname and avatar as strings. Each getter returns
 * whatever its setter last stored, or null before any set, and no value is validated or copied.
 */
package com.umeng.pro;

public class UserProfile {

    private String userId;

    private String token;

    private String nickname;

    private String avatar;

    public String getUserId() {
        return this.userId;
    }

    public String getToken() {
        return this.token;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
