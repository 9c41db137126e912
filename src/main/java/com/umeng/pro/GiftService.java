package com.umeng.pro;

/**
 * The engine's gift module.
 */
public interface GiftService {
}
