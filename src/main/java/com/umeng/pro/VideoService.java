package com.umeng.pro;

/**
 * The engine's audio module.
 */
public interface VideoService {
}
