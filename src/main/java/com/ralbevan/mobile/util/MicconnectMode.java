package com.ralbevan.mobile.util;

/**
 * How users on a mic connect; the engine gets the ordinal.
 */
public enum MicconnectMode {
    Normal,
    Interactive
}
