/*
 * Represents one classroom notice or ad entry parsed from JSON. Equality covers all seven fields,
 * while ordering uses noticeId only. fromJson fills fields in order and keeps defaults for any it
 * could not read.
 */
package com.zaltenex.edusdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements raw Comparable, so compareTo casts its argument and throws ClassCastException for
 * anything but a Notice.
 */
public class Notice implements Comparable {

    public long noticeId = 0l;
    public int uid = 0;
    public boolean enabled = false;
    /**
     * These defaults keep text and link non-null when no JSON value replaced them; hashCode and
     * equals call methods on both.
     */
    public String text = "";
    public String link = "";
    public int type = 0;
    public int openMode = 0;

    /**
     * Two notices with the same id compare as 0 even when other fields differ and equals returns
     * false.
     */
    @Override
    public int compareTo(Object o) {
        return compareById((Notice) o);
    }

    public static Notice fromJson(JSONObject object) {
        Notice notice = new Notice();
        // A missing or mistyped key stops parsing at that point. Fields already read stay set, the
        // rest keep their defaults, and a Notice object is still returned.
        try {
            notice.noticeId = object.getLong("id");
            notice.uid = object.getInt("uid");
            notice.enabled = object.getBoolean("enable");
            notice.text = object.getString("text");
            notice.link = object.getString("link");
            notice.type = object.getInt("type");
            notice.openMode = object.getInt("openMode");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return notice;
    }

    public int compareById(final Notice o) {
        // Explicit comparisons keep the sign right for any pair of long ids, where a difference
        // cast to int could overflow.
        if (this.noticeId < o.noticeId) {
            return -1;
        } else if (this.noticeId > o.noticeId) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields that equals compares, so equal notices get equal hashes.
        int hash = 7;
        hash = 47 * hash + Long.valueOf(this.noticeId).hashCode();
        hash = 47 * hash + Integer.valueOf(this.uid).hashCode();
        hash = 47 * hash + Boolean.valueOf(this.enabled).hashCode();
        hash = 47 * hash + this.text.hashCode();
        hash = 47 * hash + this.link.hashCode();
        hash = 47 * hash + Integer.valueOf(this.type).hashCode();
        hash = 47 * hash + Integer.valueOf(this.openMode).hashCode();
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // Requires an exact class match, so a subclass instance is never equal to a plain Notice.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final Notice other = (Notice) obj;

        if (this.noticeId != other.noticeId) {
            return false;
        }

        if (this.uid != other.uid) {
            return false;
        }

        if (this.enabled != other.enabled) {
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

    /**
     * Produces for example "id: 3, uid: 7, enable: true, text: Hi, link: , type: 0, openMode: 1",
     * using the JSON key name enable.
     */
    public String toString() {
        String description = "";
        description += "id: " + noticeId + ", ";
        description += "uid: " + uid + ", ";
        description += "enable: " + enabled + ", ";
        description += "text: " + text + ", ";
        description += "link: " + link + ", ";
        description += "type: " + type + ", ";
        description += "openMode: " + openMode;
        return description;
    }
}
