/*
 * Builds one privilege entry from a JSON object.
 */
package com.zaltenex.edusdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One privilege entry: the privilege kind, and either every user (allUser) or the listed uids.
 */
public class UserPrivilege {

    public int privilege;
    public boolean allUser;
    public List<Integer> uids = new ArrayList<Integer>();

    public static UserPrivilege fromJson(JSONObject object) throws JSONException {
        UserPrivilege p = new UserPrivilege();
        // getInt throws JSONException when privilege is missing or not a number, which fails the
        // whole parse. By contrast, a missing allUser reads as false, and a missing uids array
        // leaves the list empty.
        p.privilege = object.getInt("privilege");
        p.allUser = object.optBoolean("allUser");
        JSONArray array = object.optJSONArray("uids");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                p.uids.add(array.getInt(i));
            }
        }
        return p;
    }
}
