/*
 * Holds a user's uid, nickname, status and enabled flag, and builds instances from JSON text given
 * as bytes, either one object or an array of objects. Both byte entry points turn the bytes into a
 * string and send each object through parseFromJson. Parse failures are printed and swallowed
 * rather than thrown, so callers see null or a shorter list instead of an exception.
 */
package com.zaltenex.im;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImUserInfo {

    private long uid = 0;
    private String nickName = "";
    /**
     * Default 4 only survives on instances built by hand, because parseFromJson requires the
     * status key and always overwrites it.
     */
    private int status = 4;
    /**
     * Never read from JSON, so every parsed user stays false here until setEnabled is called.
     */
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
     * All three keys are required: a missing key or a value that cannot be converted to the asked
     * type throws JSONException, which both byte-based callers catch.
     */
    protected static ImUserInfo parseFromJson(JSONObject json) throws JSONException {
        ImUserInfo userInfo = new ImUserInfo();
        userInfo.setUid(json.getLong("uid"));
        userInfo.setNickName(json.getString("nickName"));
        userInfo.setStatus(json.getInt("status"));
        return userInfo;
    }

    /**
     * Null input or malformed JSON gives null.
     */
    protected static ImUserInfo fromBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // new String(byte[]) decodes with the platform default charset.
            return parseFromJson(new JSONObject(new String(data)));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Never returns null; null input or malformed JSON gives an empty list, and entries that fail
     * to parse are skipped.
     */
    protected static List<ImUserInfo> listFromBytes(byte[] data) {
        List<ImUserInfo> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(new String(data));
            for (int i = 0; i < array.length(); i++) {
                // Example: for an array of three objects whose second lacks "uid", only that
                // element fails, and the result holds the first and third users in their original
                // order.
                try {
                    result.add(parseFromJson(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
