package com.ralbevan.mobile.util;

/**
 * The kind of multi-user conference: with video, or audio only.
 */
public enum AppSubType {
    Unknown,
    MultiConferenceParty,
    MultiConferencePartyAudio
}
