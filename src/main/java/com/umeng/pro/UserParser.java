/*
 * Turns JSON bytes into ConsultationItem objects, one at a time or from an array, reading uid,
 * nickName and status from each object. Parse failures are printed and absorbed. A single parse
 * then yields null, and a list parse yields an empty list or leaves out the bad entries.
 */
package com.umeng.pro;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserParser {

    public static ConsultationItem parseUser(byte[] data) {
        if (data == null) {
            return null;
        }
        // Decoded with the platform default charset.
        String json = new String(data);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            return parseUser(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    public static List<ConsultationItem> parseUserList(byte[] data) {
        if (data == null) {
            return new ArrayList<>();
        }
        String json = new String(data);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
            return parseUserList(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Every field is required: a missing uid, nickName or status, or a non-numeric uid or status,
     * makes the whole item null. The numeric status is mapped through UserStatus.fromCode.
     */
    public static ConsultationItem parseUser(JSONObject json) {
        try {
            ConsultationItem item = new ConsultationItem();
            long uid = json.getLong("uid");
            
            item.setUid(uid);

            String nickName = json.getString("nickName");
            item.setNickName(nickName);

            int staus = json.getInt("status");
            UserStatus userStatus = UserStatus.fromCode(staus);
            item.setStatus(userStatus);

            return item;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    public static List<ConsultationItem> parseUserList(JSONArray json) {
        List<ConsultationItem> resut = new ArrayList<>();
        // Each element is handled on its own, and any non-object element or entry that parses to
        // null is skipped. For example, three elements where one lacks uid give a two-item list.
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object = json.getJSONObject(i);
                ConsultationItem item = parseUser(object);
                if (item != null) {
                    resut.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return resut;
    }

}
