package com.zaltenex.edusdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user as GrowthService reports it: uid and name (nickname holds the same name).
 */
public class UserBrief {

    public long uid;
    public String name = "";
    public String nickname = "";

    /**
     * Returns a brief with the fields that could be read; never null.
     */
    public static UserBrief parse(String json) {
        UserBrief user = new UserBrief();
        try {
            JSONObject object = new JSONObject(json);
            user.uid = object.optLong("uid");
            user.name = object.optString("name");
            user.nickname = object.optString("nickname", user.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }
}
