package com.umeng.pro;

/**
 * Network signal level, best first. The ordinal indexes the five signal images.
 */
public enum SignalLevel {
    VeryGood,
    Good,
    Normal,
    Bad,
    VeryBad
}
