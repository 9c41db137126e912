package com.ralbevan.mobile.util;

/**
 * The local user's part in a channel: broadcasting or watching, on a mic (interactive) or not.
 */
public enum PlayerRole {
    Unknown,
    Broadcaster,
    BroadcasterInteractive,
    User,
    UserInteractive
}
