package com.ralbevan.mobile.util;

/**
 * The keys of the media engine's reconnect report: the user's uid and role.
 */
public enum MediaKey {
    KEY_UID("uid"),
    KEY_ROLE("role");

    public final String key;

    MediaKey(String key) {
        this.key = key;
    }
}
