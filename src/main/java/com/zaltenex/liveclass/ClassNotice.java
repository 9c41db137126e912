/*
 * Represents one notice or ad entry parsed from a JSON object; SuiteService builds lists of these
 * from native JSON arrays. equals and hashCode cover seven fields and leave out pinned, while
 * compareTo uses only id, so two notices with the same id compare as 0 yet may be unequal.
 */
package com.zaltenex.liveclass;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassNotice implements Comparable<ClassNotice> {
    public long id = 0L;
    public int uid = 0;
    public boolean enable = false;
    public String text = "";
    public String link = "";
    public int type = 0;
    public int openMode = 0;
    public boolean pinned = false;

    /**
     * Reads the keys in order. A missing or mistyped key throws JSONException, which is printed,
     * and the notice is returned with the fields read so far and defaults for the rest. For
     * example, if "type" is absent, id through link are filled and type and openMode stay 0.
     * pinned is never read here.
     */
    public static ClassNotice parse(JSONObject object) {
        ClassNotice notice = new ClassNotice();
        try {
            notice.id = object.getLong("id");
            notice.uid = object.getInt("uid");
            notice.enable = object.getBoolean("enable");
            notice.text = object.getString("text");
            notice.link = object.getString("link");
            notice.type = object.getInt("type");
            notice.openMode = object.getInt("openMode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notice;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact class, so an instance of a subclass is never equal.
        if (ClassNotice.class != obj.getClass()) {
            return false;
        }
        ClassNotice other = (ClassNotice) obj;
        if (this.id != other.id) {
            return false;
        }
        if (this.uid != other.uid) {
            return false;
        }
        if (this.enable != other.enable) {
            return false;
        }
        if (!this.text.equals(other.text)) {
            return false;
        }
        if (!this.link.equals(other.link)) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        if (this.openMode != other.openMode) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Seed 7 and multiplier 47 fold in the same seven fields that equals compares, so equal
        // notices hash alike.
        int code = 7;
        code = code * 47 + Long.valueOf(this.id).hashCode();
        code = code * 47 + Integer.valueOf(this.uid).hashCode();
        code = code * 47 + Boolean.valueOf(this.enable).hashCode();
        code = code * 47 + this.text.hashCode();
        code = code * 47 + this.link.hashCode();
        code = code * 47 + Integer.valueOf(this.type).hashCode();
        code = code * 47 + Integer.valueOf(this.openMode).hashCode();
        return code;
    }

    public String toString() {
        return "id: " + id + ", uid: " + uid + ", enable: " + enable + ", text: " + text +
                ", link: " + link + ", type: " + type + ", openMode: " + openMode;
    }

    @Override
    public int compareTo(ClassNotice other) {
        // Orders by ascending id using comparisons rather than subtraction, so no long overflow or
        // int narrowing can flip the sign.
        if (other.id > this.id) {
            return -1;
        }
        if (other.id < this.id) {
            return 1;
        }
        return 0;
    }
}
