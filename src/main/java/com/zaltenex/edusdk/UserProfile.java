package com.zaltenex.edusdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The teacher as GrowthService reports it.
 */
public class UserProfile {

    public long uid;
    public String name = "";
    public String avatar = "";

    /**
     * Returns a profile with the fields that could be read; never null.
     */
    public static UserProfile parse(String json) {
        UserProfile profile = new UserProfile();
        try {
            JSONObject object = new JSONObject(json);
            profile.uid = object.optLong("uid");
            profile.name = object.optString("name");
            profile.avatar = object.optString("avatar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profile;
    }
}
