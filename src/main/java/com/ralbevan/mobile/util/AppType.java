package com.ralbevan.mobile.util;

/**
 * The kind of app the media engines serve; the engines get its ordinal.
 */
public enum AppType {
    Unknown,
    MultiConference
}
